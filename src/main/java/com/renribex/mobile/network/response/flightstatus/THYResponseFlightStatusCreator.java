package com.renribex.mobile.network.response.flightstatus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Interface that must be implemented and provided as a public CREATOR field
 * that generates instances of your Parcelable class from a Parcel.
 *
 */
final class THYResponseFlightStatusCreator implements Parcelable.Creator<THYResponseFlightStatus> {
    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link THYBaseResponseModel#writeToParcel writeToParcel()} and
     * {@link THYResponseFlightStatus#writeToParcel writeToParcel()} (which has been overridden).
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    public THYResponseFlightStatus createFromParcel(Parcel source) {
        // All reading is delegated to the constructor, which keeps the field order in one place.
        return new THYResponseFlightStatus(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    public THYResponseFlightStatus[] newArray(int size) {
        return new THYResponseFlightStatus[size];
    }
}
