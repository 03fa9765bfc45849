/*
 * Immutable request model for a flight availability query: cabin, airports, date, whether it is a
 * single or a second flight, the first flight's id and the flight to change. Values are collected
 * on the nested Builder and copied into private fields by a package-private constructor, so code
 * outside the package gets instances only through build(). Gson annotations fix each JSON key, so
 * the fields can be renamed without changing what is sent.
 */
package com.renribex.mobile.network.request.model;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;

public final class THYRequestModelReissueAvailability extends MTSBaseRequestModel {

    @SerializedName(value = "cabinType")
    private String cabinType;

    @SerializedName(value = "departureAirportCode")
    private String departureAirportCode;

    @SerializedName(value = "arrivalAirportCode")
    private String arrivalAirportCode;

    @SerializedName(value = "flightDate")
    private String flightDate;

    /**
     * The JSON keys keep the is prefix that the Java names drop; for example singleFlight is sent
     * as isSingleFlight.
     */
    @SerializedName(value = "isSingleFlight")
    private boolean singleFlight;

    @SerializedName(value = "isSecondFlight")
    private boolean secondFlight;

    @SerializedName(value = "firstFlightId")
    private String firstFlightId;

    @SerializedName(value = "flightToChange")
    private String flightToChange;

    /**
     * Mutable builder; each setter returns this for chaining, and any value left unset stays null,
     * or false for the two flags.
     */
    public static final class Builder {
        String cabinType;
        String departureAirportCode;
        String arrivalAirportCode;
        String flightDate;
        boolean singleFlight;
        boolean secondFlight;
        String firstFlightId;
        String flightToChange;

        public Builder cabinType(String cabinType) {
            this.cabinType = cabinType;
            return this;
        }

        public Builder departureAirportCode(String departureAirportCode) {
            this.departureAirportCode = departureAirportCode;
            return this;
        }

        public Builder arrivalAirportCode(String arrivalAirportCode) {
            this.arrivalAirportCode = arrivalAirportCode;
            return this;
        }

        public Builder flightDate(String flightDate) {
            this.flightDate = flightDate;
            return this;
        }

        public Builder singleFlight(boolean singleFlight) {
            this.singleFlight = singleFlight;
            return this;
        }

        public Builder secondFlight(boolean secondFlight) {
            this.secondFlight = secondFlight;
            return this;
        }

        public Builder firstFlightId(String firstFlightId) {
            this.firstFlightId = firstFlightId;
            return this;
        }

        public Builder flightToChange(String flightToChange) {
            this.flightToChange = flightToChange;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so the builder can be
         * reused or changed afterwards without affecting instances already built.
         */
        public THYRequestModelReissueAvailability build() {
            return new THYRequestModelReissueAvailability(this);
        }
    }

    THYRequestModelReissueAvailability(Builder builder) {
        cabinType = builder.cabinType;
        departureAirportCode = builder.departureAirportCode;
        arrivalAirportCode = builder.arrivalAirportCode;
        flightDate = builder.flightDate;
        singleFlight = builder.singleFlight;
        secondFlight = builder.secondFlight;
        firstFlightId = builder.firstFlightId;
        flightToChange = builder.flightToChange;
    }
}
