/*
 * Holds a single PNR code string on top of the base response fields, parceled after the base
 * fields and read back in the same order.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.network.response.THYBaseResponseModel;

public class THYResponseModelGetPnrFromEticket extends THYBaseResponseModel implements Parcelable {

    private String pnrCode;

    /**
     * Private, so other classes get instances only through CREATOR or by reflection.
     */
    private THYResponseModelGetPnrFromEticket() {
    }

    protected THYResponseModelGetPnrFromEticket(Parcel in) {
        super(in);
        this.pnrCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pnrCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<THYResponseModelGetPnrFromEticket> CREATOR = new THYResponseModelGetPnrFromEticketCreator();

    public String getPnrCode() {
        return pnrCode;
    }

}
