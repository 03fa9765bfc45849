/*
 * Snapshot of one flight's live state: code, airline, date, both endpoints with their time zones,
 * scheduled, estimated and actual times, delay, progress, departed and landed flags and weather.
 * Times stay as strings, while delay, progress and the two flags are primitives. writeToParcel and
 * the protected constructor handle the twenty-two fields in one shared order, nesting THYAirline
 * and THYWeather as Parcelables. setDate is the only way to change a field after construction.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of one flight: scheduled, estimated and actual times, delay in minutes and progress along
 * the route (0 at departure to 1 at arrival).
 */
public class THYFlightStatus implements Parcelable {

    private String flightCode;
    private THYAirline airline;
    private String date;
    private String departureAirportCode;
    private String departureAirportName;
    private String departureCityName;
    private String departureTimeZone;
    private String arrivalAirportCode;
    private String arrivalAirportName;
    private String arrivalCityName;
    private String arrivalTimeZone;
    private String scheduledDepartureTime;
    private String scheduledArrivalTime;
    private String estimatedDepartureTime;
    private String estimatedArrivalTime;
    private String actualDepartureTime;
    private String actualArrivalTime;
    private int delay;
    /**
     * Stored as given; nothing here clamps it to a range.
     */
    private float progress;
    private boolean departed;
    private boolean landed;
    private THYWeather flightWeatherInfo;

    private THYFlightStatus() {
    }

    protected THYFlightStatus(Parcel in) {
        flightCode = in.readString();
        airline = in.readParcelable(THYAirline.class.getClassLoader());
        date = in.readString();
        departureAirportCode = in.readString();
        departureAirportName = in.readString();
        departureCityName = in.readString();
        departureTimeZone = in.readString();
        arrivalAirportCode = in.readString();
        arrivalAirportName = in.readString();
        arrivalCityName = in.readString();
        arrivalTimeZone = in.readString();
        scheduledDepartureTime = in.readString();
        scheduledArrivalTime = in.readString();
        estimatedDepartureTime = in.readString();
        estimatedArrivalTime = in.readString();
        actualDepartureTime = in.readString();
        actualArrivalTime = in.readString();
        // delay, progress and the two flags sit between the time strings and the weather object;
        // each needs the same typed read as its write (int, float, byte, byte), or every later
        // value is misread.
        delay = in.readInt();
        progress = in.readFloat();
        // Booleans travel as single bytes: 1 or 0 when written, and any nonzero byte reads back as
        // true.
        departed = in.readByte() != 0;
        landed = in.readByte() != 0;
        // Read last with THYWeather's class loader; a null weather written by writeParcelable
        // comes back as null.
        flightWeatherInfo = in.readParcelable(THYWeather.class.getClassLoader());
    }

    public static final Creator<THYFlightStatus> CREATOR = new Creator<THYFlightStatus>() {
        @Override
        public THYFlightStatus createFromParcel(Parcel in) {
            return new THYFlightStatus(in);
        }

        @Override
        public THYFlightStatus[] newArray(int size) {
            return new THYFlightStatus[size];
        }
    };

    public String getFlightCode() {
        return flightCode;
    }

    public THYAirline getAirline() {
        return airline;
    }

    public String getDate() {
        return date;
    }

    /**
     * Callers may replace date after construction; every other field keeps the value it was
     * created with, and the new date is carried by the next writeToParcel.
     */
    public void setDate(String date) {
        this.date = date;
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

    public String getDepartureTimeZone() {
        return departureTimeZone;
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

    public String getArrivalTimeZone() {
        return arrivalTimeZone;
    }

    public String getScheduledDepartureTime() {
        return scheduledDepartureTime;
    }

    public String getScheduledArrivalTime() {
        return scheduledArrivalTime;
    }

    public String getEstimatedDepartureTime() {
        return estimatedDepartureTime;
    }

    public String getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    public String getActualDepartureTime() {
        return actualDepartureTime;
    }

    public String getActualArrivalTime() {
        return actualArrivalTime;
    }

    public int getDelay() {
        return delay;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isDeparted() {
        return departed;
    }

    public boolean isLanded() {
        return landed;
    }

    /**
     * Returns the nested weather object itself, so the caller shares it with this status.
     */
    public THYWeather getFlightWeatherInfo() {
        return flightWeatherInfo;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flightCode);
        dest.writeParcelable(airline, flags);
        dest.writeString(date);
        dest.writeString(departureAirportCode);
        dest.writeString(departureAirportName);
        dest.writeString(departureCityName);
        dest.writeString(departureTimeZone);
        dest.writeString(arrivalAirportCode);
        dest.writeString(arrivalAirportName);
        dest.writeString(arrivalCityName);
        dest.writeString(arrivalTimeZone);
        dest.writeString(scheduledDepartureTime);
        dest.writeString(scheduledArrivalTime);
        dest.writeString(estimatedDepartureTime);
        dest.writeString(estimatedArrivalTime);
        dest.writeString(actualDepartureTime);
        dest.writeString(actualArrivalTime);
        dest.writeInt(delay);
        dest.writeFloat(progress);
        // Written as one byte each, matching the readByte calls in the constructor.
        dest.writeByte(departed ? (byte) 1 : (byte) 0);
        dest.writeByte(landed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(flightWeatherInfo, flags);
    }
}
