/*
 * Bundles a titled group of offer items with flags, tags and text so the group can travel through
 * a Parcel. The public constructor copies the given item and tag lists into its own ArrayLists.
 * writeToParcel flattens everything in a fixed order, and CREATOR rebuilds the object through the
 * protected Parcel constructor, which must read in that same order. The getters return the
 * internal lists themselves, so changes made through them alter the collection.
 */
package com.valdador.jagruti.offer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OfferCollection implements Parcelable {
    /**
     * The elements are untyped, but Parcel.writeList accepts only types it can encode, such as
     * strings and Parcelables, and throws on any other type.
     */
    private List<Object> items = new ArrayList<>();
    private boolean isFeatured;
    private boolean isExpired;
    private boolean isPinned;
    private long expiryTime;
    private List<String> tags = new ArrayList<>();
    private String title;
    private long sortOrder;
    private String description;
    private String footer;
    private String subtitle;


    protected OfferCollection(Parcel in) {
        // readList fills the items list that already exists. The class loader resolves Parcelable
        // elements, so their classes must be loadable from it.
        in.readList(items, OfferCollection.class.getClassLoader());
        isFeatured = in.readByte() != 0;
        isExpired = in.readByte() != 0;
        isPinned = in.readByte() != 0;
        expiryTime = in.readLong();
        // Unlike items, tags is replaced by a new list built from the Parcel rather than filled in
        // place.
        tags = in.createStringArrayList();
        title = in.readString();
        sortOrder = in.readLong();
        description = in.readString();
        footer = in.readString();
        subtitle = in.readString();
    }

    public static final Creator<OfferCollection> CREATOR = new Creator<OfferCollection>() {
        @Override
        public OfferCollection createFromParcel(Parcel in) {
            return new OfferCollection(in);
        }

        @Override
        public OfferCollection[] newArray(int size) {
            return new OfferCollection[size];
        }
    };

    /**
     * The argument order here (description, subtitle, footer) differs from the Parcel order
     * (description, footer, subtitle). addAll throws NullPointerException if either list is null.
     */
    public OfferCollection(List<?> items, boolean isFeatured, boolean isExpired, boolean isPinned, long expiryTime, List<String> tags, String title, long sortOrder, String description, String subtitle, String footer) {
        this.items.addAll(items);
        this.isFeatured = isFeatured;
        this.isExpired = isExpired;
        this.isPinned = isPinned;
        this.expiryTime = expiryTime;
        this.tags.addAll(tags);
        this.title = title;
        this.sortOrder = sortOrder;
        this.description = description;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public List<Object> getItems() {
        return items;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getTitle() {
        return title;
    }

    public String getFooter() {
        return footer;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public boolean isPinned() {
        return isPinned;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
        dest.writeByte((byte) (isFeatured ? 1 : 0));
        dest.writeByte((byte) (isExpired ? 1 : 0));
        dest.writeByte((byte) (isPinned ? 1 : 0));
        dest.writeLong(expiryTime);
        dest.writeStringList(tags);
        dest.writeString(title);
        dest.writeLong(sortOrder);
        dest.writeString(description);
        dest.writeString(footer);
        dest.writeString(subtitle);
    }
}
