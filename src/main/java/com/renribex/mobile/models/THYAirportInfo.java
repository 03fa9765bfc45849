/*
 * Holds read-only airport information text and a popup flag. Gson fills it from the annotated
 * keys, and it is passed between components as a Parcelable through THYAirportInfoCreator.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYAirportInfo implements Parcelable {

    @SerializedName("header")
    private String header;

    @SerializedName("text")
    private String text;

    @SerializedName("infoDesc")
    private String infoDesc;

    @SerializedName("autoPopup")
    private boolean autoPopup;

    /**
     * Gson can call this private no-argument constructor through reflection, while other classes
     * can't use it to create empty instances.
     */
    private THYAirportInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.header);
        dest.writeString(this.text);
        dest.writeString(this.infoDesc);
        // The flag is written as one byte, 1 or 0, and the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.autoPopup ? (byte) 1 : (byte) 0);
    }

    protected THYAirportInfo(Parcel in) {
        this.header = in.readString();
        this.text = in.readString();
        this.infoDesc = in.readString();
        this.autoPopup = in.readByte() != 0;
    }

    public static final Creator<THYAirportInfo> CREATOR = new THYAirportInfoCreator();

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public boolean isAutoPopup() {
        return autoPopup;
    }
}
