/*
 * Describes a partner (id, title, type, community, address and optional coordinates) and carries
 * it through a Parcel. writeToParcel writes the five strings, title first, then each coordinate
 * behind a presence byte. The protected constructor, reached through CREATOR, reads them in the
 * same order. The coordinates are boxed Doubles, so an absent value can be null and survive the
 * round trip.
 */
package com.valdador.jagruti.offer;

import android.os.Parcel;
import android.os.Parcelable;

public class Partner implements Parcelable {

    private String  partnerId;
    private String  partnerTitle;
    private String  partnerAddress;
    private String  partnerCommunity;
    private String  partnerType;
    /**
     * null means no latitude is known; see the presence byte in writeToParcel.
     */
    private Double partnerLatitude;
    private Double partnerLongitude;

    /**
     * The strings are read title first and id last, which matches writeToParcel rather than the
     * field order or the constructor order.
     */
    protected Partner(Parcel in) {
        partnerTitle = in.readString();
        partnerAddress = in.readString();
        partnerCommunity = in.readString();
        partnerType = in.readString();
        partnerId = in.readString();
        // A 0 byte means the value was null and no double follows; any other byte means a double
        // follows.
        if (in.readByte() == 0) {
            partnerLatitude = null;
        } else {
            partnerLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            partnerLongitude = null;
        } else {
            partnerLongitude = in.readDouble();
        }
    }

    public static final Creator<Partner> CREATOR = new Creator<Partner>() {
        @Override
        public Partner createFromParcel(Parcel in) {
            return new Partner(in);
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };

    /**
     * The argument order is id, title, type, community, address, then latitude and longitude.
     * Swapping two String arguments still compiles, so a mistake here goes unnoticed.
     */
    public Partner(String partnerId, String partnerTitle, String partnerType, String partnerCommunity, String partnerAddress, Double partnerLatitude, Double partnerLongitude){
        this.partnerId = partnerId;
        this.partnerTitle = partnerTitle;
        this.partnerType = partnerType;
        this.partnerCommunity = partnerCommunity;
        this.partnerAddress = partnerAddress;
        this.partnerLatitude = partnerLatitude;
        this.partnerLongitude = partnerLongitude;
    }

    public String getPartnerAddress() {
        return partnerAddress;
    }

    public String getPartnerCommunity() {
        return partnerCommunity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public Double getPartnerLatitude() {
        return partnerLatitude;
    }

    public Double getPartnerLongitude() {
        return partnerLongitude;
    }

    public String getPartnerTitle() {
        return partnerTitle;
    }

    public String getPartnerType() {
        return partnerType;
    }

    @Override
    public String toString() {
        return "SaathPartner{" +
                "partnerTitle='" + partnerTitle + '\'' +
                ", partnerAddress='" + partnerAddress + '\'' +
                ", partnerCommunity='" + partnerCommunity + '\'' +
                ", partnerType='" + partnerType + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", partnerLatitude=" + partnerLatitude +
                ", partnerLongitude=" + partnerLongitude +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partnerTitle);
        dest.writeString(partnerAddress);
        dest.writeString(partnerCommunity);
        dest.writeString(partnerType);
        dest.writeString(partnerId);
        // Each coordinate is written as a one-byte flag, followed by its double only when it is
        // present. For example, a null latitude and a longitude of 77.2 are written as 0, then 1
        // followed by 77.2.
        if (partnerLatitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(partnerLatitude);
        }
        if (partnerLongitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(partnerLongitude);
        }
    }
}
