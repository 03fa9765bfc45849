/*
 * Holds one day's weather for display: day names, minimum and maximum temperatures in Celsius and
 * Fahrenheit, a description, a numeric weather code and display temperatures. Gson fills it from
 * JSON using the SerializedName keys. Code outside this package builds it through the nested
 * Builder, whose build method passes itself to a package-private constructor that copies each
 * field through the setters. The object crosses boundaries as a Parcel, and writeToParcel and the
 * Parcel constructor must handle the ten fields in the same order. equals and hashCode cover every
 * field, so changing any setter value changes equality and the hash.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYDailyWeather implements Parcelable {
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    /**
     * Temperatures are kept as strings, not numbers, so no parsing or unit conversion happens in
     * this class.
     */
    @SerializedName("displayDayName")
    private String displayDayName;
    @SerializedName("dayInShort")
    private String dayInShort;
    @SerializedName("minTempC")
    private String minTempC;
    @SerializedName("maxTempC")
    private String maxTempC;
    @SerializedName("minTempF")
    private String minTempF;
    @SerializedName("maxTempF")
    private String maxTempF;
    @SerializedName("weatherDesc")
    private String weatherDesc;
    /**
     * The only primitive field; when the JSON has no value for it, it stays at 0 rather than null.
     */
    @SerializedName("weatherCode")
    private int weatherCode;
    @SerializedName("displayTempC")
    private String displayTempC;
    @SerializedName("displayTempF")
    private String displayTempF;

    /**
     * Package-private, so callers outside this package must go through Builder.build. Builder
     * fields never given a value arrive as null, or 0 for weatherCode, and are copied as is.
     */
    THYDailyWeather(Builder builder) {
        setDisplayDayName(builder.displayDayName);
        setDayInShort(builder.dayInShort);
        setMinTempC(builder.minTempC);
        setMaxTempC(builder.maxTempC);
        setMinTempF(builder.minTempF);
        setMaxTempF(builder.maxTempF);
        setWeatherDesc(builder.weatherDesc);
        setWeatherCode(builder.weatherCode);
        setDisplayTempC(builder.displayTempC);
        setDisplayTempF(builder.displayTempF);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYDailyWeather that = (THYDailyWeather) o;

        // The int code is compared first as the cheapest check; each string field then treats null
        // as equal only to null.
        if (weatherCode != that.weatherCode) return false;
        if (dayInShort != null ? !dayInShort.equals(that.dayInShort) : that.dayInShort != null) return false;
        if (displayDayName != null ? !displayDayName.equals(that.displayDayName) : that.displayDayName != null)
            return false;
        if (displayTempC != null ? !displayTempC.equals(that.displayTempC) : that.displayTempC != null) return false;
        if (displayTempF != null ? !displayTempF.equals(that.displayTempF) : that.displayTempF != null) return false;
        if (maxTempC != null ? !maxTempC.equals(that.maxTempC) : that.maxTempC != null) return false;
        if (maxTempF != null ? !maxTempF.equals(that.maxTempF) : that.maxTempF != null) return false;
        if (minTempC != null ? !minTempC.equals(that.minTempC) : that.minTempC != null) return false;
        if (minTempF != null ? !minTempF.equals(that.minTempF) : that.minTempF != null) return false;
        return weatherDesc != null ? weatherDesc.equals(that.weatherDesc) : that.weatherDesc == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with result = 31 * result + part, using 0 for a
        // null string. Example: all strings null and weatherCode 3 gives 0 through the seven
        // string steps, then 3, then 31 * 3 = 93, then 31 * 93 = 2883.
        int result = displayDayName != null ? displayDayName.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (dayInShort != null ? dayInShort.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (minTempC != null ? minTempC.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (maxTempC != null ? maxTempC.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (minTempF != null ? minTempF.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (maxTempF != null ? maxTempF.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (weatherDesc != null ? weatherDesc.hashCode() : 0);
        // The int code is added directly as its own hash.
        result = DEFAULT_HASHCODE_MULTIPLIER * result + weatherCode;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (displayTempC != null ? displayTempC.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (displayTempF != null ? displayTempF.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in a fixed order that the Parcel constructor below reads in the
        // same order; inserting, removing or reordering a field on one side only would shift every
        // later value.
        dest.writeString(this.displayDayName);
        dest.writeString(this.dayInShort);
        dest.writeString(this.minTempC);
        dest.writeString(this.maxTempC);
        dest.writeString(this.minTempF);
        dest.writeString(this.maxTempF);
        dest.writeString(this.weatherDesc);
        // The code is written as an int between two strings, so the reader must call readInt at
        // exactly this position.
        dest.writeInt(this.weatherCode);
        dest.writeString(this.displayTempC);
        dest.writeString(this.displayTempF);
    }

    /**
     * Reached through THYDailyWeatherCreator; it sets fields directly rather than through the
     * setters, mirroring writeToParcel one to one.
     */
    protected THYDailyWeather(Parcel in) {
        this.displayDayName = in.readString();
        this.dayInShort = in.readString();
        this.minTempC = in.readString();
        this.maxTempC = in.readString();
        this.minTempF = in.readString();
        this.maxTempF = in.readString();
        this.weatherDesc = in.readString();
        this.weatherCode = in.readInt();
        this.displayTempC = in.readString();
        this.displayTempF = in.readString();
    }

    public static final Creator<THYDailyWeather> CREATOR = new THYDailyWeatherCreator();

    public String getDisplayDayName() {
        return displayDayName;
    }

    public void setDisplayDayName(String displayDayName) {
        this.displayDayName = displayDayName;
    }

    public String getDayInShort() {
        return dayInShort;
    }

    public void setDayInShort(String dayInShort) {
        this.dayInShort = dayInShort;
    }

    public String getMinTempC() {
        return minTempC;
    }

    public void setMinTempC(String minTempC) {
        this.minTempC = minTempC;
    }

    public String getMaxTempC() {
        return maxTempC;
    }

    public void setMaxTempC(String maxTempC) {
        this.maxTempC = maxTempC;
    }

    public String getMinTempF() {
        return minTempF;
    }

    public void setMinTempF(String minTempF) {
        this.minTempF = minTempF;
    }

    public String getMaxTempF() {
        return maxTempF;
    }

    public void setMaxTempF(String maxTempF) {
        this.maxTempF = maxTempF;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getDisplayTempC() {
        return displayTempC;
    }

    public void setDisplayTempC(String displayTempC) {
        this.displayTempC = displayTempC;
    }

    public String getDisplayTempF() {
        return displayTempF;
    }

    public void setDisplayTempF(String displayTempF) {
        this.displayTempF = displayTempF;
    }

    /**
     * Gathers values through chained calls, where each setter stores one field and returns the
     * same Builder. Its fields are package-private so the THYDailyWeather constructor can read
     * them directly. A Builder can be reused: every build call creates a new object from whatever
     * values the Builder holds at that moment.
     */
    public static final class Builder {
        String displayDayName;
        String dayInShort;
        String minTempC;
        String maxTempC;
        String minTempF;
        String maxTempF;
        String weatherDesc;
        int weatherCode;
        String displayTempC;
        String displayTempF;

        public final Builder displayDayName(String displayDayName) {
            this.displayDayName = displayDayName;
            return this;
        }

        public final Builder dayInShort(String dayInShort) {
            this.dayInShort = dayInShort;
            return this;
        }

        public final Builder minTempC(String minTempC) {
            this.minTempC = minTempC;
            return this;
        }

        public final Builder maxTempC(String maxTempC) {
            this.maxTempC = maxTempC;
            return this;
        }

        public final Builder minTempF(String minTempF) {
            this.minTempF = minTempF;
            return this;
        }

        public final Builder maxTempF(String maxTempF) {
            this.maxTempF = maxTempF;
            return this;
        }

        public final Builder weatherDesc(String weatherDesc) {
            this.weatherDesc = weatherDesc;
            return this;
        }

        public final Builder weatherCode(int weatherCode) {
            this.weatherCode = weatherCode;
            return this;
        }

        public final Builder displayTempC(String displayTempC) {
            this.displayTempC = displayTempC;
            return this;
        }

        public final Builder displayTempF(String displayTempF) {
            this.displayTempF = displayTempF;
            return this;
        }

        /**
         * Returns a fresh instance; later changes to this Builder do not affect objects already
         * built, because the constructor copies the values.
         */
        public final THYDailyWeather build() {
            return new THYDailyWeather(this);
        }
    }
}
