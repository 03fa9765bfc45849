package com.renribex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYPnrInfo;

import org.joda.time.LocalDateTime;

public final class THYAddCalendarUtil {

	/**
	 * Creates calendar intent for given <code>flight</code>
	 *
	 * @param context a <code>Context</code> value
	 * @param flight  a <code>Flight</code> value
	 * @return the calendar <code>Intent</code>
	 */
	public static Intent createCalendarIntent(Context context, THYFlightDetails flight) {
		return createCalendarIntent(context, flight, null);
	}

	/**
	 * Creates calendar intent for given <code>flight</code>
	 *
	 * @param context a <code>Context</code> value
	 * @param flight  a <code>Flight</code> value
	 * @param pnr     an optional <code>PNR</code> which is used for calendar event title
	 * @return the calendar <code>Intent</code>
	 */
	public static Intent createCalendarIntent(Context context, THYFlightDetails flight, THYPnrInfo pnr) {
		// A null flight gives a null intent, so callers must check before starting an activity.
		if (flight == null) {
			return null;
		}

		String title;
		// With a reservation the event title uses the reservation number, otherwise the arrival
		// city.
		if (pnr == null) {
			title = context.getString(R.string.bp_flight_to, flight.getArrivalCityName());
		} else {
			title = context.getString(R.string.pnr_title_with_argument, pnr.getReservationNumber());
		}

		LocalDateTime depDateTime = DateUtil.parseLocalDateTime(flight.getDepartureDate(), flight.getDepartureTime());
		LocalDateTime arrDateTime = DateUtil.parseLocalDateTime(flight.getArrivalDate(), flight.getArrivalTime());
		// Begin and end times are passed as millisecond values derived from the joined date and
		// time of each end of the flight.
		long startTime = depDateTime.toDateTime().getMillis();
		long endTime = arrDateTime.toDateTime().getMillis();
		// The insert intent opens the calendar app with these fields filled in; the user still
		// confirms the event there.
		return new Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
				.putExtra(CalendarContract.Events.TITLE, title)
				.putExtra(CalendarContract.Events.DESCRIPTION,
						String.format(context.getString(R.string.bp_route_of_flight),
								flight.getDepartureCityName(),
								flight.getArrivalCityName()))
				.putExtra(CalendarContract.Events.EVENT_LOCATION, flight.getDepartureAirportName() +
				                                 "," + flight.getDepartureCityName() + "," + flight.getDepartureCountryName());
	}
}
