/*
 * Holds the inputs of a flight availability search and the flights the user picks, and declares
 * the search and fare requests that subclasses build from them. A concrete Builder collects the
 * inputs and its build2 calls the matching subclass constructor, which chains to this one. Picks
 * are stored as flight-and-fare wrappers in a two-slot array: slot 0 is the departure and slot 1
 * the return. writeToParcel and the Parcel constructor use one fixed field order, and subclasses
 * append their own fields after calling super.
 */
package com.renribex.mobile.ui.model.availability;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.renribex.mobile.events.FlightSelectedEvent;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;
import com.renribex.mobile.ui.model.FlightDatesArray;
import com.renribex.mobile.ui.model.FlightDatesArrayIndexWrapper;
import com.renribex.mobile.ui.model.THYFlightListItemModelWrapper;
import com.renribex.mobile.util.TripType;

import java.util.Arrays;
import java.util.Date;

public abstract class AvailabilityViewModel implements Parcelable {
    private final THYPort departurePort;
    private final THYPort arrivalPort;
    private final String cabinType;
    private Date departureDate;
    private Date returnDate;
    private final PassengerSelection passengerSelection;
    private final TripType tripType;
    private final boolean returnEnabled;
    /**
     * Null until the first selectDeparture or selectReturn, then always length 2. The Builder
     * constructor never sets it, so a freshly built model has no selections.
     */
    private THYFlightListItemModelWrapper[] selectedFlights;

    public AvailabilityViewModel(Builder builder) {
        this.departurePort = builder.departurePort;
        this.arrivalPort = builder.arrivalPort;
        this.cabinType = builder.cabinType;
        this.departureDate = builder.departureDate;
        this.returnDate = builder.returnDate;
        this.passengerSelection = builder.passengerSelection;
        this.tripType = builder.tripType;
        this.returnEnabled = builder.returnEnabled;
    }

    /**
     * A null trip type counts as not one way.
     */
    public final boolean isOneWay() {
        return TripType.ONEWAY == this.tripType;
    }

    public abstract THYBaseRequest createSearchRequest();

    public abstract THYBaseRequest createReturnSearchRequest();

    public abstract THYBaseRequest createSelectedFlightRequest();

    /**
     * A single-entry date list holding the departure date, with index 0 marking it.
     */
    public FlightDatesArrayIndexWrapper getDepartureDates() {
        SparseArray<Date> dates = new SparseArray<>();
        dates.put(0, departureDate);
        return new FlightDatesArrayIndexWrapper(new FlightDatesArray(dates), 0);
    }

    /**
     * Entry 0 is the departure date and entry 1 the return date. The wrapper index of 1 points at
     * the return entry.
     */
    public FlightDatesArrayIndexWrapper getRoundTripDates() {
        SparseArray<Date> dates = new SparseArray<>();
        dates.put(0, departureDate);
        dates.put(1, returnDate);
        return new FlightDatesArrayIndexWrapper(new FlightDatesArray(dates), 1);
    }

    /**
     * The base event carries only the item and fare; the reissue subclass overrides this to attach
     * the model as well.
     */
    public FlightSelectedEvent createSelectedEvent(THYFlightListItemModel itemModel, FlightSelectionListener.FareType fareType) {
        return new FlightSelectedEvent(itemModel, fareType);
    }

    public final void selectDeparture(THYFlightListItemModel itemModel, FlightSelectionListener.FareType fareType) {
        storeSelection(itemModel, fareType, 0);
    }

    public final void selectReturn(THYFlightListItemModel itemModel, FlightSelectionListener.FareType fareType) {
        storeSelection(itemModel, fareType, 1);
    }

    public final THYFlightListItemModelWrapper getSelectedDeparture() {
        // Returns null both before any selection and when only the return slot has been filled.
        return selectedFlights == null ? null : selectedFlights[0];
    }

    public final THYFlightListItemModelWrapper getSelectedReturn() {
        return selectedFlights == null ? null : selectedFlights[1];
    }

    /**
     * Keeps the array and nulls both slots, so the getters return null afterwards.
     */
    public final void clearSelections() {
        if (selectedFlights != null) {
            Arrays.fill(selectedFlights, null);
        }
    }

    /**
     * Allocates the two-slot array lazily. Selecting the same slot again replaces the earlier
     * wrapper.
     */
    private void storeSelection(THYFlightListItemModel itemModel, FlightSelectionListener.FareType fareType, int index) {
        if (this.selectedFlights == null) {
            this.selectedFlights = new THYFlightListItemModelWrapper[2];
        }
        this.selectedFlights[index] = new THYFlightListItemModelWrapper(itemModel, fareType);
    }

    public abstract boolean isReissueFlow();

    public final THYPort getDeparturePort() {
        return departurePort;
    }

    public final THYPort getArrivalPort() {
        return arrivalPort;
    }

    public final String getCabinType() {
        return cabinType;
    }

    public final Date getDepartureDate() {
        return departureDate;
    }

    public final void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public final Date getReturnDate() {
        return returnDate;
    }

    public final void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public final PassengerSelection getPassengerSelection() {
        return passengerSelection;
    }

    public final TripType getTripType() {
        return tripType;
    }

    /**
     * Not final: the domestic subclass overrides it to always return false.
     */
    public boolean isReturnEnabled() {
        return returnEnabled;
    }

    /**
     * The reissue base overrides this to return its singleFlight flag.
     */
    public boolean isSelectable() {
        return true;
    }

    /**
     * Returns the stored array itself, so writes through it change the kept selections.
     */
    public final THYFlightListItemModelWrapper[] getSelectedFlights() {
        return selectedFlights;
    }

    public boolean isAddOperation() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Dates are written as epoch milliseconds, with -1 for null. The trip type is written as an
     * ordinal with -1 for null, and the boolean as one byte. The Parcel constructor must read in
     * exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.departurePort, flags);
        dest.writeParcelable(this.arrivalPort, flags);
        dest.writeString(this.cabinType);
        dest.writeLong(this.departureDate != null ? this.departureDate.getTime() : -1);
        dest.writeLong(this.returnDate != null ? this.returnDate.getTime() : -1);
        dest.writeSerializable(this.passengerSelection);
        dest.writeInt(this.tripType == null ? -1 : this.tripType.ordinal());
        dest.writeByte(this.returnEnabled ? (byte) 1 : (byte) 0);
        dest.writeTypedArray(this.selectedFlights, flags);
    }

    /**
     * Subclass Parcel constructors call this first and then read their own fields, mirroring the
     * write side.
     */
    protected AvailabilityViewModel(Parcel in) {
        this.departurePort = in.readParcelable(THYPort.class.getClassLoader());
        this.arrivalPort = in.readParcelable(THYPort.class.getClassLoader());
        this.cabinType = in.readString();
        long tmpDepartureDate = in.readLong();
        this.departureDate = tmpDepartureDate == -1 ? null : new Date(tmpDepartureDate);
        long tmpReturnDate = in.readLong();
        this.returnDate = tmpReturnDate == -1 ? null : new Date(tmpReturnDate);
        this.passengerSelection = (PassengerSelection) in.readSerializable();
        int tmpTripType = in.readInt();
        this.tripType = tmpTripType == -1 ? null : TripType.values()[tmpTripType];
        this.returnEnabled = in.readByte() != 0;
        this.selectedFlights = in.createTypedArray(THYFlightListItemModelWrapper.CREATOR);
    }

    /**
     * The fields are package-private so constructors in this package read them directly. The
     * setters return this base Builder type, so in a chain any subclass-specific setters must come
     * before them, or the chain needs a cast.
     */
    public static abstract class Builder {
        THYPort departurePort;
        THYPort arrivalPort;
        String cabinType;
        Date departureDate;
        Date returnDate;
        PassengerSelection passengerSelection;
        TripType tripType;
        boolean returnEnabled;

        public final Builder setDeparturePort(THYPort departurePort) {
            this.departurePort = departurePort;
            return this;
        }

        public final Builder setArrivalPort(THYPort arrivalPort) {
            this.arrivalPort = arrivalPort;
            return this;
        }

        public final Builder setCabinType(String cabinType) {
            this.cabinType = cabinType;
            return this;
        }

        public final Builder setDepartureDate(Date departureDate) {
            this.departureDate = departureDate;
            return this;
        }

        public final Builder setReturnDate(Date returnDate) {
            this.returnDate = returnDate;
            return this;
        }

        public final Builder setPassengerSelection(PassengerSelection passengerSelection) {
            this.passengerSelection = passengerSelection;
            return this;
        }

        public final Builder setTripType(TripType tripType) {
            this.tripType = tripType;
            return this;
        }

        public final Builder setReturnEnabled(boolean returnEnabled) {
            this.returnEnabled = returnEnabled;
            return this;
        }

        /**
         * Each concrete Builder returns its own subclass here, passing itself to that subclass's
         * constructor.
         */
        public abstract AvailabilityViewModel build2();

    }
}
