/*
 * Models one flight leg: departure and arrival airport, city and country, the dates and time, the
 * cabin, an airline and the per-passenger flight infos. Instances are built through the nested
 * Builder, whose build passes itself to the package-private constructor, which copies every
 * builder field through the setters. The class is both Parcelable and Serializable. writeToParcel
 * and the Parcel constructor must keep one field order. equals and hashCode compare field values
 * null-safely over the same fields. The class and its methods are final, so none of this can be
 * overridden.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * THYFlight is a model for flight information.
 */
public final class THYFlight implements Parcelable, Serializable {
    /**
     * Odd multiplier for combining field hashes; since it is odd, multiplying the running result
     * by it modulo 2^32 does not discard bits.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    @SerializedName(value = "flightNumber")
    private String flightNumber;

    @SerializedName(value = "departureAirportCode")
    private String departureAirportCode;

    @SerializedName(value = "departureAirportName")
    private String departureAirportName;

    @SerializedName(value = "departureCityName")
    private String departureCityName;

    @SerializedName(value = "departureCountry")
    private String departureCountry;

    @SerializedName(value = "departureDate")
    private String departureDate;

    @SerializedName(value = "arrivalAirportCode")
    private String arrivalAirportCode;

    @SerializedName(value = "arrivalAirportName")
    private String arrivalAirportName;

    @SerializedName(value = "arrivalCityName")
    private String arrivalCityName;

    @SerializedName(value = "arrivalCountry")
    private String arrivalCountry;

    @SerializedName(value = "flightDate")
    private String flightDate;

    @SerializedName(value = "flightTime")
    private String flightTime;

    @SerializedName(value = "cabin")
    private String cabin;

    /**
     * A non-transient field, so Java serialization of a flight also needs THYAirline to be
     * Serializable at run time; the same holds for THYPassengerFlightInfo elements in the list
     * below.
     */
    private THYAirline airline;

    private ArrayList<THYPassengerFlightInfo> passengerFlightInfos;

    /**
     * Package-private, so code outside this package creates flights through Builder.build. Builder
     * fields that were never set arrive as null.
     */
    THYFlight(final Builder builder) {
        this.setFlightNumber(builder.flightNumber);
        this.setDepartureAirportCode(builder.departureAirportCode);
        this.setDepartureAirportName(builder.departureAirportName);
        this.setDepartureCityName(builder.departureCityName);
        this.setDepartureCountry(builder.departureCountry);
        this.setDepartureDate(builder.departureDate);
        this.setArrivalAirportCode(builder.arrivalAirportCode);
        this.setArrivalAirportName(builder.arrivalAirportName);
        this.setArrivalCityName(builder.arrivalCityName);
        this.setArrivalCountry(builder.arrivalCountry);
        this.setFlightDate(builder.flightDate);
        this.setFlightTime(builder.flightTime);
        this.setCabin(builder.cabin);
        this.setAirline(builder.airline);
        this.setPassengerFlightInfos(builder.passengerFlightInfos);
    }


    /**
     * Reads in exactly the order writeToParcel writes: thirteen strings, then the airline
     * parcelable, then the typed passenger list.
     */
    protected THYFlight(final Parcel in) {
        this.flightNumber = in.readString();
        this.departureAirportCode = in.readString();
        this.departureAirportName = in.readString();
        this.departureCityName = in.readString();
        this.departureCountry = in.readString();
        this.departureDate = in.readString();
        this.arrivalAirportCode = in.readString();
        this.arrivalAirportName = in.readString();
        this.arrivalCityName = in.readString();
        this.arrivalCountry = in.readString();
        this.flightDate = in.readString();
        this.flightTime = in.readString();
        this.cabin = in.readString();
        // writeParcelable stored the airline's class name, and this loader is used to resolve it;
        // a null airline comes back as null.
        this.airline = (THYAirline) in.readParcelable(THYAirline.class.getClassLoader());
        // Pairs with writeTypedList: no class names are stored, so THYPassengerFlightInfo.CREATOR
        // rebuilds each element directly. A list written as null is read back as null.
        this.passengerFlightInfos = in.createTypedArrayList(THYPassengerFlightInfo.CREATOR);
    }

    public static final Creator<THYFlight> CREATOR = new Creator<THYFlight>() {
        @Override
        public THYFlight createFromParcel(final Parcel in) {
            return new THYFlight(in);
        }

        @Override
        public THYFlight[] newArray(final int size) {
            return new THYFlight[size];
        }
    };

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.flightNumber);
        dest.writeString(this.departureAirportCode);
        dest.writeString(this.departureAirportName);
        dest.writeString(this.departureCityName);
        dest.writeString(this.departureCountry);
        dest.writeString(this.departureDate);
        dest.writeString(this.arrivalAirportCode);
        dest.writeString(this.arrivalAirportName);
        dest.writeString(this.arrivalCityName);
        dest.writeString(this.arrivalCountry);
        dest.writeString(this.flightDate);
        dest.writeString(this.flightTime);
        dest.writeString(this.cabin);
        dest.writeParcelable(this.airline, flags);
        // writeTypedList calls each element's own writeToParcel, so the passenger-info class must
        // read back the same layout it writes.
        dest.writeTypedList(this.passengerFlightInfos);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        // Same reference is equal at once. The getClass comparison admits only exact THYFlight
        // instances.
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        final THYFlight flight = (THYFlight) o;

        // Each clause is a null-safe comparison: two nulls match, and null against a value does
        // not. departureDate is not compared, so flights differing only in it are equal. airline
        // uses THYAirline.equals, and the list uses ArrayList.equals, which compares elements
        // pairwise in order.
        return (this.airline != null ? this.airline.equals(flight.airline) : flight.airline == null)
                && (this.arrivalAirportCode != null ? this.arrivalAirportCode.equals(flight.arrivalAirportCode) : flight.arrivalAirportCode == null)
                && (this.arrivalAirportName != null ? this.arrivalAirportName.equals(flight.arrivalAirportName) : flight.arrivalAirportName == null)
                && (this.arrivalCityName != null ? this.arrivalCityName.equals(flight.arrivalCityName) : flight.arrivalCityName == null)
                && (this.arrivalCountry != null ? this.arrivalCountry.equals(flight.arrivalCountry) : flight.arrivalCountry == null)
                && (this.cabin != null ? this.cabin.equals(flight.cabin) : flight.cabin == null)
                && (this.departureAirportCode != null ? this.departureAirportCode.equals(flight.departureAirportCode) : flight.departureAirportCode == null)
                && (this.departureAirportName != null ? this.departureAirportName.equals(flight.departureAirportName) : flight.departureAirportName == null)
                && (this.departureCityName != null ? this.departureCityName.equals(flight.departureCityName) : flight.departureCityName == null)
                && (this.departureCountry != null ? this.departureCountry.equals(flight.departureCountry) : flight.departureCountry == null)
                && (this.flightDate != null ? this.flightDate.equals(flight.flightDate) : flight.flightDate == null)
                && (this.flightNumber != null ? this.flightNumber.equals(flight.flightNumber) : flight.flightNumber == null)
                && (this.flightTime != null ? this.flightTime.equals(flight.flightTime) : flight.flightTime == null)
                && (this.passengerFlightInfos != null ? this.passengerFlightInfos.equals(flight.passengerFlightInfos) : flight.passengerFlightInfos == null);

    }

    @Override
    public final int hashCode() {
        // Folds fields as result = 31 * result + fieldHash, with null counting as 0. It covers the
        // same fourteen fields as equals and likewise skips departureDate, so equal flights get
        // equal hashes. With only flightNumber "A" (hash 65) set, the result is 65 multiplied by
        // 31 thirteen times in wrapping int arithmetic.
        int result = this.flightNumber != null ? this.flightNumber.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.departureAirportCode != null ? this.departureAirportCode.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.departureAirportName != null ? this.departureAirportName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.departureCityName != null ? this.departureCityName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.departureCountry != null ? this.departureCountry.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.arrivalAirportCode != null ? this.arrivalAirportCode.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.arrivalAirportName != null ? this.arrivalAirportName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.arrivalCityName != null ? this.arrivalCityName.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.arrivalCountry != null ? this.arrivalCountry.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.flightDate != null ? this.flightDate.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.flightTime != null ? this.flightTime.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.cabin != null ? this.cabin.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.airline != null ? this.airline.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (this.passengerFlightInfos != null ? this.passengerFlightInfos.hashCode() : 0);

        return result;
    }

    public final String getFlightNumber() {
        return this.flightNumber;
    }

    /**
     * Final matters here because the Builder constructor calls these setters while the object is
     * still being built.
     */
    public final void setFlightNumber(final String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public final String getDepartureDate() {
        return this.departureDate;
    }

    public final void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public final String getDepartureAirportCode() {
        return this.departureAirportCode;
    }

    public final void setDepartureAirportCode(final String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public final String getDepartureAirportName() {
        return this.departureAirportName;
    }

    public final void setDepartureAirportName(final String departureAirportName) {
        this.departureAirportName = departureAirportName;
    }

    public final String getDepartureCityName() {
        return this.departureCityName;
    }

    public final void setDepartureCityName(final String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public final String getDepartureCountry() {
        return this.departureCountry;
    }

    public final void setDepartureCountry(final String departureCountry) {
        this.departureCountry = departureCountry;
    }

    public final String getArrivalAirportCode() {
        return this.arrivalAirportCode;
    }

    public final void setArrivalAirportCode(final String arrivalAirportCode) {
        this.arrivalAirportCode = arrivalAirportCode;
    }

    public final String getArrivalAirportName() {
        return this.arrivalAirportName;
    }

    public final void setArrivalAirportName(final String arrivalAirportName) {
        this.arrivalAirportName = arrivalAirportName;
    }

    public final String getArrivalCityName() {
        return this.arrivalCityName;
    }

    public final void setArrivalCityName(final String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public final String getArrivalCountry() {
        return this.arrivalCountry;
    }

    public final void setArrivalCountry(final String arrivalCountry) {
        this.arrivalCountry = arrivalCountry;
    }

    public final String getFlightDate() {
        return this.flightDate;
    }

    public final void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public final String getFlightTime() {
        return this.flightTime;
    }

    public final void setFlightTime(String flightTime) {
        this.flightTime = flightTime;
    }

    public final String getCabin() {
        return this.cabin;
    }

    public final void setCabin(final String cabin) {
        this.cabin = cabin;
    }

    public final THYAirline getAirline() {
        return this.airline;
    }

    public final void setAirline(final THYAirline airline) {
        this.airline = airline;
    }

    /**
     * Returns the stored list itself, so changing it changes this flight's equals and hashCode
     * results, for example while the flight sits in a hash-based collection.
     */
    public final ArrayList<THYPassengerFlightInfo> getPassengerFlightInfos() {
        return this.passengerFlightInfos;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public final void setPassengerFlightInfos(final ArrayList<THYPassengerFlightInfo> passengerFlightInfos) {
        this.passengerFlightInfos = passengerFlightInfos;
    }

    /**
     * Builder for {@link THYFlight} model.
     */
    public static final class Builder {
        /**
         * Package-private fields read directly by the THYFlight constructor; all start as null.
         */
        String flightNumber;
        String departureAirportCode;
        String departureAirportName;
        String departureCityName;
        String departureCountry;
        String arrivalAirportCode;
        String arrivalAirportName;
        String arrivalCityName;
        String arrivalCountry;
        String flightDate;
        String flightTime;
        String cabin;
        THYAirline airline;
        ArrayList<THYPassengerFlightInfo> passengerFlightInfos;
        String departureDate;

        public Builder() {
        }

        /**
         * Stores the value and returns this so calls chain; setting the same field twice keeps the
         * last value.
         */
        public final Builder flightNumber(final String val) {
            this.flightNumber = val;

            return this;
        }

        public final Builder departureAirportCode(final String val) {
            this.departureAirportCode = val;

            return this;
        }

        public final Builder departureAirportName(final String val) {
            this.departureAirportName = val;

            return this;
        }

        public final Builder departureCityName(final String val) {
            this.departureCityName = val;

            return this;
        }

        public final Builder departureCountry(final String val) {
            this.departureCountry = val;

            return this;
        }

        public final Builder departureDate(final String val) {
            this.departureDate = val;

            return this;
        }

        public final Builder arrivalAirportCode(final String val) {
            this.arrivalAirportCode = val;

            return this;
        }

        public final Builder arrivalAirportName(final String val) {
            this.arrivalAirportName = val;

            return this;
        }

        public final Builder arrivalCityName(final String val) {
            this.arrivalCityName = val;

            return this;
        }

        public final Builder arrivalCountry(final String val) {
            this.arrivalCountry = val;

            return this;
        }

        public final Builder flightDate(final String val) {
            this.flightDate = val;

            return this;
        }

        public final Builder flightTime(final String val) {
            this.flightTime = val;

            return this;
        }

        public final Builder cabin(final String val) {
            this.cabin = val;

            return this;
        }

        public final Builder airline(final THYAirline val) {
            this.airline = val;

            return this;
        }

        public final Builder passengerFlightInfos(final ArrayList<THYPassengerFlightInfo> val) {
            this.passengerFlightInfos = val;

            return this;
        }

        /**
         * Each call makes a new flight from the current values, so the builder can be reused.
         * Every flight built from it shares the same passengerFlightInfos list reference.
         */
        public final THYFlight build() {
            return new THYFlight(this);
        }
    }

}
