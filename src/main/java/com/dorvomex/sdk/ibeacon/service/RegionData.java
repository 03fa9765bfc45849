/*
 * Makes a Region parcelable so it can be passed in a Parcel. writeToParcel flattens major, minor,
 * UUID and unique id, and CREATOR rebuilds an instance through the private Parcel constructor.
 */
package com.dorvomex.sdk.ibeacon.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvomex.sdk.ibeacon.Region;

/**
 * A region is declared with a unique id, string UUID and major and minor identifiers.
 */
public class RegionData extends Region implements Parcelable {

    public static final Parcelable.Creator<com.dorvomex.sdk.ibeacon.service.RegionData> CREATOR
            = new Parcelable.Creator<com.dorvomex.sdk.ibeacon.service.RegionData>() {
        public com.dorvomex.sdk.ibeacon.service.RegionData createFromParcel(Parcel in) {
            return new com.dorvomex.sdk.ibeacon.service.RegionData(in);
        }

        public com.dorvomex.sdk.ibeacon.service.RegionData[] newArray(int size) {
            return new com.dorvomex.sdk.ibeacon.service.RegionData[size];
        }
    };

    public RegionData(String proximityUuid, String uniqueId, Integer major, Integer minor) {
        super(proximityUuid, uniqueId, major, minor);
    }

    public RegionData(com.dorvomex.sdk.ibeacon.Region region) {
        super(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes a primitive, so a null major or minor is written as -1. The reading
        // constructor maps -1 back to null, which means a real value of -1 also comes back as
        // null.
        dest.writeInt(major != null ? major : -1);
        dest.writeInt(minor != null ? minor : -1);
        dest.writeString(proximityUuid);
        dest.writeString(uniqueId);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing either side alone misaligns every
     * later field.
     */
    private RegionData(Parcel in) {
        major = in.readInt();
        if (major == -1) {
            major = null;
        }
        minor = in.readInt();
        if (minor == -1) {
            minor = null;
        }
        proximityUuid = in.readString();
        uniqueId = in.readString();
    }
}
