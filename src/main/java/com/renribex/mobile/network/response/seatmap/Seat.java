/*
 * Models one seat-map cell, filled from JSON through the Gson field names and carried between
 * Android components as a Parcel. Every field is read-only except the passenger index, which
 * SeatMap.assignSeatToPassenger changes when a seat is picked or released. The Parcel constructor
 * must read values in exactly the order writeToParcel writes them, since a Parcel carries no field
 * names.
 */
package com.renribex.mobile.network.response.seatmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.network.request.model.checkin.THYSeatIndex;

public class Seat implements Parcelable {

    public Seat() {
    }

    @SerializedName(value = "type")
    private Type type;

    @SerializedName(value = "seatNumber")
    private String seatNumber;

    @SerializedName(value = "size")
    private int size;

    @SerializedName(value = "rowNumber")
    private int rowNumber;

    @SerializedName(value = "passengerIndex")
    private int passengerIndex;

    @SerializedName(value = "availableForInfant")
    private boolean availableForInfant;

    @SerializedName(value = "availableForHandicap")
    private boolean availableForHandicap;

    @SerializedName(value = "seatIndex")
    private THYSeatIndex seatIndex;

    public Type getType() {
        return type;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public int getSize() {
        return size;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public int getPassengerIndex() {
        return passengerIndex;
    }

    /**
     * This is the only setter. SeatMap writes the chosen passenger number here, and writes -1 when
     * that passenger moves to another seat.
     */
    public void setPassengerIndex(int passengerIndex) {
        this.passengerIndex = passengerIndex;
    }

    public boolean isAvailableForInfant() {
        return availableForInfant;
    }

    public boolean isAvailableForHandicap() {
        return availableForHandicap;
    }

    public THYSeatIndex getSeatIndex() {
        return seatIndex;
    }


    /**
     * Gson maps each JSON string to the constant of the same name. The Parcel form stores the
     * constant's ordinal instead, so both writing and reading rely on this declaration order.
     */
    public enum Type {
        @SerializedName(value = "COR")
        COR,
        @SerializedName(value = "CABIN")
        CABIN,
        @SerializedName(value = "OCCUPIED")
        OCCUPIED,
        @SerializedName(value = "UNOCCUPIED")
        UNOCCUPIED,
        @SerializedName(value = "DISABLED")
        DISABLED,
        @SerializedName(value = "EXIT")
        EXIT
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1, so the reader can tell it apart from ordinal 0, which is
        // COR.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.seatNumber);
        dest.writeInt(this.size);
        dest.writeInt(this.rowNumber);
        dest.writeInt(this.passengerIndex);
        // Each flag is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.availableForInfant ? (byte) 1 : (byte) 0);
        dest.writeByte(this.availableForHandicap ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.seatIndex, flags);
    }

    protected Seat(Parcel in) {
        int tmpType = in.readInt();
        // Maps -1 back to null, and any other value indexes Type.values(), so 2 gives OCCUPIED.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.seatNumber = in.readString();
        this.size = in.readInt();
        this.rowNumber = in.readInt();
        this.passengerIndex = in.readInt();
        this.availableForInfant = in.readByte() != 0;
        this.availableForHandicap = in.readByte() != 0;
        // The class loader of THYSeatIndex lets the Parcel rebuild the nested seat index object.
        this.seatIndex = in.readParcelable(THYSeatIndex.class.getClassLoader());
    }

    public static final Creator<Seat> CREATOR = new Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel source) {
            return new Seat(source);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };
}
