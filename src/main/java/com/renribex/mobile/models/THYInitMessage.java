/*
 * Holds a message header and text filled from the JSON keys "header" and "text". Callers get
 * read-only access, and the message can be passed around as a Parcelable.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class THYInitMessage implements Parcelable {
    @SerializedName("header")
    private String header;

    @SerializedName("text")
    private String text;

    /**
     * Private, so instances come only from deserialization or from a parcel and cannot be built
     * directly.
     */
    private THYInitMessage() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the header before the text; the parcel constructor reads them in that same order.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeString(text);
    }

    protected THYInitMessage(Parcel in) {
        header = in.readString();
        text = in.readString();
    }

    public static final Creator<THYInitMessage> CREATOR = new Creator<THYInitMessage>() {
        @Override
        public THYInitMessage createFromParcel(Parcel source) {
            return new THYInitMessage(source);
        }

        @Override
        public THYInitMessage[] newArray(int size) {
            return new THYInitMessage[size];
        }
    };

    public final String getHeader() {
        return header;
    }

    public final String getText() {
        return text;
    }
}
