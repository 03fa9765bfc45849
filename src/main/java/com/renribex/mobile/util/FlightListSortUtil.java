/*
 * Orders a list of flight list items by one criterion per method. Each method sorts the caller's
 * list in place with Collections.sort and returns that same list, so the argument changes even if
 * the result is ignored. The comparators read the first or last entry of each item's segments, so
 * every item needs at least one segment.
 */
package com.renribex.mobile.util;

import com.renribex.mobile.models.THYFlightListItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FlightListSortUtil {

	public static ArrayList<THYFlightListItemModel> sortByDepartureTime(
	        ArrayList<THYFlightListItemModel> flightItems) {
		// Compares first-segment departure times with their own compareTo; items with equal times
		// keep their relative order because Collections.sort is stable.
		Collections.sort(flightItems, new Comparator<THYFlightListItemModel>() {

			@Override
			public int compare(THYFlightListItemModel lhs, THYFlightListItemModel rhs) {
				return lhs.getSegments().get(0).getDepartureTime()
				        .compareTo(rhs.getSegments().get(0).getDepartureTime());
			}
		});
		return flightItems;
	}

	public static ArrayList<THYFlightListItemModel> sortByArrivalThenDayDifference(
	        ArrayList<THYFlightListItemModel> flightItems) {
		// The two passes rely on Collections.sort being stable: this pass orders by last-segment
		// arrival, and the next pass, by day difference, keeps that order among ties. Example:
		// A(day 1, arrives 10:00), B(day 0, 12:00), C(day 0, 09:00) become C, A, B and then C, B,
		// A.
		Collections.sort(flightItems, new Comparator<THYFlightListItemModel>() {
			@Override
			public int compare(THYFlightListItemModel o1, THYFlightListItemModel o2) {
				int o1LastIndex = o1.getSegmentCount() - 1;
				int o2LastIndex = o2.getSegmentCount() - 1;
				return o1.getSegments().get(o1LastIndex).getArrivalTime()
				        .compareTo(o2.getSegments().get(o2LastIndex).getArrivalTime());
			}
		});
		Collections.sort(flightItems, new Comparator<THYFlightListItemModel>() {
			@Override
			public int compare(THYFlightListItemModel o1, THYFlightListItemModel o2) {
				return Integer.valueOf(o1.getDayDifference()).compareTo(o2.getDayDifference());
			}
		});
		return flightItems;
	}

	public static ArrayList<THYFlightListItemModel> sortByDuration(
	        ArrayList<THYFlightListItemModel> flightItems) {
		Collections.sort(flightItems, new Comparator<THYFlightListItemModel>() {
			@Override
			public int compare(THYFlightListItemModel lhs, THYFlightListItemModel rhs) {
				return Integer.valueOf(lhs.getDuration()).compareTo(Integer.valueOf(rhs.getDuration()));
			}
		});
		return flightItems;
	}

	public static ArrayList<THYFlightListItemModel> sortByFare(
	        ArrayList<THYFlightListItemModel> flightItems) {
		Collections.sort(flightItems, new Comparator<THYFlightListItemModel>() {
			@Override
			public int compare(THYFlightListItemModel lhs, THYFlightListItemModel rhs) {
				// A null fare means the item has no price, which happens only when there is no
				// promotion and the fare string is empty; non-numeric fare text makes
				// Integer.valueOf throw.
				Integer lhsFare = null;
				Integer rhsFare = null;

				if (lhs.isHasPromotion()) {
					lhsFare = Integer.valueOf(lhs.getPromotionFare());
				} else {
					if (!lhs.getFare().isEmpty()) {
						lhsFare = Integer.valueOf(lhs.getFare());
					}
				}
				if (rhs.isHasPromotion()) {
					rhsFare = Integer.valueOf(rhs.getPromotionFare());
				} else {
					if (!rhs.getFare().isEmpty()) {
						rhsFare = Integer.valueOf(rhs.getFare());
					}
				}

				// Priced items come before unpriced ones: a null left fare against a priced right
				// one returns 1 and moves it later, and two unpriced items compare equal.
				if ((rhsFare == null) ^ (lhsFare == null)) {
					// Xor
					return lhsFare == null ? 1 : -1;
				} else if (lhsFare == null && rhsFare == null) {
					// Both null
					return 0;
				}
				return lhsFare.compareTo(rhsFare);
			}
		});
		return flightItems;
	}
}
