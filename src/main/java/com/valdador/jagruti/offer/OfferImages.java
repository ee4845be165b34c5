/*
 * Holds one image's id, caption and two Uris and moves them through a Parcel. writeToParcel writes
 * the id, caption, thumbnail and then the full Uri, and the protected constructor reached through
 * CREATOR reads them back in that order.
 */
package com.valdador.jagruti.offer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class OfferImages implements Parcelable {
    /**
     * The fields are public, so callers can read or reassign them directly; getThumbnailUri is the
     * only accessor.
     */
    public String imageId;
    public String imageCaption;
    public Uri thumbnailUri;
    public Uri fullUri;

    protected OfferImages(Parcel in) {
        imageId = in.readString();
        imageCaption = in.readString();
        thumbnailUri = in.readParcelable(Uri.class.getClassLoader());
        fullUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<OfferImages> CREATOR = new Creator<OfferImages>() {
        @Override
        public OfferImages createFromParcel(Parcel in) {
            return new OfferImages(in);
        }

        @Override
        public OfferImages[] newArray(int size) {
            return new OfferImages[size];
        }
    };

    public OfferImages(String imageId, String imageCaption, Uri thumbnailUri, Uri fullUri) {
        this.imageId = imageId;
        this.imageCaption = imageCaption;
        this.thumbnailUri = thumbnailUri;
        this.fullUri = fullUri;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imageCaption);
        // flags is forwarded to both Uri writes.
        dest.writeParcelable(thumbnailUri, flags);
        dest.writeParcelable(fullUri, flags);
    }
}
