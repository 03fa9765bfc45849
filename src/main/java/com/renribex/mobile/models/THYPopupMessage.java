/*
 * Holds the text of a popup: a title, a message and the labels of its done and cancel buttons. The
 * values come from JSON keys through Gson, and the object is passed between Android components as
 * a Parcelable. It has no setters, and the Parcel constructor is the only constructor declared.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class THYPopupMessage implements Parcelable {

    /**
     * Each SerializedName names the JSON key Gson reads into the field below.
     */
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "doneButtonTitle")
    private String doneButtonTitle;
    @SerializedName(value = "cancelButtonTitle")
    private String cancelButtonTitle;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The four strings go out in this order, and the Parcel constructor reads them back the
        // same way. Null strings survive the round trip as null.
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.doneButtonTitle);
        dest.writeString(this.cancelButtonTitle);
    }

    protected THYPopupMessage(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.doneButtonTitle = in.readString();
        this.cancelButtonTitle = in.readString();
    }

    /**
     * Public CREATOR field that Android's Parcel machinery uses to rebuild a popup message or
     * allocate a typed array.
     */
    public static final Parcelable.Creator<THYPopupMessage> CREATOR = new Parcelable.Creator<THYPopupMessage>() {
        @Override
        public final THYPopupMessage createFromParcel(Parcel source) {
            return new THYPopupMessage(source);
        }

        @Override
        public final THYPopupMessage[] newArray(int size) {
            return new THYPopupMessage[size];
        }
    };

    /**
     * Getters return the stored strings unchanged, which may be null when a key was absent from
     * the JSON.
     */
    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final String getDoneButtonTitle() {
        return doneButtonTitle;
    }

    public final String getCancelButtonTitle() {
        return cancelButtonTitle;
    }
}
