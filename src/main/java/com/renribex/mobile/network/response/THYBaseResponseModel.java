/*
 * Base response that adds an event and a message string on top of MTSBaseResponseModel and can be
 * written to and rebuilt from an Android Parcel. The airports, availability and installment
 * responses write these two strings first through super.writeToParcel and read them first through
 * super(in).
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorberix.android.network.models.MTSBaseResponseModel;

public class THYBaseResponseModel extends MTSBaseResponseModel implements Parcelable {

    public String event;

    public String message;

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public THYBaseResponseModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads event and then message in this same order, so swapping
        // either side puts each value into the wrong field.
        dest.writeString(this.event);
        dest.writeString(this.message);
    }

    protected THYBaseResponseModel(Parcel in) {
        this.event = in.readString();
        this.message = in.readString();
    }

    public static final Creator<THYBaseResponseModel> CREATOR = new Creator<THYBaseResponseModel>() {
        @Override
        public THYBaseResponseModel createFromParcel(Parcel source) {
            return new THYBaseResponseModel(source);
        }

        @Override
        public THYBaseResponseModel[] newArray(int size) {
            return new THYBaseResponseModel[size];
        }
    };
}
