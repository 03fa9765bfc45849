/*
 * Represents an airline name, a logo link and a logo flag as a value that can be passed as a
 * Parcelable. equals and hashCode both use all three fields, so two instances with the same values
 * act as one key in hash-based collections. THYAirlineCreator rebuilds instances through the
 * public constructor, reading in the order writeToParcel writes.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class THYAirline implements Parcelable, Serializable {

    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private String airlineName;

    private String logoUrl;

    private boolean hasLogo;

    public THYAirline(String airlineName, String logoUrl, boolean hasLogo) {
        this.airlineName = airlineName;
        this.logoUrl = logoUrl;
        this.hasLogo = hasLogo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airlineName);
        dest.writeString(this.logoUrl);
        // hasLogo is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (this.hasLogo ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYAirline that = (THYAirline) o;

        if (hasLogo != that.hasLogo) return false;
        // Two null names match each other, while a null name and a non-null name do not.
        if (airlineName != null ? !airlineName.equals(that.airlineName) : that.airlineName != null)
            return false;
        return logoUrl != null ? logoUrl.equals(that.logoUrl) : that.logoUrl == null;

    }

    @Override
    public int hashCode() {
        // Null fields add 0. Example: a null name, a null logoUrl and hasLogo true give 0, then
        // 31*0+0 = 0, then 31*0+1 = 1.
        int result = airlineName != null ? airlineName.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (hasLogo ? 1 : 0);
        return result;
    }

    public final static Parcelable.Creator<THYAirline> CREATOR = new THYAirlineCreator();

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isHasLogo() {
        return hasLogo;
    }

    public void setHasLogo(boolean hasLogo) {
        this.hasLogo = hasLogo;
    }
}
