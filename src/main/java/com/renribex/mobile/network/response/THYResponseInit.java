/*
 * Startup response holding an init message and update information: an update URL, an update
 * message, and flags for whether an update is available and whether it is mandatory. It extends
 * MTSBaseResponseModel directly, so it has no event or message fields. Gson fills the private
 * fields through the SerializedName keys and getters expose them. The parcel methods write and
 * read the five fields in one fixed order.
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseResponseModel;
import com.renribex.mobile.models.THYInitMessage;

public final class THYResponseInit extends MTSBaseResponseModel implements android.os.Parcelable {
    @SerializedName(value = "initMessage")
    private THYInitMessage initMessage;
    @SerializedName(value = "updateUrl")
    private String updateUrl;
    @SerializedName(value = "updateMessage")
    private String updateMessage;
    @SerializedName(value = "updateAvailable")
    private boolean updateAvailable;
    @SerializedName(value = "updateMandatory")
    private boolean updateMandatory;

    private THYResponseInit() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the nested object's class name so that readParcelable can
        // recreate it, and flags are passed through unchanged.
        dest.writeParcelable(this.initMessage, flags);
        dest.writeString(this.updateUrl);
        dest.writeString(this.updateMessage);
        // Each boolean becomes one byte, 1 or 0. The constructor reads available before mandatory,
        // which matches this order.
        dest.writeByte(this.updateAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updateMandatory ? (byte) 1 : (byte) 0);
    }

    protected THYResponseInit(Parcel in) {
        // The THYInitMessage class loader is passed so the nested object's class can be resolved
        // while unparcelling.
        this.initMessage = in.readParcelable(THYInitMessage.class.getClassLoader());
        this.updateUrl = in.readString();
        this.updateMessage = in.readString();
        this.updateAvailable = in.readByte() != 0;
        this.updateMandatory = in.readByte() != 0;
    }

    public static final Parcelable.Creator<THYResponseInit> CREATOR = new Parcelable.Creator<THYResponseInit>() {
        @Override
        public THYResponseInit createFromParcel(Parcel source) {
            return new THYResponseInit(source);
        }

        @Override
        public THYResponseInit[] newArray(int size) {
            return new THYResponseInit[size];
        }
    };

    public final THYInitMessage getInitMessage() {
        return initMessage;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    public final String getUpdateMessage() {
        return updateMessage;
    }

    public final boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public final boolean isUpdateMandatory() {
        return updateMandatory;
    }
}
