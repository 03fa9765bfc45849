/*
 * Carries one passenger's seat-selection state for one flight leg between Android components,
 * either as a Parcelable or through Java serialization. The public constructor works out
 * flightInfoIndex once from the flight's passenger flight infos. The Parcel constructor restores
 * the stored value as written and does not recompute it.
 */
package com.renribex.mobile.util.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYFlight;

import java.io.Serializable;

/**
 * One passenger on one flight leg handed to seat selection. flightInfoIndex is the position of the
 * passenger's entry in flight.getPassengerFlightInfos(), or -1 when the flight has none for them.
 */
public class SeatSelectionPassengerFlightInfo implements Parcelable, Serializable {

    public int flightIndex;
    public THYFlight flight;
    public boolean isDeparture;
    public int passengerIndex;
    public boolean selected;
    public boolean checkedIn;
    public int flightInfoIndex;

    public SeatSelectionPassengerFlightInfo(int flightIndex, THYFlight flight, boolean selected, int passengerIndex, boolean isDeparture, boolean checkedIn) {
        this.flightIndex = flightIndex;
        this.flight = flight;
        this.isDeparture = isDeparture;
        this.passengerIndex = passengerIndex;
        this.selected = selected;
        this.checkedIn = checkedIn;
        this.flightInfoIndex = -1;
        // A null list leaves the index at -1. The search stops at the first entry whose passenger
        // index matches, so passenger indexes 2, 0, 0 searched for 0 give 1.
        if (flight.getPassengerFlightInfos() != null) {
            for (int i = 0; i < flight.getPassengerFlightInfos().size(); i++) {
                if (flight.getPassengerFlightInfos().get(i).getPassengerIndex() == passengerIndex) {
                    this.flightInfoIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other would shift every later value.
     */
    protected SeatSelectionPassengerFlightInfo(Parcel in) {
        this.flightIndex = in.readInt();
        // The flight is read with THYFlight's class loader so that its Parcelable creator can be
        // found.
        this.flight = in.readParcelable(THYFlight.class.getClassLoader());
        this.isDeparture = in.readByte() != 0;
        this.passengerIndex = in.readInt();
        this.selected = in.readByte() != 0;
        this.checkedIn = in.readByte() != 0;
        this.flightInfoIndex = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flightIndex);
        dest.writeParcelable(this.flight, flags);
        // Each boolean is stored as one byte, and the Parcel constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.isDeparture ? (byte) 1 : (byte) 0);
        dest.writeInt(this.passengerIndex);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkedIn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flightInfoIndex);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<SeatSelectionPassengerFlightInfo> CREATOR = new Parcelable.Creator<SeatSelectionPassengerFlightInfo>() {
        @Override
        public SeatSelectionPassengerFlightInfo createFromParcel(Parcel source) {
            return new SeatSelectionPassengerFlightInfo(source);
        }

        @Override
        public SeatSelectionPassengerFlightInfo[] newArray(int size) {
            return new SeatSelectionPassengerFlightInfo[size];
        }
    };
}
