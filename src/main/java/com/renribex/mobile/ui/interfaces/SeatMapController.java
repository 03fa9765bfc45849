/*
 * Lets a seat map read passenger seats, in a SparseArray, for one flight index, and ask for a
 * redraw.
 */
package com.renribex.mobile.ui.interfaces;

import android.util.SparseArray;

import com.renribex.mobile.ui.models.PassengerSeatWrapper;

public interface SeatMapController {

    SparseArray<PassengerSeatWrapper> getPassengerSeats(int singleFlightIndex);

    void refreshSeatMap();
}
