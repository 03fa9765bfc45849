/*
 * Bundles the inputs for a flight list adapter: the flights, the passengers, whether the booking
 * is ticketed, four listener callbacks and the id of an added flight. Instances come only from the
 * nested Builder, whose chained setters fill fields that build copies into the private
 * constructor. The model has no setters, so each reference is fixed after build. The lists are
 * still the caller's own objects, so later changes to them show through the getters. Fields left
 * unset stay null, and isTicketed stays false.
 */
package com.renribex.mobile.models;

import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckInListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemInfoClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemPassengerClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;

import java.util.List;

public final class FlightAdapterModel {
    private List<THYMyTripsFlight> flightList;
    /**
     * Defaults to false when the Builder's isTicketed setter is not called.
     */
    private boolean isTicketed;
    private List<THYMyTripsPassenger> passengerList;
    private OnFlightItemPassengerClickListener passengerClickListener;
    private OnFlightItemCheckInListener flightItemCheckInListener;
    /**
     * Typed to THYMyTripsFlight, so the callback receives flight items rather than passengers.
     */
    private OnFlightItemInfoClickListener<THYMyTripsFlight> listenerFlightInfoClick;
    private OnFlightItemTransferInfoListener transferInfoListener;
    /**
     * Stays null unless it is set on the Builder; the model does not check it against flightList.
     */
    private String addedFlightId;

    /**
     * Private, so build is the only way to create an instance. It reads the Builder's private
     * fields, which the nested class permits.
     */
    private FlightAdapterModel(Builder builder) {
        flightList = builder.flightList;
        isTicketed = builder.isTicketed;
        passengerList = builder.passengerList;
        passengerClickListener = builder.passengerClickListener;
        flightItemCheckInListener = builder.flightItemCheckInListener;
        listenerFlightInfoClick = builder.listenerFlightInfoClick;
        transferInfoListener = builder.transferInfoListener;
        addedFlightId = builder.addedFlightId;
    }

    public final List<THYMyTripsFlight> getFlightList() {
        return flightList;
    }

    public final boolean isTicketed() {
        return isTicketed;
    }

    public final List<THYMyTripsPassenger> getPassengerList() {
        return passengerList;
    }

    public final OnFlightItemPassengerClickListener getPassengerClickListener() {
        return passengerClickListener;
    }

    public final OnFlightItemCheckInListener getFlightItemCheckInListener() {
        return flightItemCheckInListener;
    }

    public final OnFlightItemInfoClickListener<THYMyTripsFlight> getListenerFlightInfoClick() {
        return listenerFlightInfoClick;
    }

    public final OnFlightItemTransferInfoListener getTransferInfoListener() {
        return transferInfoListener;
    }

    public final String getAddedFlightId() {
        return addedFlightId;
    }

    /**
     * Each setter stores its argument and returns this for chaining, and calling the same setter
     * twice keeps only the last value.
     */
    public static final class Builder {
        private List<THYMyTripsFlight> flightList;
        private boolean isTicketed;
        private List<THYMyTripsPassenger> passengerList;
        private OnFlightItemPassengerClickListener passengerClickListener;
        private OnFlightItemCheckInListener flightItemCheckInListener;
        private OnFlightItemInfoClickListener<THYMyTripsFlight> listenerFlightInfoClick;
        private OnFlightItemTransferInfoListener transferInfoListener;
        private String addedFlightId;

        public final Builder flightList(List<THYMyTripsFlight> flightList) {
            this.flightList = flightList;
            return this;
        }

        public final Builder isTicketed(boolean isTicketed) {
            this.isTicketed = isTicketed;
            return this;
        }

        public final Builder passengerList(List<THYMyTripsPassenger> passengerList) {
            this.passengerList = passengerList;
            return this;
        }

        public final Builder passengerClickListener(OnFlightItemPassengerClickListener passengerClickListener) {
            this.passengerClickListener = passengerClickListener;
            return this;
        }

        public final Builder flightItemCheckInListener(OnFlightItemCheckInListener flightItemCheckInListener) {
            this.flightItemCheckInListener = flightItemCheckInListener;
            return this;
        }

        public final Builder listenerFlightInfoClick(OnFlightItemInfoClickListener<THYMyTripsFlight> listenerFlightInfoClick) {
            this.listenerFlightInfoClick = listenerFlightInfoClick;
            return this;
        }

        public final Builder transferInfoListener(OnFlightItemTransferInfoListener transferInfoListener) {
            this.transferInfoListener = transferInfoListener;
            return this;
        }

        public final Builder addedFlightId(String addedFlightId) {
            this.addedFlightId = addedFlightId;
            return this;
        }

        /**
         * Each call creates a new model, and repeated calls share the same list and listener
         * references.
         */
        public final FlightAdapterModel build() {
            return new FlightAdapterModel(this);
        }
    }
}
