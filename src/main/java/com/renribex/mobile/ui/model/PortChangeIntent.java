/*
 * Parcelable value holding a port chosen for one flight index and whether it applies to the
 * departure side. All three fields are final and are assigned only in the two constructors.
 */
package com.renribex.mobile.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYPort;

public class PortChangeIntent implements Parcelable {

    private final boolean isDeparture;
    private final int flightIndex;
    private final THYPort port;

    public PortChangeIntent(int flightIndex, THYPort port, boolean isDeparture) {
        this.isDeparture = isDeparture;
        this.flightIndex = flightIndex;
        this.port = port;
    }

    public final boolean isDeparture() {
        return isDeparture;
    }

    public final int getFlightIndex() {
        return flightIndex;
    }

    public final THYPort getPort() {
        return port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0. The write order, byte then int then port, must
        // match the Parcel constructor.
        dest.writeByte(this.isDeparture ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flightIndex);
        dest.writeParcelable(this.port, flags);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; THYPort's class loader lets
     * readParcelable find that type.
     */
    protected PortChangeIntent(Parcel in) {
        this.isDeparture = in.readByte() != 0;
        this.flightIndex = in.readInt();
        this.port = in.readParcelable(THYPort.class.getClassLoader());
    }

    public static final Parcelable.Creator<PortChangeIntent> CREATOR = new Parcelable.Creator<PortChangeIntent>() {
        @Override
        public PortChangeIntent createFromParcel(Parcel source) {
            return new PortChangeIntent(source);
        }

        @Override
        public PortChangeIntent[] newArray(int size) {
            return new PortChangeIntent[size];
        }
    };
}
