/*
 * Reports whether a field is complete, with an optional error message, as a small Parcelable
 * value. The completion flag is final and set once by a constructor. The one-argument constructor
 * leaves the message null.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FormFieldState implements Parcelable {

    @SerializedName(value = "complete")
    private final boolean complete;

    @SerializedName(value = "errorMessage")
    private String errorMessage;

    public FormFieldState(boolean complete) {
        this(complete, null);
    }

    public FormFieldState(boolean complete, String errorMessage) {
        this.complete = complete;
        this.errorMessage = errorMessage;
    }

    public final boolean getComplete() {
        return complete;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public static final Creator<FormFieldState> CREATOR = new FormFieldStateCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a byte, 1 or 0, before the message. The Parcel constructor reads
        // them in that order and treats any nonzero byte as true.
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorMessage);
    }

    protected FormFieldState(Parcel in) {
        this.complete = in.readByte() != 0;
        this.errorMessage = in.readString();
    }
}
