/*
 * Holds what is needed to redraw a shown carousel notification and turns it into a Parcel and
 * back. A Parcel carries no field names, so writeToParcel and the private Parcel constructor must
 * handle the fields in exactly the same order. Adding, removing or reordering a field means
 * changing both in step. CREATOR is the hook Android uses to rebuild the object through that
 * constructor.
 */
package in.netcore.smartechfcm.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What a shown carousel needs to be drawn again: it travels in the PendingIntents of its arrows
 * and items, so a click can be handled in a new process.
 */
public class CarouselState implements Parcelable {

    /**
     * Written with writeTypedList, so each entry is parcelled through CarouselItem.CREATOR with no
     * class name stored. A null list reads back as null.
     */
    public ArrayList<CarouselItem> items;
    public String notificationTitle;
    public String notificationText;
    public String carouselTitle;
    public String carouselContent;
    public int notificationId;
    public int currentIndex;
    public String smallIconPath;
    public int accentColor;
    public String largeIconPath;
    public String placeholderIconPath;
    public CarouselItem leftItem;
    public CarouselItem rightItem;
    /**
     * Travels through the Parcel as an int: 1 for true, 0 for false. Any other value reads back as
     * false.
     */
    public boolean isImagePresent;
    public String channelId;

    public CarouselState(ArrayList<CarouselItem> items, String notificationTitle, String notificationText,
                         String carouselTitle, String carouselContent, int notificationId, int currentIndex,
                         String smallIconPath, int accentColor, String largeIconPath, String placeholderIconPath,
                         CarouselItem leftItem, CarouselItem rightItem, boolean isImagePresent, String channelId) {
        this.items = items;
        this.notificationTitle = notificationTitle;
        this.notificationText = notificationText;
        this.carouselTitle = carouselTitle;
        this.carouselContent = carouselContent;
        this.notificationId = notificationId;
        this.currentIndex = currentIndex;
        this.smallIconPath = smallIconPath;
        this.accentColor = accentColor;
        this.largeIconPath = largeIconPath;
        this.placeholderIconPath = placeholderIconPath;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.isImagePresent = isImagePresent;
        this.channelId = channelId;
    }

    private CarouselState(Parcel in) {
        // Mirrors writeToParcel's order: the list, four strings, notificationId, currentIndex,
        // smallIconPath, accentColor, two more strings, the two items, the flag, then channelId.
        // The two items are read with CarouselItem's class loader so that the class name
        // writeParcelable stored can be resolved.
        this(in.createTypedArrayList(CarouselItem.CREATOR), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(),
                in.readString(), in.<CarouselItem>readParcelable(CarouselItem.class.getClassLoader()),
                in.<CarouselItem>readParcelable(CarouselItem.class.getClassLoader()), in.readInt() == 1, in.readString());
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
        dest.writeString(carouselTitle);
        dest.writeString(carouselContent);
        dest.writeInt(notificationId);
        dest.writeInt(currentIndex);
        dest.writeString(smallIconPath);
        dest.writeInt(accentColor);
        dest.writeString(largeIconPath);
        dest.writeString(placeholderIconPath);
        // writeParcelable stores the class name before the contents, which is why the reading side
        // needs a class loader. A null item writes a null marker and reads back as null.
        dest.writeParcelable(leftItem, flags);
        dest.writeParcelable(rightItem, flags);
        dest.writeInt(isImagePresent ? 1 : 0);
        dest.writeString(channelId);
    }

    /**
     * Android looks up this static field by name to rebuild the state from the intent extras.
     */
    public static final Creator<CarouselState> CREATOR = new Creator<CarouselState>() {
        @Override
        public CarouselState createFromParcel(Parcel in) {
            return new CarouselState(in);
        }

        @Override
        public CarouselState[] newArray(int size) {
            return new CarouselState[size];
        }
    };
}
