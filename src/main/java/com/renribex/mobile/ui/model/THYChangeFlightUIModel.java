/*
 * Tracks a flight change in progress for the flights chosen from a trip list. It holds the
 * original departure and arrival dates, newly chosen dates, port overrides and the cabin. Getters
 * return a stored override for an index and otherwise fall back to the flight's original value.
 * Date bounds for one index come from the neighbouring flights. The whole state is Parcelable and
 * is written and read in one fixed order.
 */
package com.renribex.mobile.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.util.CabinType;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.SparseArrayUtil;
import com.renribex.mobile.util.SparseBooleanArrayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * In order to encapsulate flight change process, keep down information and have a single point
 * representation.
 */
public class THYChangeFlightUIModel implements Parcelable {

    /**
     * Holds only the chosen flights. Lookups by index use get, while getFlightIds walks them by
     * position with valueAt.
     */
    private SparseArray<THYMyTripsFlight> flights;
    /**
     * Dates chosen by the user, keyed by index. The array is empty after construction, so getDate
     * returns original departures until setDate is called.
     */
    private FlightDatesArray changedDates;
    /**
     * Both arrays are built from the full, unfiltered flight list and keyed by its positions.
     */
    private FlightDatesArray departureDates;
    private FlightDatesArray arrivalDates;
    /**
     * Override arrays stay null until the matching setter first creates them.
     */
    private SparseArray<THYPort> originPorts;
    private SparseArray<THYPort> targetPorts;
    private CabinType selectedCabin;
    private CabinType defaultCabin;

    /**
     * We make analysis to find out default cabin type. It must be either economy or business.
     */
    public THYChangeFlightUIModel(ArrayList<THYMyTripsFlight> flights, SparseBooleanArray selectedItems) {
        this.flights = SparseBooleanArrayUtil.getSelectedItems(selectedItems, flights);
        this.departureDates = new FlightDatesArray(flights, true);
        this.arrivalDates = new FlightDatesArray(flights, false);
        this.changedDates = new FlightDatesArray(this.flights.size());
        // Needs at least one chosen flight. The comparison ignores case. Example: a first flight
        // in economy and a second in business give BUSINESS.
        boolean cabinCondition = this.flights.valueAt(0).getSegments().get(0).getCabin().equalsIgnoreCase(CabinType.BUSINESS.getValue());
        if (this.flights.size() == 2) {
            cabinCondition = cabinCondition || this.flights.valueAt(1).getSegments().get(0).getCabin().equalsIgnoreCase(CabinType.BUSINESS.getValue());
        }
        // set default cabin type
        defaultCabin = cabinCondition ? CabinType.BUSINESS : CabinType.ECONOMY;
    }

    /**
     * Returns new selected date, if there is one. Otherwise resort to default
     */
    public final Date getDate(int ptIndex) {
        if (this.changedDates != null && this.changedDates.hasDate(ptIndex)) {
            return this.changedDates.getDate(ptIndex);
        }
        return this.getDepartureDate(ptIndex);
    }

    /**
     * Set new selected date for given pt.
     */
    public final void setDate(int ptIndex, Date date) {
        // Recreates the store if changedDates came back null from a Parcel.
        if (this.changedDates == null) {
            this.changedDates = new FlightDatesArray(flights.size());
        }
        this.changedDates.setDate(ptIndex, date);
    }

    public final Date getDepartureDate(int ptIndex) {
        return this.departureDates.getDate(ptIndex);
    }


    /**
     * Returns new selected origin port, if there is one. Otherwise resort to default
     */
    public final THYPort getOriginPort(int ptIndex) {
        // Until setOriginPort is first called, originPorts is null and is passed that way to
        // SparseArrayUtil.hasValueAt.
        return SparseArrayUtil.hasValueAt(this.originPorts, ptIndex) ? this.originPorts.get(ptIndex) : getDefaultOriginPort(ptIndex);
    }

    public final void setOriginPort(int ptIndex, THYPort port) {
        if (this.originPorts == null) {
            this.originPorts = new SparseArray<>(this.flights.size());
        }
        this.originPorts.put(ptIndex, port);
    }

    public final THYPort getDefaultOriginPort(int ptIndex) {
        return this.flights.get(ptIndex).getOriginAirport();
    }

    public final THYPort getTargetPort(int ptIndex) {
        return SparseArrayUtil.hasValueAt(this.targetPorts, ptIndex) ? this.targetPorts.get(ptIndex)
                : this.getDefaultTargetPort(ptIndex);
    }

    public final void setTargetPort(int ptIndex, THYPort port) {
        if (this.targetPorts == null) {
            this.targetPorts = new SparseArray<>(flights.size());
        }
        this.targetPorts.put(ptIndex, port);
    }

    public final THYPort getDefaultTargetPort(int ptIndex) {
        return flights.get(ptIndex).getTargetAirport();
    }

    /**
     * Lower bound for flight ptIndex, taken from the previous flight. Its changed date is used if
     * one is set; otherwise its original arrival, or the start of today if there is none. Example:
     * the previous flight arrives on day D at 14:00. A change to day D+2 yields D+2, while a
     * change to day D yields the arrival, which keeps its 14:00 time.
     */
    public final Date getEarliestDate(int ptIndex) {
        Date earliestDate = null;
        if (this.changedDates.hasDateBefore(ptIndex)) {
            earliestDate = this.changedDates.getDateBefore(ptIndex);
        }
        Date arrivalDateBefore = this.arrivalDates.getDateBefore(ptIndex);
        if (earliestDate == null) {
            earliestDate = arrivalDateBefore;
        } else if (DateUtil.isSameDay(earliestDate, arrivalDateBefore)) {
            earliestDate = arrivalDateBefore;
        }
        return earliestDate;
    }

    public final Date getEffectiveDate(int ptIndex) {
        // Upper bound taken from the next flight: its changed date if one is set, else its
        // original departure, else getDateAfter's default of 355 days ahead.
        return this.changedDates != null ? this.changedDates.hasDateAfter(ptIndex) ? this.changedDates.getDateAfter(ptIndex) :
                this.departureDates.getDateAfter(ptIndex) : this.departureDates.getDateAfter(ptIndex);
    }

    public final List<String> getFlightIds() {
        // List position i is the flight at valueAt(i), in ascending key order, not the flight
        // under key i.
        List<String> flightIds = new ArrayList<>(this.flights.size());
        for (int i = 0; i < this.flights.size(); i++) {
            flightIds.add(i, flights.valueAt(i).getFlightId());
        }
        return flightIds;
    }

    public final CabinType getDefaultCabin() {
        return this.defaultCabin;
    }

    public final CabinType getCabin() {
        return this.selectedCabin == null ? this.defaultCabin : this.selectedCabin;
    }

    public final void setCabin(CabinType cabin) {
        this.selectedCabin = cabin;
    }

    public final SparseArray<THYMyTripsFlight> getFlights() {
        return flights;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSparseArray(this.flights);
        dest.writeParcelable(this.changedDates, flags);
        dest.writeParcelable(this.departureDates, flags);
        dest.writeParcelable(this.arrivalDates, flags);
        dest.writeSparseArray(this.originPorts);
        dest.writeSparseArray(this.targetPorts);
        // Cabins are written as ordinals, with -1 for null, and are restored through
        // CabinType.values(). Reordering the enum constants changes what a written ordinal means.
        dest.writeInt(this.selectedCabin == null ? -1 : this.selectedCabin.ordinal());
        dest.writeInt(this.defaultCabin != null ? this.defaultCabin.ordinal() : -1);
    }

    protected THYChangeFlightUIModel(Parcel in) {
        this.flights = in.readSparseArray(THYMyTripsFlight.class.getClassLoader());
        this.changedDates = in.readParcelable(FlightDatesArray.class.getClassLoader());
        this.departureDates = in.readParcelable(FlightDatesArray.class.getClassLoader());
        this.arrivalDates = in.readParcelable(FlightDatesArray.class.getClassLoader());
        this.originPorts = in.readSparseArray(THYPort.class.getClassLoader());
        this.targetPorts = in.readSparseArray(THYPort.class.getClassLoader());
        int tmpSelectedCabin = in.readInt();
        this.selectedCabin = tmpSelectedCabin == -1 ? null : CabinType.values()[tmpSelectedCabin];
        int tmpDefaultCabin = in.readInt();
        this.defaultCabin = tmpDefaultCabin == -1 ? null : CabinType.values()[tmpDefaultCabin];
    }

    public static final Parcelable.Creator<THYChangeFlightUIModel> CREATOR = new Parcelable.Creator<THYChangeFlightUIModel>() {
        @Override
        public THYChangeFlightUIModel createFromParcel(Parcel source) {
            return new THYChangeFlightUIModel(source);
        }

        @Override
        public THYChangeFlightUIModel[] newArray(int size) {
            return new THYChangeFlightUIModel[size];
        }
    };
}
