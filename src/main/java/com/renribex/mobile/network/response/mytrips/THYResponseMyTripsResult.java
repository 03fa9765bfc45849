/*
 * Holds header and footer text, a message list, a PNR code, PNR info and a last name, each bound
 * to the JSON key in its annotation; the key messages fills logoTextList and pnrCode fills pnr. It
 * parcels these six fields in a fixed order and reads them back in that order through CREATOR.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYLogoText;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Gets all objects related to my trips response.
 */

public final class THYResponseMyTripsResult extends THYBaseResponseModel {

    @SerializedName(value = "header")
    private String header;

    @SerializedName(value = "footer")
    private String footer;

    @SerializedName(value = "messages")
    private ArrayList<THYLogoText> logoTextList;

    @SerializedName(value = "pnrCode")
    private String pnr;

    @SerializedName(value = "pnrInfo")
    private THYPnrInfo pnrInfo;

    @SerializedName(value = "lastName")
    private String lastName;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes only this class's six fields and none of the base fields; the Parcel constructor
     * likewise skips super(in), so any change must be made to both sides or every read shifts.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.header);
        dest.writeString(this.footer);
        dest.writeTypedList(this.logoTextList);
        dest.writeString(this.pnr);
        dest.writeParcelable(this.pnrInfo, flags);
        dest.writeString(this.lastName);
    }

    private THYResponseMyTripsResult() {
    }

    protected THYResponseMyTripsResult(Parcel in) {
        this.header = in.readString();
        this.footer = in.readString();
        this.logoTextList = in.createTypedArrayList(THYLogoText.CREATOR);
        this.pnr = in.readString();
        this.pnrInfo = in.readParcelable(THYPnrInfo.class.getClassLoader());
        this.lastName = in.readString();
    }

    public static final Creator<THYResponseMyTripsResult> CREATOR = new THYResponseMyTripsResultCreator();

    public final String getHeader() {
        return header;
    }

    public final String getFooter() {
        return footer;
    }

    public final ArrayList<THYLogoText> getLogoTextList() {
        return logoTextList;
    }

    public final String getPnr() {
        return pnr;
    }

    public final THYPnrInfo getPnrInfo() {
        return pnrInfo;
    }

    public final String getLastName() {
        return lastName;
    }
}
