/*
 * Creates THYDailyWeather objects from a Parcel for THYDailyWeather.CREATOR.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYDailyWeatherCreator implements Parcelable.Creator<THYDailyWeather> {
    @Override
    public final THYDailyWeather createFromParcel(Parcel source) {
        // All ten fields are read by the THYDailyWeather Parcel constructor.
        return new THYDailyWeather(source);
    }

    @Override
    public final THYDailyWeather[] newArray(int size) {
        return new THYDailyWeather[size];
    }
}
