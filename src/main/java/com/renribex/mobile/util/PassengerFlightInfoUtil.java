/*
 * Selects and indexes passenger flight records for seat selection. Each entry pairs a flight with
 * an index into its passenger flight infos, and every helper resolves that index to the stored
 * record. One helper filters the records for the seat map on screen, one keys them by that index,
 * and one finds a record by passenger index.
 */
package com.renribex.mobile.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;
import java.util.List;

public final class PassengerFlightInfoUtil {

	public static ArrayList<THYPassengerFlightInfo> getFlightInfosForSeatMap(
	        List<SeatMap> seatMapList, ArrayList<SeatSelectionPassengerFlightInfo> seatList,
	        int currentItem) {
		ArrayList<THYPassengerFlightInfo> filteredList = new ArrayList<THYPassengerFlightInfo>();
		ArrayList<SeatSelectionPassengerFlightInfo> filteredList2 = new ArrayList<SeatSelectionPassengerFlightInfo>();
		// The first pass keeps entries whose flight index and departure flag both match the seat
		// map at currentItem.
		for (SeatSelectionPassengerFlightInfo seatSelectionPassengerFlightInfo : seatList) {
			if ((seatSelectionPassengerFlightInfo.flightIndex == seatMapList.get(currentItem).getFlightIndex())
			        && (seatSelectionPassengerFlightInfo.isDeparture == seatMapList.get(currentItem)
			                .isDeparture())) {
				filteredList2.add(seatSelectionPassengerFlightInfo);
			}
		}
		for (SeatSelectionPassengerFlightInfo seatSelectionPassengerFlightInfo : filteredList2) {
			// Checked-in passengers qualify only while their boarding pass is not printed; the
			// others qualify when they have no seat number yet or are allowed a seat change before
			// check-in.
			if (seatSelectionPassengerFlightInfo.checkedIn) {
				if (!seatSelectionPassengerFlightInfo.flight.getPassengerFlightInfos()
				        .get(seatSelectionPassengerFlightInfo.flightInfoIndex).isBoardingPassPrinted()) {
					filteredList.add(seatSelectionPassengerFlightInfo.flight.getPassengerFlightInfos()
					        .get(seatSelectionPassengerFlightInfo.flightInfoIndex));
				}
			} else if (TextUtils.isEmpty(seatSelectionPassengerFlightInfo.flight
			        .getPassengerFlightInfos().get(seatSelectionPassengerFlightInfo.flightInfoIndex)
			        .getSeatNumber())
			        || seatSelectionPassengerFlightInfo.flight.getPassengerFlightInfos()
			                .get(seatSelectionPassengerFlightInfo.flightInfoIndex).isSeatChangeBeforeCheckIn()) {
				filteredList.add(seatSelectionPassengerFlightInfo.flight.getPassengerFlightInfos().get(
				        seatSelectionPassengerFlightInfo.flightInfoIndex));
			}
		}
		return filteredList;
	}

	public static SparseArray<THYPassengerFlightInfo> toSparseArray(
	        ArrayList<SeatSelectionPassengerFlightInfo> list) {
		SparseArray<THYPassengerFlightInfo> seats = new SparseArray<>();
		for (SeatSelectionPassengerFlightInfo seatSelectionPassengerFlightInfo : list) {
			// Keyed by flightInfoIndex, so two entries with the same index leave only the later
			// one.
			seats.put(seatSelectionPassengerFlightInfo.flightInfoIndex,
			        seatSelectionPassengerFlightInfo.flight.getPassengerFlightInfos().get(
			                seatSelectionPassengerFlightInfo.flightInfoIndex));
		}
		return seats;
	}

	public static THYPassengerFlightInfo findByPassengerIndex(
	        ArrayList<THYPassengerFlightInfo> infos, int index) {
		// Returns the first record with the given passenger index; null for a null or empty list
		// or when nothing matches.
		if (!MTSListUtils.isNullOrEmpty(infos)) {
			for (THYPassengerFlightInfo info : infos) {
				if (index == info.getPassengerIndex()) {
					return info;
				}
			}
		}

		return null;
	}
}
