/*
 * Describes a city by its name, country name and code, carried through a Parcel and compared by
 * value. writeToParcel writes the three strings in constructor order, which lets THYCityCreator
 * pass three readString results straight into the constructor. equals and hashCode cover all three
 * fields, so two cities match only when every field matches, with nulls treated as equal to nulls.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYCity implements Parcelable {
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private String cityName;

    private String countryName;

    private String cityCode;

    /**
     * The argument order, city name then country name then code, is also the Parcel order that the
     * creator depends on.
     */
    public THYCity(String cityName, String countryName, String cityCode) {
        this.cityName = cityName;
        this.countryName = countryName;
        this.cityCode = cityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these writes without changing the constructor call in THYCityCreator would
        // put values into the wrong fields.
        dest.writeString(cityName);
        dest.writeString(countryName);
        dest.writeString(cityCode);
    }

    public static final Creator<THYCity> CREATOR = new THYCityCreator();

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYCity thyCity = (THYCity) o;

        // The code is checked first, and a difference in any one field ends the comparison early.
        if (cityCode != null ? !cityCode.equals(thyCity.cityCode) : thyCity.cityCode != null) return false;
        if (cityName != null ? !cityName.equals(thyCity.cityName) : thyCity.cityName != null) return false;
        return countryName != null ? countryName.equals(thyCity.countryName) : thyCity.countryName == null;
    }

    @Override
    public int hashCode() {
        // Each field folds into the running result: result = 31 * result + fieldHash, with 0 for
        // null. Example: only cityCode "X" set (hash 88) gives 31 * (31 * 0 + 0) + 88 = 88.
        int result = cityName != null ? cityName.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (countryName != null ? countryName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (cityCode != null ? cityCode.hashCode() : 0);
        return result;
    }
}
