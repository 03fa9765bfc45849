/*
 * Callback that receives a selected seat with its flight index and the passenger flight info list.
 */
package com.renribex.mobile.ui.adapters;

import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.response.seatmap.Seat;

import java.util.ArrayList;

public interface SeatSelectionListener
{
	void onSeatSelected(int flightIndex, Seat seat, ArrayList<THYPassengerFlightInfo> passengerFlightInfoList);
}
