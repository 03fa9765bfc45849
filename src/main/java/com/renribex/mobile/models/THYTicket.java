/*
 * Holds the status strings of one ticket plus the reserved flight details, and parcels them as
 * five strings followed by one nested Parcelable. CREATOR reads in the constructor's parameter
 * order, which must match the order writeToParcel uses.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYTicket implements Parcelable {
    public static final Creator<THYTicket> CREATOR = new Creator<THYTicket>() {
        @Override
        public THYTicket createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the five strings come back in write order;
            // the cast fixes the type of the last argument, the nested flight, which is read last
            // to match the write.
            return new THYTicket(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), (THYFlightDetails) in.readParcelable(THYFlightDetails.class.getClassLoader()));
        }

        @Override
        public THYTicket[] newArray(int size) {
            return new THYTicket[size];
        }
    };

    private String baggage;
    private String ticketStatus;
    private String couponStatus;
    private String fareBasis;
    private String notValidBeforeAfter;
    private THYFlightDetails reservedFlight;

    public THYTicket(String baggage, String ticketStatus, String couponStatus, String fareBasis, String notValidBeforeAfter, THYFlightDetails reservedFlight) {
        this.baggage = baggage;
        this.ticketStatus = ticketStatus;
        this.couponStatus = couponStatus;
        this.fareBasis = fareBasis;
        this.notValidBeforeAfter = notValidBeforeAfter;
        this.reservedFlight = reservedFlight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baggage);
        dest.writeString(ticketStatus);
        dest.writeString(couponStatus);
        dest.writeString(fareBasis);
        dest.writeString(notValidBeforeAfter);
        // The nested flight goes last, after the strings; moving it would throw off the positional
        // reads in createFromParcel.
        dest.writeParcelable(reservedFlight, flags);
    }


    public String getBaggage() {
        return baggage;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getFareBasis() {
        return fareBasis;
    }

    public String getNotValidBeforeAfter() {
        return notValidBeforeAfter;
    }

    public THYFlightDetails getReservedFlight() {
        return reservedFlight;
    }
}
