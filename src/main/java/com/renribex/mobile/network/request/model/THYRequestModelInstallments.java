/*
 * Immutable request model holding a card number and a payment flow type, sent under the JSON keys
 * cardNo and source. It can be passed through a Parcel, and THYRequestModelInstallmentsCreator
 * rebuilds it with the protected Parcel constructor.
 */
package com.renribex.mobile.network.request.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;

/**
 * <p>Model for Installments Service which contains request key-values of Installments Service which can be cast down to JSON Object thanks to GSON.</p>
 *
 */
public final class THYRequestModelInstallments extends MTSBaseRequestModel implements Parcelable {
    public static final Creator<THYRequestModelInstallments> CREATOR = new THYRequestModelInstallmentsCreator();

    @SerializedName(value = "cardNo")
    private final String cardNo;

    /**
     * The field name differs from its JSON key, so renaming the field still sends the key source.
     */
    @SerializedName(value = "source")
    private final String paymentFlowType;

    public THYRequestModelInstallments(final String cardNo, final String paymentFlowType) {
        this.cardNo = cardNo;
        this.paymentFlowType = paymentFlowType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(cardNo);
        dest.writeString(paymentFlowType);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; swapping either side would swap the
     * two values.
     */
    protected THYRequestModelInstallments(final Parcel in) {
        cardNo = in.readString();
        paymentFlowType = in.readString();
    }
}
