/*
 * Holds a message and a logo-type string filled from the JSON keys "message" and "logoType",
 * exposed read-only and passed around as a Parcelable.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class THYLogoText implements Parcelable {

    @SerializedName("message")
    private String message;

    @SerializedName("logoType")
    private String logoType;

    /**
     * Private, so instances come only from deserialization or from a parcel.
     */
    private THYLogoText() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the message before the logo type; the parcel constructor reads them in that same
     * order.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(logoType);
    }

    protected THYLogoText(Parcel in) {
        message = in.readString();
        logoType = in.readString();
    }

    public static final Creator<THYLogoText> CREATOR = new Creator<THYLogoText>() {
        @Override
        public THYLogoText createFromParcel(Parcel source) {
            return new THYLogoText(source);
        }

        @Override
        public THYLogoText[] newArray(int size) {
            return new THYLogoText[size];
        }
    };

    public final String getMessage() {
        return message;
    }

    public final String getLogoType() {
        return logoType;
    }
}
