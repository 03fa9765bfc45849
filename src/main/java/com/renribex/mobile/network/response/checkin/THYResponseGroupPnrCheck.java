/*
 * Holds a group PNR check result: a group flag and info message, the PNR, total and maximum
 * passenger counts, and the passenger sent in the request. Values come from JSON under the
 * SerializedName keys and travel as a Parcelable. writeToParcel stores the base state, then the
 * fields in declaration order, and the protected constructor reads them back in that exact order.
 */
package com.renribex.mobile.network.response.checkin;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYCheckinPassenger;
import com.renribex.mobile.network.response.THYBaseResponseModel;

public final class THYResponseGroupPnrCheck extends THYBaseResponseModel {

    @SerializedName(value = "groupPnr")
    private boolean groupPnr;

    @SerializedName(value = "groupPnrInfoMessage")
    private String groupPnrInfoMessage;

    @SerializedName(value = "pnr")
    private String pnr;

    @SerializedName(value = "totalPassengerCount")
    private int totalPassengerCount;

    @SerializedName(value = "maxPassengerCount")
    private int maxPassengerCount;

    /**
     * The JSON key is requestPassenger, but the field and its getter are named passenger.
     */
    @SerializedName(value = "requestPassenger")
    private THYCheckinPassenger passenger;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.groupPnr ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupPnrInfoMessage);
        dest.writeString(this.pnr);
        // These two ints are written back to back with nothing marking which is which, so swapping
        // them here without swapping the reads would mix up the total and the maximum.
        dest.writeInt(this.totalPassengerCount);
        dest.writeInt(this.maxPassengerCount);
        // writeParcelable also records the passenger's class name, and a null passenger survives
        // as null.
        dest.writeParcelable(this.passenger, flags);
    }

    protected THYResponseGroupPnrCheck(Parcel in) {
        super(in);
        this.groupPnr = in.readByte() != 0;
        this.groupPnrInfoMessage = in.readString();
        this.pnr = in.readString();
        this.totalPassengerCount = in.readInt();
        this.maxPassengerCount = in.readInt();
        // The passenger's class loader lets Parcel find THYCheckinPassenger when it rebuilds the
        // object.
        this.passenger = in.readParcelable(THYCheckinPassenger.class.getClassLoader());
    }

    /**
     * Parcel calls createFromParcel to rebuild through the protected constructor.
     */
    public static final Creator<THYResponseGroupPnrCheck> CREATOR = new Creator<THYResponseGroupPnrCheck>() {
        @Override
        public THYResponseGroupPnrCheck createFromParcel(Parcel source) {
            return new THYResponseGroupPnrCheck(source);
        }

        @Override
        public THYResponseGroupPnrCheck[] newArray(int size) {
            return new THYResponseGroupPnrCheck[size];
        }
    };

    public boolean isGroupPnr() {
        return groupPnr;
    }

    public String getGroupPnrInfoMessage() {
        return groupPnrInfoMessage;
    }

    public String getPnr() {
        return pnr;
    }

    public int getTotalPassengerCount() {
        return totalPassengerCount;
    }

    public int getMaxPassengerCount() {
        return maxPassengerCount;
    }

    public THYCheckinPassenger getPassenger() {
        return passenger;
    }
}
