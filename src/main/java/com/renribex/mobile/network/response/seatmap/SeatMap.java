/*
 * Holds the seat layout of one flight as rows of Seat objects, with the column names, row numbers
 * and width that describe the grid, and tracks which passenger holds which seat. rowNumbers and
 * seatMapRows are parallel lists: assignSeatToPassenger finds a row's position in rowNumbers and
 * uses that same position in seatMapRows. The map is built from JSON by Gson and sent through a
 * Parcel that nests SeatMapRow and Seat parcels.
 */
package com.renribex.mobile.network.response.seatmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYPassengerFlightInfo;

import java.util.ArrayList;

public class SeatMap implements Parcelable {

    public SeatMap() {
    }

    @SerializedName(value = "seatMapRows")
    private ArrayList<SeatMapRow> seatMapRows;

    @SerializedName(value = "flightIndex")
    private int flightIndex;

    @SerializedName(value = "departure")
    private boolean departure;

    @SerializedName(value = "width")
    private int width;

    @SerializedName(value = "columnNames")
    private ArrayList<String> columnNames;

    @SerializedName(value = "rowNumbers")
    private ArrayList<Integer> rowNumbers;

    public ArrayList<SeatMapRow> getSeatMapRows() {
        return seatMapRows;
    }

    public int getFlightIndex() {
        return flightIndex;
    }

    public boolean isDeparture() {
        return departure;
    }

    public int getWidth() {
        return width;
    }

    public ArrayList<String> getColumnNames() {
        return columnNames;
    }

    public ArrayList<Integer> getRowNumbers() {
        return rowNumbers;
    }

    /**
     * Marks selectedSeat with passengerNumber, frees the seat that passenger held before in this
     * map, and records the new seat number on every passenger entry with that index.
     */
    public void assignSeatToPassenger(Seat selectedSeat, int passengerNumber, ArrayList<THYPassengerFlightInfo> passengers) {

        int rowNumberPosition = rowNumbers.indexOf(selectedSeat.getRowNumber());
        // lastIndexOf compares by equals, which Seat does not override, so selectedSeat must be
        // the same instance held in this map's row.
        int selectedSeatPosition = seatMapRows.get(rowNumberPosition).getSeats().lastIndexOf(selectedSeat);

        seatMapRows.get(rowNumberPosition).getSeats().get(selectedSeatPosition).setPassengerIndex(passengerNumber);

        for (THYPassengerFlightInfo thyPassengerFlightInfo : passengers) {
            if (thyPassengerFlightInfo.getPassengerIndex() == passengerNumber) {
                // Re-picking the seat already held leaves it marked for the passenger.
                if (thyPassengerFlightInfo.getSeatNumber() != null && !thyPassengerFlightInfo.getSeatNumber().equals(selectedSeat.getSeatNumber())) {
                    String seatNumber = thyPassengerFlightInfo.getSeatNumber();
                    // Drops the final character so the rest parses as the row number, so "12C"
                    // becomes "12" and then row 12, found in rowNumbers as for the new seat.
                    seatNumber = seatNumber.substring(0, seatNumber.length() - 1);
                    int rowNumber = Integer.parseInt(seatNumber);
                    int oldNumberPosition = rowNumbers.indexOf(rowNumber);
                    // Every seat in that row whose number matches the old one gets passenger index
                    // -1.
                    for (int index = 0; index < seatMapRows.get(oldNumberPosition).getSeats().size(); index++) {
                        if (seatMapRows.get(oldNumberPosition).getSeats().get(index).getSeatNumber().equals(thyPassengerFlightInfo.getSeatNumber())) {
                            seatMapRows.get(oldNumberPosition).getSeats().get(index).setPassengerIndex(-1);
                        }
                    }
                }
                // Runs for each matching passenger, including one that held no seat before.
                thyPassengerFlightInfo.setSeatNumber(selectedSeat.getSeatNumber());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here differs from the declaration order and must match the reads in the
        // Parcel constructor.
        dest.writeInt(this.flightIndex);
        dest.writeByte(this.departure ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeStringList(this.columnNames);
        dest.writeList(this.rowNumbers);
        dest.writeTypedList(this.seatMapRows);
    }

    protected SeatMap(Parcel in) {
        this.flightIndex = in.readInt();
        this.departure = in.readByte() != 0;
        this.width = in.readInt();
        this.columnNames = in.createStringArrayList();
        // readList fills an existing list, so one is created first, and the Integer class loader
        // lets it restore the boxed row numbers.
        this.rowNumbers = new ArrayList<Integer>();
        in.readList(this.rowNumbers, Integer.class.getClassLoader());
        // Each row is rebuilt through SeatMapRow.CREATOR, which in turn rebuilds its seats through
        // Seat.CREATOR.
        this.seatMapRows = in.createTypedArrayList(SeatMapRow.CREATOR);
    }

    public static final Creator<SeatMap> CREATOR = new Creator<SeatMap>() {
        @Override
        public SeatMap createFromParcel(Parcel source) {
            return new SeatMap(source);
        }

        @Override
        public SeatMap[] newArray(int size) {
            return new SeatMap[size];
        }
    };
}
