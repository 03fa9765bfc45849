/*
 * Carries a reservation number, departure city, date and time limits and a payAndFly flag across a
 * Parcel, writing the four strings first and the flag last as one byte; the constructor reads them
 * back in that order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reservation summary: the PNR code and, for unpaid reservations, the payment time limit.
 */
public class THYPnrInfo implements Parcelable {

    private String reservationNumber;
    private String departureCity;
    /**
     * The date and the time of the limit are separate strings; nothing here combines or parses
     * them.
     */
    private String dateLimit;
    private String timeLimit;
    private boolean payAndFly;

    private THYPnrInfo() {
    }

    protected THYPnrInfo(Parcel in) {
        reservationNumber = in.readString();
        departureCity = in.readString();
        dateLimit = in.readString();
        timeLimit = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        payAndFly = in.readByte() != 0;
    }

    public static final Creator<THYPnrInfo> CREATOR = new Creator<THYPnrInfo>() {
        @Override
        public THYPnrInfo createFromParcel(Parcel in) {
            return new THYPnrInfo(in);
        }

        @Override
        public THYPnrInfo[] newArray(int size) {
            return new THYPnrInfo[size];
        }
    };

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public String getDateLimit() {
        return dateLimit;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public boolean isPayAndFly() {
        return payAndFly;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reservationNumber);
        dest.writeString(departureCity);
        dest.writeString(dateLimit);
        dest.writeString(timeLimit);
        dest.writeByte(payAndFly ? (byte) 1 : (byte) 0);
    }
}
