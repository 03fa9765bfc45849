/*
 * Holds flight dates in a SparseArray keyed by integer flight index and answers lookups for an
 * index's neighbours. When no neighbour date exists, it falls back to the start of today below and
 * to 355 days ahead above. Instances can be built from a trip list, filled with setDate, written
 * to a Parcel and deep-cloned.
 */
package com.renribex.mobile.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FlightDatesArray implements Parcelable, Cloneable {

    /**
     * Keys are flight indexes; a key with no entry reads as null, which the has-methods treat as
     * "no date".
     */
    private SparseArray<Date> dates;

    public FlightDatesArray(int size) {
        dates = new SparseArray<>(size);
    }

    /**
     * Stores the given array itself, so later setDate calls are also visible through the caller's
     * reference.
     */
    public FlightDatesArray(SparseArray<Date> dates) {
        this.dates = dates;
    }

    public FlightDatesArray(ArrayList<THYMyTripsFlight> list, boolean isDeparture) {
        this(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Departure dates come from each trip's first segment and arrival dates from its last.
            // Example: for segments A→B and B→C, departure is A→B's departure and arrival is B→C's
            // arrival. Each date is stored under the trip's list position.
            THYFlightDetails flightDetails = list.get(i).getSegments().get(isDeparture ? 0 : list.get(i).getSegments().size() - 1);
            dates.put(i, DateUtil.parseLocalDateTime(isDeparture ? flightDetails.getDepartureDate() : flightDetails.getArrivalDate(), isDeparture ? flightDetails.getDepartureTime() : flightDetails.getArrivalTime()).toDate());
        }
    }

    public final void setDate(int key, Date date) {
        // A null date or a negative key is ignored and leaves the array unchanged.
        if (date == null || key < 0) {
            return;
        }
        dates.put(key, date);
    }

    public final boolean hasDate(int key) {
        return dates.get(key) != null;
    }

    public final Date getDateBefore(int key) {
        // Example: with dates at keys 0 and 1, getDateBefore(1) returns the key-0 date, while
        // getDateBefore(0) finds nothing at -1 and returns DateUtil.startOfDay of the current
        // time.
        return hasDateBefore(key) ? dates.get(key - 1) : DateUtil.startOfDay(new Date());
    }

    public final Date getDateAfter(int key) {
        return hasDateAfter(key) ? dates.get(key + 1) : getDateAfterDefault();
    }

    public final boolean hasDateAfter(int key) {
        return dates.get(key + 1) != null;
    }

    public final boolean hasDateBefore(int key) {
        return dates.get(key - 1) != null;
    }

    public final Date getDate(int key) {
        return dates.get(key);
    }

    // default upper bound: 355 days from now
    private Date getDateAfterDefault(){
        Calendar ocal = Calendar.getInstance();
        ocal.add(Calendar.DAY_OF_YEAR, 355);
        return ocal.getTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSparseArray(this.dates);
    }

    protected FlightDatesArray(Parcel in) {
        // Reads back the array that writeToParcel wrote, using the Date class loader for the
        // values.
        this.dates = in.readSparseArray(Date.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlightDatesArray> CREATOR = new Parcelable.Creator<FlightDatesArray>() {
        public FlightDatesArray createFromParcel(Parcel source) {
            return new FlightDatesArray(source);
        }

        public FlightDatesArray[] newArray(int size) {
            return new FlightDatesArray[size];
        }
    };

    @Override
    protected Object clone() throws CloneNotSupportedException {
        final FlightDatesArray obj = new FlightDatesArray(this.dates.size());
        for (int i = 0; i < this.dates.size(); i++) {
            // Each Date is cloned, so changing a date in the copy does not change this instance.
            obj.dates.put(this.dates.keyAt(i), (Date) this.dates.get(this.dates.keyAt(i)).clone());
        }
        return obj;
    }
}
