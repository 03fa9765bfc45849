/*
 * Parcelable holder of a single Seat. writeToParcel writes the seat and the Parcel constructor
 * reads it back in the same order, and CREATOR uses that constructor when unparcelling.
 */
package com.renribex.mobile.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.network.response.seatmap.Seat;

/**
 * Holds the seat a passenger already has, so it can be kept in sparse parcelable arrays.
 */
public class PassengerSeatWrapper implements Parcelable {

    private Seat seat;

    public PassengerSeatWrapper(Seat seat) {
        this.seat = seat;
    }

    public final Seat getSeat() {
        return seat;
    }

    protected PassengerSeatWrapper(Parcel in) {
        // Reads with Seat's class loader, matching the writeParcelable call in writeToParcel.
        this.seat = in.readParcelable(Seat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.seat, flags);
    }

    public static final Parcelable.Creator<PassengerSeatWrapper> CREATOR = new Parcelable.Creator<PassengerSeatWrapper>() {
        @Override
        public PassengerSeatWrapper createFromParcel(Parcel source) {
            return new PassengerSeatWrapper(source);
        }

        @Override
        public PassengerSeatWrapper[] newArray(int size) {
            return new PassengerSeatWrapper[size];
        }
    };
}
