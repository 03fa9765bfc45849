/*
 * Groups travel periods, excluded dates, advance purchase and ticketing values, info messages and
 * stay limits, and parcels them in a fixed order: four nested Parcelables, two ints, four strings.
 * It has getters only. Values arrive through the Parcel constructor, while the public no-argument
 * constructor leaves every object field null and both ints 0.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYTravelTerms implements Parcelable {

    public static final Creator<THYTravelTerms> CREATOR = new Creator<THYTravelTerms>() {
        @Override
        public THYTravelTerms createFromParcel(Parcel in) {
            return new THYTravelTerms(in);
        }

        @Override
        public THYTravelTerms[] newArray(int size) {
            return new THYTravelTerms[size];
        }
    };
    private THYPeriod beginningPeriods;
    private THYPeriod returnPeriods;
    private THYPeriod ticketingPeriods;
    private THYExcludedDates excludedDates;
    /**
     * Plain ints, so a default-constructed instance reports 0 for both advance values, with no
     * separate unset state.
     */
    private int advancedPurchase;
    private int advancedTicketing;
    private String ticketingInfoMessage;
    private String reservationInfoMessage;
    private String maximumStay;
    private String minimumStay;

    public THYPeriod getBeginningPeriods() {
        return beginningPeriods;
    }

    public THYPeriod getReturnPeriods() {
        return returnPeriods;
    }

    public THYPeriod getTicketingPeriods() {
        return ticketingPeriods;
    }

    public THYExcludedDates getExcludedDates() {
        return excludedDates;
    }

    public int getAdvancedPurchase() {
        return advancedPurchase;
    }

    public int getAdvancedTicketing() {
        return advancedTicketing;
    }

    public String getTicketingInfoMessage() {
        return ticketingInfoMessage;
    }

    public String getReservationInfoMessage() {
        return reservationInfoMessage;
    }

    public String getMaximumStay() {
        return maximumStay;
    }

    public String getMinimumStay() {
        return minimumStay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(beginningPeriods, flags);
        dest.writeParcelable(returnPeriods, flags);
        dest.writeParcelable(ticketingPeriods, flags);
        dest.writeParcelable(excludedDates, flags);
        dest.writeInt(advancedPurchase);
        dest.writeInt(advancedTicketing);
        dest.writeString(ticketingInfoMessage);
        dest.writeString(reservationInfoMessage);
        dest.writeString(maximumStay);
        dest.writeString(minimumStay);
    }

    public THYTravelTerms() {
    }

    /**
     * Package-private and called by CREATOR; each nested value is read with its own class's
     * loader, in the order writeToParcel writes them.
     */
    THYTravelTerms(Parcel in) {
        beginningPeriods = in.readParcelable(THYPeriod.class.getClassLoader());
        returnPeriods = in.readParcelable(THYPeriod.class.getClassLoader());
        ticketingPeriods = in.readParcelable(THYPeriod.class.getClassLoader());
        excludedDates = in.readParcelable(THYExcludedDates.class.getClassLoader());
        advancedPurchase = in.readInt();
        advancedTicketing = in.readInt();
        ticketingInfoMessage = in.readString();
        reservationInfoMessage = in.readString();
        maximumStay = in.readString();
        minimumStay = in.readString();
    }
}
