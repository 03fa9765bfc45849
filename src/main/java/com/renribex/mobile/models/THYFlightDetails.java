/*
 * Describes one flight leg: flight number, airline, departure and arrival airport, city, country,
 * date and time, cabin, fare code, duration, day difference, stop time and airport info. Every
 * field except dayDifference is a string or a nested Parcelable, and there are no setters.
 * writeToParcel and the protected constructor walk the twenty fields in the same order, nesting
 * THYAirline and THYAirportInfo with writeParcelable. CREATOR wraps the constructor so a segment
 * can be put into an Intent or Bundle and read back.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One flight segment as read from JSON; durations and stop times are minute counts kept as
 * strings.
 */
public class THYFlightDetails implements Parcelable {

    private String flightNumber;
    private THYAirline airline;
    private String departureAirportCode;
    private String departureAirportName;
    private String departureCityName;
    private String departureCountryName;
    private String departureDate;
    private String departureTime;
    private String arrivalAirportCode;
    private String arrivalAirportName;
    private String arrivalCityName;
    private String arrivalCountryName;
    private String arrivalDate;
    private String arrivalTime;
    private String cabin;
    private String fareCode;
    private String duration;
    /**
     * The only primitive field; it is parcelled with writeInt and readInt between duration and
     * stopTimeAfterArrival, so its slot in the sequence matters.
     */
    private int dayDifference;
    private String stopTimeAfterArrival;
    private THYAirportInfo airportInfo;

    private THYFlightDetails() {
    }

    protected THYFlightDetails(Parcel in) {
        flightNumber = in.readString();
        // The class loader of THYAirline is passed so the nested object can be rebuilt by the
        // right class; a null airline written by writeParcelable comes back as null.
        airline = in.readParcelable(THYAirline.class.getClassLoader());
        departureAirportCode = in.readString();
        departureAirportName = in.readString();
        departureCityName = in.readString();
        departureCountryName = in.readString();
        departureDate = in.readString();
        departureTime = in.readString();
        arrivalAirportCode = in.readString();
        arrivalAirportName = in.readString();
        arrivalCityName = in.readString();
        arrivalCountryName = in.readString();
        arrivalDate = in.readString();
        arrivalTime = in.readString();
        cabin = in.readString();
        fareCode = in.readString();
        duration = in.readString();
        dayDifference = in.readInt();
        stopTimeAfterArrival = in.readString();
        // Read last, matching the last write; a new field has to be added at the same position in
        // both this constructor and writeToParcel.
        airportInfo = in.readParcelable(THYAirportInfo.class.getClassLoader());
    }

    public static final Creator<THYFlightDetails> CREATOR = new Creator<THYFlightDetails>() {
        @Override
        public THYFlightDetails createFromParcel(Parcel in) {
            return new THYFlightDetails(in);
        }

        @Override
        public THYFlightDetails[] newArray(int size) {
            return new THYFlightDetails[size];
        }
    };

    public String getFlightNumber() {
        return flightNumber;
    }

    public THYAirline getAirline() {
        return airline;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public String getDepartureCountryName() {
        return departureCountryName;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public String getArrivalCountryName() {
        return arrivalCountryName;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCabin() {
        return cabin;
    }

    public String getFareCode() {
        return fareCode;
    }

    public String getDuration() {
        return duration;
    }

    public int getDayDifference() {
        return dayDifference;
    }

    public String getStopTimeAfterArrival() {
        return stopTimeAfterArrival;
    }

    public THYAirportInfo getAirportInfo() {
        return airportInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flightNumber);
        // flags are passed on so the nested airline is written with the same write context as this
        // object.
        dest.writeParcelable(airline, flags);
        dest.writeString(departureAirportCode);
        dest.writeString(departureAirportName);
        dest.writeString(departureCityName);
        dest.writeString(departureCountryName);
        dest.writeString(departureDate);
        dest.writeString(departureTime);
        dest.writeString(arrivalAirportCode);
        dest.writeString(arrivalAirportName);
        dest.writeString(arrivalCityName);
        dest.writeString(arrivalCountryName);
        dest.writeString(arrivalDate);
        dest.writeString(arrivalTime);
        dest.writeString(cabin);
        dest.writeString(fareCode);
        dest.writeString(duration);
        dest.writeInt(dayDifference);
        dest.writeString(stopTimeAfterArrival);
        dest.writeParcelable(airportInfo, flags);
    }
}
