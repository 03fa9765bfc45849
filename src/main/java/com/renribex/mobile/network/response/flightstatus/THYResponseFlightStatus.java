package com.renribex.mobile.network.response.flightstatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Flight status response that can be passed through a Parcel; the base class fields come first,
 * then this class's own fields.
 */
public final class THYResponseFlightStatus extends THYBaseResponseModel {
    public static final Parcelable.Creator<THYResponseFlightStatus> CREATOR = new THYResponseFlightStatusCreator();

    /**
     * Metadata contents, when <code>Parcelable</code> objects are marshalled this value
     * representing the contents of an object. A bitmask is used to indicate
     * whether special object types are embedded in the <code>Parcelable</code>.
     *
     * @return an integer bitmask for Parcelable byte representation
     */
    @Override
    public final int describeContents() {
        // Returns zero because no special object types such as file descriptors are flattened
        // here.
        return 0;
    }

    /**
     * Flatten object into a Parcel, for marshaling or storing. Note that the
     * class implementing also needs to keep an CREATOR field implemented to be
     * able to restore the object from <code>Parcel</code> objects.
     * <p/>
     * This method is specific to Parcel and its marshalling. Any implementation
     * of this for custom data binding should only use primitive types or other
     * <code>Parcel</code> objects.
     *
     * @param out Parcel where to insert the serialized fields and objects
     * @param flags of how this object needs to be serialized (dependent on the
     *              type of data binding)
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The base class fields must be written first, because the Parcel constructor reads them
        // first through super(in).
        super.writeToParcel(out, flags);
        // Field order here must match the read order in the Parcel constructor exactly, or later
        // fields will be read from the wrong offsets.
        out.writeString(date);
        out.writeTypedList(flightStatusDetails);
    }

    public String date;
    public ArrayList<THYFlightStatus> flightStatusDetails;

    /**
     * Private no-argument constructor, so instances come only from deserialization or from the
     * Parcel constructor.
     */
    private THYResponseFlightStatus() {
    }

    /**
     * Package-private so that only the creator in this package builds instances from a Parcel.
     */
    THYResponseFlightStatus(Parcel in) {
        super(in);
        date = in.readString();
        // A null list written by writeTypedList is read back here as null.
        flightStatusDetails = in.createTypedArrayList(THYFlightStatus.CREATOR);
    }

}
