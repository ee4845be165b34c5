/*
 * Parcelable holder for one carousel picture; the constructor fills the texts and link, and the
 * type and image location are set later through setters. writeToParcel and the Parcel constructor
 * must keep the same eight-field order.
 */
package in.netcore.smartechfcm.carousel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a carousel push: its texts and link, and where its downloaded image was saved
 * (the directory and the file name, as CarouselUtils writes and reads it).
 */
public class CarouselItem implements Parcelable {

    /**
     * Public, while the other fields go through accessors.
     */
    public String id;
    private String title;
    private String description;
    private String imageUrl;
    private String deeplink;
    private String type;
    private String imagePath;
    private String imageKey;

    /**
     * Leaves every field null.
     */
    public CarouselItem() {
    }

    public CarouselItem(String id, String title, String description, String imageUrl, String deeplink) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.deeplink = deeplink;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other shifts every value.
     */
    private CarouselItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        deeplink = in.readString();
        type = in.readString();
        imagePath = in.readString();
        imageKey = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageFilePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the key stored by setImageKey, which serves as the image's file name.
     */
    public String getImageFileName() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(deeplink);
        dest.writeString(type);
        dest.writeString(imagePath);
        dest.writeString(imageKey);
    }

    /**
     * Lets Parcel and Bundle rebuild items and arrays of items from a parcel.
     */
    public static final Creator<CarouselItem> CREATOR = new Creator<CarouselItem>() {
        @Override
        public CarouselItem createFromParcel(Parcel in) {
            return new CarouselItem(in);
        }

        @Override
        public CarouselItem[] newArray(int size) {
            return new CarouselItem[size];
        }
    };
}
