/*
 * Response wrapping one THYPopupMessage, which Gson reads from the checkPopupMessage JSON key into
 * the popupMessage field. The object can be written to a Parcel and rebuilt from one.
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYPopupMessage;

public final class THYResponsePopupMessage extends THYBaseResponseModel implements Parcelable {
    /**
     * The JSON key checkPopupMessage differs from the field name, so renaming the key breaks the
     * mapping.
     */
    @SerializedName(value = "checkPopupMessage")
    private THYPopupMessage popupMessage;


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The nested message is written together with its class name. The Parcel constructor reads
        // it back using that class's loader.
        dest.writeParcelable(this.popupMessage, flags);
    }

    protected THYResponsePopupMessage(Parcel in) {
        this.popupMessage = in.readParcelable(THYPopupMessage.class.getClassLoader());
    }

    public static final Creator<THYResponsePopupMessage> CREATOR = new Creator<THYResponsePopupMessage>() {
        @Override
        public THYResponsePopupMessage createFromParcel(Parcel source) {
            return new THYResponsePopupMessage(source);
        }

        @Override
        public THYResponsePopupMessage[] newArray(int size) {
            return new THYResponsePopupMessage[size];
        }
    };

    public final THYPopupMessage getPopupMessage() {
        return popupMessage;
    }
}
