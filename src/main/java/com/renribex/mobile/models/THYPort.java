/*
 * Holds one airport record, filled either by Gson from the JSON keys in the SerializedName
 * annotations or by Builder, whose build() passes each value through the setters. Instances move
 * between Android components as a Parcelable, with writeToParcel and the Parcel constructor
 * sharing one field order, and they are also Serializable. equals and hashCode use the same twelve
 * fields and leave out cityCode, group and groupAirportCodes. getLatLng turns the string
 * coordinates in the location map into a map LatLng.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class THYPort implements Parcelable, Serializable {

    /**
     * Factor that hashCode applies once per field as it folds each hash into the running result.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    @SerializedName("airportName")
    private String name;
    @SerializedName("enAirportName")
    private String enName;
    @SerializedName("trAirportName")
    private String trName;
    @SerializedName("airportCode")
    private String code;
    @SerializedName("cityCode")
    private String cityCode;
    @SerializedName("cityName")
    private String city;
    @SerializedName("enCityName")
    private String enCity;
    @SerializedName("trCityName")
    private String trCity;
    @SerializedName("countryName")
    private String country;
    @SerializedName("enCountryName")
    private String enCountry;
    @SerializedName("trCountryName")
    private String trCountry;
    /**
     * Has no SerializedName, so Gson matches it by the field name. getLatLng expects decimal
     * strings under the keys "latitude" and "longitude".
     */
    private HashMap<String,String> location;
    @SerializedName("domestic")
    private boolean isDomestic;
    /**
     * group and groupAirportCodes travel through the parcel but play no part in equals or
     * hashCode.
     */
    @SerializedName("group")
    private boolean group;
    @SerializedName("groupAirportCodes")
    private ArrayList<String> groupAirportCodes;

    /**
     * Reached only through Builder.build(). The setters store the builder's map and list
     * references as they are, so the port shares them with the builder.
     */
    THYPort(Builder builder) {
        setName(builder.name);
        setEnName(builder.enName);
        setTrName(builder.trName);
        setCode(builder.code);
        setCityCode(builder.cityCode);
        setCity(builder.city);
        setEnCity(builder.enCity);
        setTrCity(builder.trCity);
        setCountry(builder.country);
        setEnCountry(builder.enCountry);
        setTrCountry(builder.trCountry);
        setLocation(builder.location);
        setDomestic(builder.isDomestic);
        setGroup(builder.group);
        setGroupAirportCodes(builder.groupAirportCodes);
    }

    /**
     * Used by Parcel to rebuild a port through the protected Parcel constructor.
     */
    public static final Creator<THYPort> CREATOR = new Creator<THYPort>() {
        @Override
        public THYPort createFromParcel(Parcel source) {
            return new THYPort(source);
        }

        @Override
        public THYPort[] newArray(int size) {
            return new THYPort[size];
        }
    };

    /**
     * Any field that is never set stays null, or false for the flags, and reaches the port that
     * way.
     */
    public static final class Builder {
        String name;
        String enName;
        String trName;
        String code;
        String cityCode;
        String city;
        String enCity;
        String trCity;
        String country;
        String enCountry;
        String trCountry;
        HashMap<String,String> location;
        boolean isDomestic;
        boolean group;
        ArrayList<String> groupAirportCodes;

        public Builder() {
            super();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder enName(String enName) {
            this.enName = enName;
            return this;
        }

        public Builder trName(String trName) {
            this.trName = trName;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder enCity(String enCity) {
            this.enCity = enCity;
            return this;
        }

        public Builder trCity(String trCity) {
            this.trCity = trCity;
            return this;
        }

        public Builder country(String country){
            this.country = country;
            return this;
        }

        public Builder enCountry(String enCountry) {
            this.enCountry = enCountry;
            return this;
        }

        public Builder trCountry(String trCountry) {
            this.trCountry = trCountry;
            return this;
        }

        public Builder location(HashMap<String,String> location) {
            this.location = location;
            return this;
        }

        public Builder isDomestic(boolean isDomestic) {
            this.isDomestic = isDomestic;
            return this;
        }

        public Builder group(boolean group) {
            this.group = group;
            return this;
        }

        public Builder groupAirportCodes(ArrayList<String> groupAirportCodes){
            this.groupAirportCodes = groupAirportCodes;
            return this;
        }

        /**
         * Each call creates a new port, but every port built from one builder shares its location
         * map and airport code list.
         */
        public THYPort build() {
            return new THYPort(this);
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Compares exact classes, so an object of any other type is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        THYPort thyPort = (THYPort) o;

        // Each string and the map are compared null-safely: two nulls count as equal, and null
        // against a value counts as different.
        if (isDomestic != thyPort.isDomestic) return false;
        if (city != null ? !city.equals(thyPort.city) : thyPort.city != null)
            return false;
        if (code != null ? !code.equals(thyPort.code) : thyPort.code != null)
            return false;
        if (country != null ? !country.equals(thyPort.country) : thyPort.country != null)
            return false;
        if (enCity != null ? !enCity.equals(thyPort.enCity) : thyPort.enCity != null)
            return false;
        if (enCountry != null ? !enCountry.equals(thyPort.enCountry) : thyPort.enCountry != null)
            return false;
        if (enName != null ? !enName.equals(thyPort.enName) : thyPort.enName != null)
            return false;
        if (location != null ? !location.equals(thyPort.location) : thyPort.location != null)
            return false;
        if (name != null ? !name.equals(thyPort.name) : thyPort.name != null)
            return false;
        if (trCity != null ? !trCity.equals(thyPort.trCity) : thyPort.trCity != null)
            return false;
        if (trCountry != null ? !trCountry.equals(thyPort.trCountry) : thyPort.trCountry != null)
            return false;
        if (trName != null ? !trName.equals(thyPort.trName) : thyPort.trName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {

        int result;
        // Each step computes 31 times the previous result plus the field's hash, with null adding
        // 0. If every field is null and isDomestic is true, the result stays 0 until the last
        // step, which gives 31*0+1 = 1.
        result = name != null ? name.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (enName != null ? enName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (trName != null ? trName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (code != null ? code.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (city != null ? city.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (enCity != null ? enCity.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (trCity != null ? trCity.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (country != null ? country.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (enCountry != null ? enCountry.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (trCountry != null ? trCountry.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (location != null ? location.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (isDomestic ? 1 : 0);

        return result;
    }

    /**
     * Falls back to 0.0 for any coordinate that cannot be read instead of throwing.
     */
    public LatLng getLatLng() {
        Double latitude = 0.0;
        Double longitude = 0.0;
        try {
            // parseDouble throws NumberFormatException on text that is not numeric, and
            // NullPointerException when the map is null or a key is missing.
            latitude = Double.parseDouble(location.get("latitude"));
            longitude = Double.parseDouble(location.get("longitude"));
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            // Both catches swallow the exception, so control falls through to the fallback return
            // below.
            e.getMessage();
        } catch (NullPointerException e) {
            e.getMessage();
        }

        // Keeps any value parsed before the failure. If "latitude" is "41.0" and "longitude" is
        // "abc", the result is LatLng(41.0, 0.0).
        return new LatLng(latitude,longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly. Moving or
     * adding a field on only one side shifts every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.trName);
        dest.writeString(this.code);
        dest.writeString(this.cityCode);
        dest.writeString(this.city);
        dest.writeString(this.enCity);
        dest.writeString(this.trCity);
        dest.writeString(this.country);
        dest.writeString(this.enCountry);
        dest.writeString(this.trCountry);
        // The HashMap goes in as a Serializable and is cast back to HashMap<String,String> when
        // read.
        dest.writeSerializable(this.location);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isDomestic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.group ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.groupAirportCodes);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    protected THYPort(Parcel in) {
        this.name = in.readString();
        this.enName = in.readString();
        this.trName = in.readString();
        this.code = in.readString();
        this.cityCode = in.readString();
        this.city = in.readString();
        this.enCity = in.readString();
        this.trCity = in.readString();
        this.country = in.readString();
        this.enCountry = in.readString();
        this.trCountry = in.readString();
        this.location = (HashMap<String,String>) in.readSerializable();
        this.isDomestic = in.readByte() != 0;
        this.group = in.readByte() != 0;
        this.groupAirportCodes = in.createStringArrayList();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getTrName() {
        return trName;
    }

    public void setTrName(String trName) {
        this.trName = trName;
    }

    public String getEnCity() {
        return enCity;
    }

    public void setEnCity(String enCity) {
        this.enCity = enCity;
    }

    public String getTrCity() {
        return trCity;
    }

    public void setTrCity(String trCity) {
        this.trCity = trCity;
    }

    public String getEnCountry() {
        return enCountry;
    }

    public void setEnCountry(String enCountry) {
        this.enCountry = enCountry;
    }

    public String getTrCountry() {
        return trCountry;
    }

    public void setTrCountry(String trCountry) {
        this.trCountry = trCountry;
    }

    public HashMap<String,String> getLocation() {
        return location;
    }

    public void setLocation(HashMap<String,String> location) {
        this.location = location;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isDomestic() {
        return isDomestic;
    }

    public void setDomestic(boolean domestic) {
        isDomestic = domestic;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this port.
     */
    public ArrayList<String> getGroupAirportCodes() {
        return groupAirportCodes;
    }

    public void setGroupAirportCodes(ArrayList<String> groupAirportCodes) {
        this.groupAirportCodes = groupAirportCodes;
    }
}
