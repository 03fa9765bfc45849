/*
 * A Parcelable, read-only record of a completed card payment: card number, authorization code and
 * process time, all kept as strings. Instances come from CREATOR or from code inside this class,
 * because the constructor without a Parcel is private.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a card payment.
 */
public class THYCardPaymentDetails implements Parcelable {

    private String cardNo;
    private String authorizationCode;
    /**
     * Kept as the raw string received. Nothing here parses it as a date or time.
     */
    private String processTime;

    private THYCardPaymentDetails() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: card number, authorization
     * code, then process time.
     */
    protected THYCardPaymentDetails(Parcel in) {
        cardNo = in.readString();
        authorizationCode = in.readString();
        processTime = in.readString();
    }

    public static final Creator<THYCardPaymentDetails> CREATOR = new Creator<THYCardPaymentDetails>() {
        @Override
        public THYCardPaymentDetails createFromParcel(Parcel in) {
            return new THYCardPaymentDetails(in);
        }

        @Override
        public THYCardPaymentDetails[] newArray(int size) {
            return new THYCardPaymentDetails[size];
        }
    };

    public String getCardNo() {
        return cardNo;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getProcessTime() {
        return processTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reordering here must be copied in the Parcel constructor, or the values swap between
        // fields.
        dest.writeString(cardNo);
        dest.writeString(authorizationCode);
        dest.writeString(processTime);
    }
}
