/*
 * Holds what a connected-ticket view holder needs: the parent ViewGroup, the passengers, a map
 * from flight code string to THYMyTripsFlight, four listener callbacks and a flag for the check-in
 * button. Instances come only from the nested Builder, where callers chain setters and then call
 * build, which passes the Builder to the private constructor to copy every field. The model has no
 * setters, so each reference stays as set at build time. The list and map are stored as the
 * caller's own objects, so later changes to them show through the getters.
 */
package com.renribex.mobile.models;

import android.view.ViewGroup;

import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckInListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckedChangeListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemPassengerClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;

import java.util.HashMap;
import java.util.List;

public final class ConnectedTicketViewHolderModel {
    private ViewGroup parent;
    private OnFlightItemCheckInListener checkInListener;
    private List<THYMyTripsPassenger> passengerList;
    /**
     * Declared as HashMap rather than Map, so callers must pass a HashMap or a subclass of it; a
     * lookup by a code with no entry returns null.
     */
    private HashMap<String, THYMyTripsFlight> flightCodeSegmentMap;
    private OnFlightItemPassengerClickListener passengerClickListener;
    private OnFlightItemCheckedChangeListener checkedChangeListener;
    private OnFlightItemTransferInfoListener transferInfoListener;
    /**
     * Stays false when the Builder's checkInButtonVisible setter is never called.
     */
    private boolean checkInButtonVisible;

    /**
     * Private, so instances can only come from Builder.build. It reads the Builder's private
     * fields directly, which Java allows for a nested class, and any field the caller never set
     * arrives here as null.
     */
    private ConnectedTicketViewHolderModel(Builder builder) {
        parent = builder.parent;
        checkInListener = builder.checkInListener;
        passengerList = builder.passengerList;
        flightCodeSegmentMap = builder.flightCodeSegmentMap;
        passengerClickListener = builder.passengerClickListener;
        checkedChangeListener = builder.checkedChangeListener;
        transferInfoListener = builder.transferInfoListener;
        checkInButtonVisible = builder.checkInButtonVisible;
    }

    public final ViewGroup getParent() {
        return parent;
    }

    public final OnFlightItemCheckInListener getCheckInListener() {
        return checkInListener;
    }

    public final List<THYMyTripsPassenger> getPassengerList() {
        return passengerList;
    }

    public final HashMap<String, THYMyTripsFlight> getFlightCodeSegmentMap() {
        return flightCodeSegmentMap;
    }

    public final OnFlightItemPassengerClickListener getPassengerClickListener() {
        return passengerClickListener;
    }

    public final OnFlightItemCheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public final OnFlightItemTransferInfoListener getTransferInfoListener() {
        return transferInfoListener;
    }

    public final boolean isCheckInButtonVisible() {
        return checkInButtonVisible;
    }

    /**
     * Each setter stores its argument and returns this, so calls can be chained in any order, and
     * a later call to the same setter overwrites the earlier value.
     */
    public static final class Builder {
        private ViewGroup parent;
        private OnFlightItemCheckInListener checkInListener;
        private List<THYMyTripsPassenger> passengerList;
        private HashMap<String, THYMyTripsFlight> flightCodeSegmentMap;
        private OnFlightItemPassengerClickListener passengerClickListener;
        private OnFlightItemCheckedChangeListener checkedChangeListener;
        private OnFlightItemTransferInfoListener transferInfoListener;
        private boolean checkInButtonVisible;

        public final Builder parent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public final Builder checkInListener(OnFlightItemCheckInListener checkInListener) {
            this.checkInListener = checkInListener;
            return this;
        }

        public final Builder passengerList(List<THYMyTripsPassenger> passengerList) {
            this.passengerList = passengerList;
            return this;
        }

        public final Builder flightCodeSegmentMap(HashMap<String, THYMyTripsFlight> flightCodeSegmentMap) {
            this.flightCodeSegmentMap = flightCodeSegmentMap;
            return this;
        }

        public final Builder passengerClickListener(OnFlightItemPassengerClickListener passengerClickListener) {
            this.passengerClickListener = passengerClickListener;
            return this;
        }

        public final Builder checkedChangeListener(OnFlightItemCheckedChangeListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
            return this;
        }

        public final Builder transferInfoListener(OnFlightItemTransferInfoListener transferInfoListener) {
            this.transferInfoListener = transferInfoListener;
            return this;
        }

        public final Builder checkInButtonVisible(boolean checkInButtonVisible) {
            this.checkInButtonVisible = checkInButtonVisible;
            return this;
        }

        /**
         * May be called more than once, and each call yields a new model that shares the same
         * list, map and listener references as the others.
         */
        public final ConnectedTicketViewHolderModel build() {
            return new ConnectedTicketViewHolderModel(this);
        }
    }
}
