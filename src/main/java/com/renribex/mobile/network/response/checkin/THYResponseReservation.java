/*
 * Holds a reservation with its passengers, departure and return flights, APIS info, card prefixes
 * and weather for the flight, in public fields. It goes through a Parcel with the base state
 * first, then the fields in the order writeToParcel lists them. The protected constructor reads
 * them in that same order. THYResponseDoCheckIn keeps one of these as its reservation.
 */
package com.renribex.mobile.network.response.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYWeather;
import com.renribex.mobile.models.apis.ApisInfo;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseReservation extends THYBaseResponseModel implements Parcelable {

    public ArrayList<THYPassenger> passengers;

    public ArrayList<THYFlight> departureFlights;
    public ArrayList<THYFlight> returnFlights;

    public ApisInfo apisInfo;

    public ArrayList<String> cardPrefixes;

    public THYWeather flightWeatherInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go through writeTypedList, the two single objects through writeParcelable and the
        // prefixes through writeStringList; each needs the matching read in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.passengers);
        dest.writeTypedList(this.departureFlights);
        // Departure and return flights are both THYFlight lists, so reordering one side alone
        // would swap the legs without any error.
        dest.writeTypedList(this.returnFlights);
        dest.writeParcelable(this.apisInfo, flags);
        dest.writeStringList(this.cardPrefixes);
        dest.writeParcelable(this.flightWeatherInfo, flags);
    }

    protected THYResponseReservation(Parcel in) {
        super(in);
        this.passengers = in.createTypedArrayList(THYPassenger.CREATOR);
        this.departureFlights = in.createTypedArrayList(THYFlight.CREATOR);
        this.returnFlights = in.createTypedArrayList(THYFlight.CREATOR);
        this.apisInfo = in.readParcelable(ApisInfo.class.getClassLoader());
        // createStringArrayList is the reader that matches writeStringList above.
        this.cardPrefixes = in.createStringArrayList();
        this.flightWeatherInfo = in.readParcelable(THYWeather.class.getClassLoader());
    }

    /**
     * Parcel uses this to rebuild a reservation through the protected constructor.
     */
    public static final Creator<THYResponseReservation> CREATOR = new Creator<THYResponseReservation>() {
        @Override
        public THYResponseReservation createFromParcel(Parcel source) {
            return new THYResponseReservation(source);
        }

        @Override
        public THYResponseReservation[] newArray(int size) {
            return new THYResponseReservation[size];
        }
    };
}
