/*
 * Holds the list of payment types that the JSON key ticketOptions fills, and parcels only that
 * list.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.PaymentType;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseReissuePaymentTypes extends THYBaseResponseModel implements Parcelable{

    @SerializedName(value = "ticketOptions")
    private ArrayList<PaymentType> paymentTypes;

    private THYResponseReissuePaymentTypes() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes the list alone, without base fields, matching the Parcel constructor, which reads
     * only the list and never calls super(in); adding base fields to one side needs the same on
     * the other.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(paymentTypes);
    }

    protected THYResponseReissuePaymentTypes(Parcel in) {
        this.paymentTypes = in.createTypedArrayList(PaymentType.CREATOR);
    }

    public static final Creator<THYResponseReissuePaymentTypes> CREATOR = new THYResponseReissuePaymentTypesCreator();

    public final ArrayList<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }
}
