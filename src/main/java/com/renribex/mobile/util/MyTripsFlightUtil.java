/*
 * Helpers for trip screens built on flight models: they pull segments out of flights and
 * reservation details, format cabin and title text, choose a list adapter and launch a calendar
 * intent. Several lookups return null or an empty value when nothing is found, while other helpers
 * index segments directly and expect them to exist.
 */
package com.renribex.mobile.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.FlightAdapterModel;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.adapters.THYBaseFlightAdapter;
import com.renribex.mobile.ui.adapters.THYConnectedTicketAdapter;
import com.renribex.mobile.ui.adapters.THYFlightReservationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyTripsFlightUtil {

	private static final String TAG = MyTripsFlightUtil.class.getSimpleName();
	private MyTripsFlightUtil() {

	}

	/**
	 * The logo comes from the first segment only; null is returned when there are no segments or
	 * the first segment has no airline.
	 */
	public static String getAirlineLogoUrl(final THYMyTripsFlight THYMyTripsFlight) {
		if (!MTSListUtils.isNullOrEmpty(THYMyTripsFlight.getSegments())
		        && THYMyTripsFlight.getSegments().size() > 0
		        && THYMyTripsFlight
		                .getSegments()
		                .get(0)
		                .getAirline() != null) {
			return THYMyTripsFlight
			        .getSegments()
			        .get(0)
			        .getAirline()
			        .getLogoUrl();
		}
		return null;
	}

	public static String getAirlineAndFlightNumber(Iterable<THYFlightDetails> flightSegments) {
		// Only the first element is used; an empty iterable makes next() throw
		// NoSuchElementException, while a null first element gives "".
		THYFlightDetails flight = flightSegments.iterator().next();
		if (flight == null) {
			return "";
		}
		return flight.getAirline().getAirlineName() + " " + flight.getFlightNumber();
	}

	public static String buildCabinDescription(THYFlightDetails flightDetails,
	        boolean isFlexible,
	        String flexibleDescription,
	        String notFlexibleDescription) {
		StringBuilder sb = new StringBuilder();
		sb.append(flightDetails.getCabin());
		sb.append(", ");
		// Flexibility text is added only when the lowercased cabin differs from the business
		// value; e.g. cabin "Economy", flexible text "Flexible" and fare code "ABC" give "Economy,
		// Flexible, ABC".
		if (!flightDetails.getCabin().toLowerCase().equals(CabinType.BUSINESS.getValue())) {
			if (isFlexible) {
				sb.append(flexibleDescription);
			} else {
				sb.append(notFlexibleDescription);
			}
		}
		sb.append(", ");
		sb.append(flightDetails.getFareCode());

		return sb.toString();
	}

	public static boolean hasBusinessCabin(List<THYMyTripsFlight> flights) {
		if (!MTSListUtils.isNullOrEmpty(flights)) {
			// Scanning stops at the first segment, in any flight, whose lowercased cabin equals
			// the business value; a null or empty list gives false.
			boolean hasBusinessCabin = false;
			for (THYMyTripsFlight f : flights) {
				List<THYFlightDetails> segments = f.getSegments();
				if (!MTSListUtils.isNullOrEmpty(segments)) {
					for (THYFlightDetails det : segments) {
						if (det.getCabin().toLowerCase().equals(CabinType.BUSINESS.getValue())) {
							hasBusinessCabin = true;
							break;
						}
					}
					if (hasBusinessCabin) {
						break;
					}
				}
			}
			return hasBusinessCabin;
		}
		return false;
	}

	public static List<THYFlightDetails> flattenSegments(Iterable<THYMyTripsFlight> flights) {
		List<THYFlightDetails> segments = new ArrayList<>();
		// Segments are appended flight by flight in iteration order, keeping each flight's own
		// segment order.
		for (THYMyTripsFlight f : flights) {
			segments.addAll(f.getSegments());
		}
		return segments;
	}

	public static THYFlightDetails getFirstSegment(THYResponseReservationDetail reservationDetail) {
		return getSegment(reservationDetail, 0);
	}

	/**
	 * segmentNo indexes the reservation's flights, and the result is the first segment of that
	 * flight, so getSegment(detail, 1) returns segment 0 of the second flight. Null comes back for
	 * a null detail, an index past the flight count, or a flight with no segments.
	 */
	public static THYFlightDetails getSegment(THYResponseReservationDetail reservationDetail,
	        int segmentNo) {
		if (reservationDetail != null
		        && reservationDetail.getFlights().size() > segmentNo
		        && !MTSListUtils.isNullOrEmpty(reservationDetail
		                .getFlights()
		                .get(segmentNo)
		                .getSegments())) {
			return reservationDetail
			        .getFlights()
			        .get(segmentNo)
			        .getSegments()
			        .get(0);
		}
		return null;
	}

	public static THYBaseFlightAdapter createAdapter(FlightAdapterModel model) {

		THYBaseFlightAdapter adapter;
		// Ticketed bookings get the connected-ticket adapter, wired with passengers and the
		// passenger, check-in and transfer listeners; otherwise a reservation adapter gets only
		// the flight list and an info click listener.
		if (model.isTicketed()) {

			adapter = new THYConnectedTicketAdapter(model.getFlightList(), model.getPassengerList(),
			        model.getPassengerClickListener(), model.getFlightItemCheckInListener(),
			        model.getTransferInfoListener());
		} else {
			adapter = new THYFlightReservationAdapter(model.getFlightList());
			((THYFlightReservationAdapter) adapter).setInfoClickListener(model
			        .getListenerFlightInfoClick());
		}

		// A selected flight id is set only when the added-flight id is non-empty.
		if (!TextUtils.isEmpty(model.getAddedFlightId())) {
			adapter.setSelectedFlightId(model.getAddedFlightId());
		}
		return adapter;
	}

	public static HashMap<String, THYMyTripsFlight> mapFlightNumberToFlight(
	        Iterable<THYMyTripsFlight> miniRuleFlights) {
		HashMap<String, THYMyTripsFlight> tripsFlightHashMap = new HashMap<>();
		for (THYMyTripsFlight tripsFlight : miniRuleFlights) {
			// Each segment flight number points to the flight that contains it; a number seen
			// twice keeps the flight put last.
			for (THYFlightDetails flightSegment : tripsFlight.getSegments()) {
				tripsFlightHashMap.put(flightSegment.getFlightNumber(), tripsFlight);
			}
		}
		return tripsFlightHashMap;
	}

	public static String[] getFlightIds(List<THYMyTripsFlight> flights) {
		@SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
		String[] flightIds = new String[flights.size()];
		for (int i = 0; i < flights.size(); i++) {
			flightIds[i] = flights.get(i).getFlightId();
		}
		return flightIds;
	}

	public static boolean allDeparted(ArrayList<THYMyTripsFlight> myTripsFlights) {
		// An empty list returns true, since no flight fails the check.
		for (THYMyTripsFlight f : myTripsFlights) {
			if (!f.isDeparted()) {
				return false;
			}
		}
		return true;
	}

	public static int getStopTimeMinutes(THYFlightDetails currentFlight) {
		int stopTime = 0;
		try {
			// Integer.parseInt also throws NumberFormatException for null, so a missing stop time
			// gives 0 as well.
			stopTime = Integer.parseInt(currentFlight.getStopTimeAfterArrival());
		} catch (NumberFormatException exp) {
			// a non-numeric stop time counts as zero
		}
		return stopTime;
	}

	public static boolean isZero(int stopTimeMinutes) {
		return stopTimeMinutes == 0;
	}

	public static void addToCalendar(final Activity context, THYFlightDetails currentFlight,
	        final THYPnrInfo pnrInfo) {

		// A null flight does nothing; if no activity handles the calendar intent, an error dialog
		// about the missing calendar app is shown instead.
		if (currentFlight != null) {
			try {
				Intent calEventIntent = THYAddCalendarUtil.createCalendarIntent(context,
				        currentFlight, pnrInfo);
				context.startActivity(calEventIntent);
			} catch (ActivityNotFoundException anfe) {
				ErrorDialogUtil.showErrorDialog(context,
				        context.getString(R.string.fsd_no_calendar_app_installed));
			}
		}
	}

	public static String buildLandingTitle(Context context, THYMyTripsFlight flight) {
		if (flight == null) {
			return null;
		}

		// The title runs from the first segment's departure airport to the last segment's arrival
		// airport, adding the first segment's date formatted by a resource pattern and its
		// departure time; a flight with no segments makes get(0) throw.
		THYFlightDetails firstSegment = flight.getSegments().get(0);
		THYFlightDetails lastSegment = flight.getSegments().get(flight.getSegments().size() - 1);

		String formattedDate = DateUtil.formatWithPattern(
		        context.getString(R.string.format_changeflight_landing_titledate),
		        firstSegment.getDepartureDate());

		return context.getString(R.string.format_changeflight_landing_title,
		        firstSegment.getDepartureAirportCode(), lastSegment.getArrivalAirportCode(),
		        formattedDate, firstSegment.getDepartureTime());
	}
}
