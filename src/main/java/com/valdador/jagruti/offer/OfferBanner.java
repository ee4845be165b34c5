/*
 * Carries one offer's display and reference data between Android components as a Parcelable. A
 * caller builds it with the public constructor. The platform flattens it through writeToParcel and
 * rebuilds it through CREATOR, which calls the protected Parcel constructor. Both sides must
 * handle the fourteen fields in the same order, because a Parcel holds values by position, not by
 * name. The class has getters but no setters, so the fields stay as they were given.
 */
package com.valdador.jagruti.offer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class OfferBanner implements Parcelable {
    private String offerId;
    private  String offerTitle;
    private String offerSubtitle;
    private Uri offerImageUri;
    private Uri offerImageUriDetail;
    private String offerType;
    private long validCount;
    private long offerAmount;
    private String phone;
    private String offerDetailType;
    private String refId;
    private String refUrl;
    private String refTtl;
    private String refVal;

    /**
     * Reads values in exactly the order writeToParcel writes them: three strings, two Uris, one
     * string, two longs, then six strings. Adding a field to one method but not the other shifts
     * every later read; for example, validCount would pick up the bytes of offerAmount.
     */
    protected OfferBanner(Parcel in) {
        offerId = in.readString();
        offerTitle = in.readString();
        offerSubtitle = in.readString();
        // Uri is itself Parcelable, and its class loader is passed so readParcelable can resolve
        // the stored Uri subtype.
        offerImageUri = in.readParcelable(Uri.class.getClassLoader());
        offerImageUriDetail = in.readParcelable(Uri.class.getClassLoader());
        offerType = in.readString();
        validCount = in.readLong();
        offerAmount = in.readLong();
        phone = in.readString();
        offerDetailType = in.readString();
        refId = in.readString();
        refUrl = in.readString();
        refTtl = in.readString();
        refVal = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to size typed arrays. It must
     * stay public static and be named CREATOR so Parcelable lookup can find it.
     */
    public static final Creator<OfferBanner> CREATOR = new Creator<OfferBanner>() {
        @Override
        public OfferBanner createFromParcel(Parcel in) {
            return new OfferBanner(in);
        }

        @Override
        public OfferBanner[] newArray(int size) {
            return new OfferBanner[size];
        }
    };

    public String getOfferSubtitle() {
        return offerSubtitle;
    }

    public String getOfferDetailType() {
        return offerDetailType;
    }

    /**
     * Stores each argument as passed, with no null checks or copying; ofrAmnt is kept as
     * offerAmount. The parameter order matches the Parcel order even though the assignments below
     * run in a different order.
     */
    public OfferBanner(String offerId, String offerTitle, String offerSubtitle, Uri offerImageUri, Uri offerImageUriDetail, String offerType, long validCount, long ofrAmnt, String phone, String offerDetailType, String refId, String refUrl, String refTtl, String refVal){
        this.offerId = offerId;
        this.offerTitle = offerTitle;
        this.offerImageUri = offerImageUri;
        this.offerImageUriDetail = offerImageUriDetail;
        this.offerSubtitle = offerSubtitle;
        this.offerType = offerType;
        this.validCount = validCount;
        this.offerAmount = ofrAmnt;
        this.phone = phone;
        this.offerDetailType = offerDetailType;
        this.refId = refId;
        this.refUrl = refUrl;
        this.refTtl = refTtl;
        this.refVal = refVal;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getOfferId() {
        return offerId;
    }

    public Uri getOfferImageUri() {
        return offerImageUri;
    }

    public Uri getOfferImageUriDetail() {
        return offerImageUriDetail;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getOfferType() {
        return offerType;
    }

    public long getOfferAmount() {
        return offerAmount;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefTtl() {
        return refTtl;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public String getRefVal() {
        return refVal;
    }

    public long getValidCount() {
        return validCount;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, phone included, for debugging output.
        return "OfferBanner{" +
                "offerId='" + offerId + '\'' +
                ", offerTitle='" + offerTitle + '\'' +
                ", offerImageUri=" + offerImageUri + '\'' +
                ", offerImageUriDetail=" + offerImageUriDetail + '\'' +
                ", offerType=" + offerType + '\'' +
                ", validCount=" + validCount + '\'' +
                ", ofrAmount=" + offerAmount + '\'' +
                ", phone=" + phone + '\'' +
                ", offerDetailType=" + offerDetailType + '\'' +
                ", refId=" + refId + '\'' +
                ", refUrl="+refUrl + '\'' +
                ", refTtl="+refTtl + '\'' +
                ", refVal="+refVal +
                '}';
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them, and passes flags on
     * to the two Uri writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerId);
        dest.writeString(offerTitle);
        dest.writeString(offerSubtitle);
        dest.writeParcelable(offerImageUri, flags);
        dest.writeParcelable(offerImageUriDetail, flags);
        dest.writeString(offerType);
        dest.writeLong(validCount);
        dest.writeLong(offerAmount);
        dest.writeString(phone);
        dest.writeString(offerDetailType);
        dest.writeString(refId);
        dest.writeString(refUrl);
        dest.writeString(refTtl);
        dest.writeString(refVal);
    }
}
