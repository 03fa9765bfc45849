/*
 * Holds the answer to a previous-payment check: whether a review is needed, a review message and
 * the card's last digits, on top of the fields of THYBaseResponseModel. Gson fills it from JSON,
 * and it is parcelled by writing the base part first and then its own three fields.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.network.response.THYBaseResponseModel;

public final class THYPreviousPayment extends THYBaseResponseModel {
    @SerializedName("reviewNeeded")
    private boolean reviewNeeded;
    @SerializedName("reviewMessage")
    private String reviewMessage;
    @SerializedName("cardLastThreeNumber")
    private String cardLastThreeNumber;

    /**
     * Private, so only Gson, which can call a private no-arg constructor, and the Parcel
     * constructor create instances.
     */
    private THYPreviousPayment() {/* Empty Body */ }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goes first because the Parcel constructor calls super(in) before it reads these three
        // fields. Reordering either side shifts every value read after it.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.reviewNeeded ? (byte) 1 : (byte) 0);
        dest.writeString(this.reviewMessage);
        dest.writeString(this.cardLastThreeNumber);
    }

    protected THYPreviousPayment(Parcel in) {
        super(in);
        this.reviewNeeded = in.readByte() != 0;
        this.reviewMessage = in.readString();
        this.cardLastThreeNumber = in.readString();
    }

    /**
     * Lets Parcel rebuild the subclass rather than the base model.
     */
    public static final Parcelable.Creator<THYPreviousPayment> CREATOR = new Parcelable.Creator<THYPreviousPayment>() {
        @Override
        public THYPreviousPayment createFromParcel(Parcel source) {
            return new THYPreviousPayment(source);
        }

        @Override
        public THYPreviousPayment[] newArray(int size) {
            return new THYPreviousPayment[size];
        }
    };

    public boolean isReviewNeeded() {
        return reviewNeeded;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public String getCardLastThreeNumber() {
        return cardLastThreeNumber;
    }
}
