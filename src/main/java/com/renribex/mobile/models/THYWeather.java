/*
 * Bundles the departure day's weather, a list of arrival-day weathers, both city names and two
 * day-time flags, and can travel both as a Parcelable and through Java serialization. CREATOR
 * passes its reads positionally to the constructor, so its read order, the write order in
 * writeToParcel and the constructor parameter order must agree. Every field has a setter, so an
 * instance can be changed after unparcelling.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class THYWeather implements Parcelable, Serializable {

    public static final Creator<THYWeather> CREATOR = new Creator<THYWeather>() {
        @Override
        public THYWeather createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, matching the write order; the two trailing
            // bytes become booleans by treating any nonzero byte as true.
            return new THYWeather((THYDailyWeather) in.readParcelable(THYDailyWeather.class.getClassLoader()), in.readArrayList(THYDailyWeather.class.getClassLoader()), in.readString(), in.readString(), in.readByte() != 0, in.readByte() != 0);
        }

        @Override
        public THYWeather[] newArray(int size) {
            return new THYWeather[size];
        }
    };

    private THYDailyWeather departureDayWeather;
    private ArrayList<THYDailyWeather> arrivalDayWeathers;
    private String departureCity;
    private String arrivalCity;
    private boolean departureDayTime;
    private boolean arrivalDayTime;

    public THYWeather(THYDailyWeather departureDayWeather, ArrayList<THYDailyWeather> arrivalDayWeathers, String departureCity, String arrivalCity, boolean departureDayTime, boolean arrivalDayTime) {
        this.departureDayWeather = departureDayWeather;
        this.arrivalDayWeathers = arrivalDayWeathers;
        this.departureCity = departureCity;
        this.arrivalCity = arrivalCity;
        this.departureDayTime = departureDayTime;
        this.arrivalDayTime = arrivalDayTime;
    }

    public THYDailyWeather getDepartureDayWeather() {
        return departureDayWeather;
    }

    public void setDepartureDayWeather(THYDailyWeather departureDayWeather) {
        this.departureDayWeather = departureDayWeather;
    }

    /**
     * Returns the list held by this instance, not a copy, so changes made through it affect this
     * object.
     */
    public ArrayList<THYDailyWeather> getArrivalDayWeather() {
        return arrivalDayWeathers;
    }

    public void setArrivalDayWeathers(ArrayList<THYDailyWeather> arrivalDayWeathers) {
        this.arrivalDayWeathers = arrivalDayWeathers;
    }

    public boolean isDepartureDayTime() {
        return departureDayTime;
    }

    public void setDepartureDayTime(boolean departureDayTime) {
        this.departureDayTime = departureDayTime;
    }

    public boolean isArrivalDayTime() {
        return arrivalDayTime;
    }

    public void setArrivalDayTime(boolean arrivalDayTime) {
        this.arrivalDayTime = arrivalDayTime;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(departureDayWeather, flags);
        // writeList stores each element with its type, so readArrayList in CREATOR needs only the
        // THYDailyWeather class loader; a null list comes back as null.
        dest.writeList(arrivalDayWeathers);
        dest.writeString(departureCity);
        dest.writeString(arrivalCity);
        // Each flag is written as a single byte, true as 1 and false as 0, and createFromParcel
        // maps any nonzero byte back to true.
        dest.writeByte((byte) (departureDayTime ? 1 : 0));
        dest.writeByte((byte) (arrivalDayTime ? 1 : 0));
    }
}
