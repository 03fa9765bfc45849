/*
 * Builds, per flight, a map from passenger index to that passenger's exit seat when their flight
 * info marks the seat price as exit chargeable, and saves or restores such nested maps in a
 * Bundle. Each flight's inner map is stored under the key plus the flight index and restored by
 * parsing that suffix back. containsSeat and isSameSeat compare seats by row number, type, row and
 * column index and seat number.
 */
package com.renribex.mobile.util;

import android.os.Bundle;
import android.util.SparseArray;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.models.SeatPriceType;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.response.seatmap.Seat;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.network.response.seatmap.SeatMapRow;
import com.renribex.mobile.ui.models.PassengerSeatWrapper;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;

public final class SeatUtil {

    /**
     * Returns null when seatMaps is null or empty, otherwise an outer array keyed by each seat
     * map's flight index; a flight with no qualifying seats still gets an empty inner array.
     */
    public static SparseArray<SparseArray<PassengerSeatWrapper>> buildExitSeatMap(ArrayList<SeatMap> seatMaps, ArrayList<SeatSelectionPassengerFlightInfo> passengerFlightInfos) {
        SparseArray<SparseArray<PassengerSeatWrapper>> wrapperSeatMap = null;
        if (!MTSListUtils.isNullOrEmpty(seatMaps)) {
            wrapperSeatMap = new SparseArray<>();
            for (SeatMap seatMap : seatMaps) {
                // The passenger lookup is rebuilt for every seat map from the same list and is
                // read by the seat's passenger index.
                SparseArray<THYPassengerFlightInfo> flightInfos = PassengerFlightInfoUtil.toSparseArray(passengerFlightInfos);
                SparseArray<PassengerSeatWrapper> exitSeatMap = new SparseArray<>();
                for (SeatMapRow seatMapRow : seatMap.getSeatMapRows()) {
                    for (Seat seat : seatMapRow.getSeats()) {
                        // A seat counts only if it is an exit seat, has a non-negative passenger
                        // index, and that passenger's info has a seat price type equal, ignoring
                        // case, to the exit-chargeable value.
                        if (Seat.Type.EXIT.equals(seat.getType())
                                && seat.getPassengerIndex() >= 0 && flightInfos.get(seat.getPassengerIndex()) != null && flightInfos.get(seat.getPassengerIndex()).getSeatPriceType() != null
                                && SeatPriceType.EXIT_CHARGEABLE.getValue().equalsIgnoreCase(flightInfos.get(seat.getPassengerIndex()).getSeatPriceType())) {
                            exitSeatMap.put(seat.getPassengerIndex(), new PassengerSeatWrapper(seat));
                        }
                    }
                }

                // Seat maps sharing a flight index overwrite each other, so the later one is kept.
                wrapperSeatMap.put(seatMap.getFlightIndex(), exitSeatMap);
            }
        }
        return wrapperSeatMap;
    }

    public static void putSeatMapsToBundle(Bundle outState, String key, SparseArray<SparseArray<PassengerSeatWrapper>> seatMaps) {
        for (int i = 0, size = seatMaps.size(); i < size; i++) {
            int flightIndex = seatMaps.keyAt(i);
            // For example, key "seats" with flight index 2 stores the inner array under "seats2".
            outState.putSparseParcelableArray(key + String.valueOf(flightIndex), seatMaps.get(flightIndex));
        }
    }

    public static SparseArray<SparseArray<PassengerSeatWrapper>> getSeatMapsFromBundle(Bundle state, String key) {
        SparseArray<SparseArray<PassengerSeatWrapper>> seatMap = new SparseArray<>();
        for (String stateKey : state.keySet()) {
            if (stateKey.startsWith(key)) {
                int flightIndex;
                try {
                    // The text after the prefix must parse as an integer; a key such as "seatsX"
                    // is skipped.
                    flightIndex = Integer.parseInt(stateKey.substring(key.length()));
                } catch (NumberFormatException e) {
                    continue;
                }
                seatMap.put(flightIndex, state.<PassengerSeatWrapper>getSparseParcelableArray(stateKey));
            }
        }
        // An empty result is returned as null, matching buildExitSeatMap's null when there are no
        // seat maps.
        return seatMap.size() == 0 ? null : seatMap;
    }

    public static boolean containsSeat(SparseArray<PassengerSeatWrapper> seats, Seat seat) {
        if (seats != null) {
            for (int j = 0; j < seats.size(); j++) {
                if (isSameSeat(seat, seats.valueAt(j).getSeat())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSameSeat(Seat seat1, Seat seat2) {
        // Type is compared by reference and seat number with equals, so a null seat number on
        // seat1 throws.
        return seat1.getRowNumber() == seat2.getRowNumber()
                && seat1.getType() == seat2.getType()
                && seat1.getSeatIndex().getRowIndex() == seat2.getSeatIndex().getRowIndex()
                && seat1.getSeatIndex().getColumnIndex() == seat2.getSeatIndex().getColumnIndex()
                && seat1.getSeatNumber().equals(seat2.getSeatNumber());
    }

}
