/*
 * Holds a transfer code, recipient name, IBAN and the day, hour and city of the payment deadline,
 * all as strings, and moves them between Android components through a Parcel. writeToParcel and
 * the protected constructor handle the six fields in one fixed order, and CREATOR rebuilds
 * instances from that sequence. There are no setters, so after construction the values can only be
 * read.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank transfer details of a reservation paid by EFT, with the payment time limit.
 */
public class THYEftDetails implements Parcelable {

    private String eftCode;
    private String recipientName;
    private String iban;
    private String timeLimitDay;
    private String timeLimitHour;
    private String timeLimitCity;

    /**
     * Private, so outside code cannot create an empty instance with new; the Parcel constructor is
     * the other way in.
     */
    private THYEftDetails() {
    }

    protected THYEftDetails(Parcel in) {
        eftCode = in.readString();
        recipientName = in.readString();
        iban = in.readString();
        timeLimitDay = in.readString();
        timeLimitHour = in.readString();
        timeLimitCity = in.readString();
    }

    public static final Creator<THYEftDetails> CREATOR = new Creator<THYEftDetails>() {
        @Override
        public THYEftDetails createFromParcel(Parcel in) {
            return new THYEftDetails(in);
        }

        @Override
        public THYEftDetails[] newArray(int size) {
            return new THYEftDetails[size];
        }
    };

    public String getEftCode() {
        return eftCode;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getIban() {
        return iban;
    }

    public String getTimeLimitDay() {
        return timeLimitDay;
    }

    public String getTimeLimitHour() {
        return timeLimitHour;
    }

    public String getTimeLimitCity() {
        return timeLimitCity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reads in the Parcel constructor exactly; because all six fields
        // are strings, swapping two writes would not fail but would silently put, say, the IBAN
        // into recipientName.
        dest.writeString(eftCode);
        dest.writeString(recipientName);
        dest.writeString(iban);
        dest.writeString(timeLimitDay);
        dest.writeString(timeLimitHour);
        dest.writeString(timeLimitCity);
    }
}
