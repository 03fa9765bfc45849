/*
 * Holds one row of the seat map: its number, the seats in it, and left and right side values,
 * filled by Gson from JSON and carried through a Parcel. SeatMap reaches these seats by position
 * and changes their passenger index in place through getSeats.
 */
package com.renribex.mobile.network.response.seatmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SeatMapRow implements Parcelable, Serializable {

    public SeatMapRow() {
    }

    @SerializedName(value = "seats")
    private ArrayList<Seat> seats;

    @SerializedName(value = "leftSide")
    private String leftSide;

    @SerializedName(value = "rightSide")
    private String rightSide;

    @SerializedName(value = "rowNumber")
    private int rowNumber;

    public String getLeftSide() {
        return leftSide;
    }

    public String getRightSide() {
        return rightSide;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    /**
     * Returns the live list, so changes that SeatMap makes through it stay in this row.
     */
    public ArrayList<Seat> getSeats() {
        return seats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.leftSide);
        dest.writeString(this.rightSide);
        dest.writeInt(this.rowNumber);
        // The seat list is written last, so the Parcel constructor reads it last too, through
        // Seat.CREATOR.
        dest.writeTypedList(this.seats);
    }

    protected SeatMapRow(Parcel in) {
        this.leftSide = in.readString();
        this.rightSide = in.readString();
        this.rowNumber = in.readInt();
        this.seats = in.createTypedArrayList(Seat.CREATOR);
    }

    public static final Creator<SeatMapRow> CREATOR = new Creator<SeatMapRow>() {
        @Override
        public SeatMapRow createFromParcel(Parcel source) {
            return new SeatMapRow(source);
        }

        @Override
        public SeatMapRow[] newArray(int size) {
            return new SeatMapRow[size];
        }
    };
}
