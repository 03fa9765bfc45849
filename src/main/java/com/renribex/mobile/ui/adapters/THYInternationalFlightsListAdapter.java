/*
 * Shows one leg of an international flight search as list rows: the outbound flag picks which logo
 * and info icon appear, and each flight's availability, disabled and closed-for-booking flags
 * decide whether its row can be tapped or is covered by an unavailable overlay. Tapping a row, or
 * confirming in the info dialog through flightSelectListener, goes to selectFlight, which stores
 * selectedPosition, redraws the list and tells the fragment listener. Calling updateBookingCutoff
 * and then disableDepartedFlights marks flights that depart too early as disabled. Callers read
 * the chosen flight back through the getSelected methods.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.ui.dialogs.flight.DialogInternationalFlightInfo;
import com.renribex.mobile.ui.interfaces.InternationalFlightFragmentListener;
import com.renribex.mobile.ui.interfaces.OnFlightSelectListener;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class THYInternationalFlightsListAdapter extends BaseAdapter {

	private ArrayList<THYFlightListItemModel> flights;
	/**
	 * A single holder field shared by every getView call; it is reassigned on each bind and only
	 * holds the row currently being bound.
	 */
	private ViewHolder holder;
	Context context;
	boolean outbound;
	DialogInternationalFlightInfo flightInfoDialog;
	private final InternationalFlightFragmentListener listener;
	private LayoutInflater inflater;
	/**
	 * -1 means no flight is selected; the getSelected accessors test for a negative value.
	 */
	private int selectedPosition = -1;
	private TripType tripType;
	/**
	 * Null means no cutoff is set, and disableDepartedFlights then does nothing.
	 */
	private Date bookingCutoff = null;
	/**
	 * Both port flags default to false, so port codes stay INVISIBLE until the setters are called
	 * and the list is redrawn.
	 */
	private boolean departurePortVisible;
	private boolean arrivalPortVisible;

	public THYInternationalFlightsListAdapter(Context context, ArrayList<THYFlightListItemModel> flights, boolean outbound, InternationalFlightFragmentListener listener, TripType tripType) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.flights = flights;
		this.outbound = outbound;
		this.listener = listener;
		this.tripType = tripType;
	}

	@Override
	public int getCount() {
		return this.flights.size();
	}

	@Override
	public Object getItem(int position) {
		return this.flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final THYFlightListItemModel model = flights.get(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.international_flight_list_items, parent, false);

			holder = new ViewHolder();

			holder.flightItemLayout = (LinearLayout) convertView.findViewById(R.id.flight_item);
			holder.logoImage = (NetworkImageView) convertView.findViewById(R.id.iv_logo);
			holder.returnLogoImage = (NetworkImageView) convertView.findViewById(R.id.iv_return_logo);
			holder.infoIcon = (ImageView) convertView.findViewById(R.id.iv_info);
			holder.returnInfoIcon = (ImageView) convertView.findViewById(R.id.iv_return_info);
			holder.departurePortCode = (MTSTextView) convertView.findViewById(R.id.fl_item_departure_port_code);
			holder.arrivalPortCode = (MTSTextView) convertView.findViewById(R.id.fl_item_arrival_port_code);
			holder.departureTime = (MTSTextView) convertView.findViewById(R.id.fl_item_departure_time);
			holder.arrivalTime = (MTSTextView) convertView.findViewById(R.id.fl_item_arrival_time);
			holder.dayDifference = (MTSTextView) convertView.findViewById(R.id.fl_item_day_difference);
			holder.unavailableLayout = (RelativeLayout) convertView.findViewById(R.id.unavailable_layout);
			holder.bookedLabel = (MTSTextView) convertView.findViewById(R.id.fl_int_booked);
			holder.stopoverView = (StopoverView) convertView.findViewById(R.id.stopover_linear);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Outbound and return rows use separate logo and info views; the unused pair is set to
		// GONE so a recycled row does not show both.
		if (this.outbound) {
			holder.logoImage.setVisibility(View.VISIBLE);
			holder.returnLogoImage.setVisibility(View.GONE);
			holder.infoIcon.setVisibility(View.VISIBLE);
			holder.infoIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flights closed for booking do not open the info dialog; the dialog gets
					// flightSelectListener, so choosing there runs selectFlight just as a row tap
					// does.
					if (!model.isClosedForBooking()) {
						flightInfoDialog = new DialogInternationalFlightInfo(context, model, flightSelectListener, position, outbound);
						flightInfoDialog.show();
					}
				}
			});
			holder.returnInfoIcon.setVisibility(View.GONE);
			holder.logoImage.setImageUrl(this.flights.get(position).getSegments().get(0).getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
		} else {
			holder.logoImage.setVisibility(View.GONE);
			holder.returnLogoImage.setVisibility(View.VISIBLE);
			holder.infoIcon.setVisibility(View.GONE);
			holder.returnInfoIcon.setVisibility(View.VISIBLE);

			holder.returnInfoIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!model.isClosedForBooking()) {
						flightInfoDialog = new DialogInternationalFlightInfo(context, model, flightSelectListener, position, outbound);
						flightInfoDialog.show();
					}
				}
			});
			holder.returnLogoImage.setImageUrl(this.flights.get(position).getSegments().get(0).getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
			Date departureDate = DateUtil.parseDateTime(this.flights.get(position).getSegments().get(0).getDepartureDate() + " " + this.flights.get(position).getSegments().get(0).getDepartureTime());
			// Only the return list reacts here: a disabled flight hides its booked label, loses
			// the overlay tap handler and triggers the listener's refresh.
			if (model.isDisabled()) {
				convertView.findViewById(R.id.fl_int_booked).setVisibility(View.INVISIBLE);
				flights.get(position).setDisabled(true);
				holder.unavailableLayout.setOnClickListener(null);
				listener.onRefresh();
			}
		}

		// Duration must be a whole-number string, because Integer.parseInt throws
		// NumberFormatException on anything else.
		int flightDuration = Integer.parseInt(model.getDuration());

		// Round trips use the spaced stopover layout and one-way trips the alternating one; the
		// same flag later decides whether unselected rows show the stopover text.
		boolean twoWayTrip = tripType.isRoundTrip();
		if (twoWayTrip) {
			holder.stopoverView.populateStopsSpaced(model.getSegmentCount(), flightDuration);
		} else {
			holder.stopoverView.populateStopsAlternating(model.getSegmentCount(), flightDuration);
		}
		holder.departurePortCode.setText(this.flights.get(position).getSegments().get(0).getDepartureAirportCode());
		holder.departurePortCode.setVisibility(departurePortVisible ? View.VISIBLE : View.INVISIBLE);
		// The arrival comes from the last segment, so getSegmentCount must be at least 1 and match
		// the segment list; with 2 segments the index is 1.
		holder.arrivalPortCode.setText(this.flights.get(position).getSegments().get(model.getSegmentCount() - 1).getArrivalAirportCode());
		holder.arrivalPortCode.setVisibility(arrivalPortVisible ? View.VISIBLE : View.INVISIBLE);
		holder.departureTime.setText(this.flights.get(position).getSegments().get(0).getDepartureTime());
		holder.arrivalTime.setText(this.flights.get(position).getSegments().get(model.getSegmentCount() - 1).getArrivalTime());

		// A row is selectable only when all three checks pass; the selected one gets the highlight
		// colour and always shows its stopover text.
		if (this.flights.get(position).isAvailable() && !this.flights.get(position).isDisabled() && !this.flights.get(position).isClosedForBooking()) {
			holder.unavailableLayout.setVisibility(View.GONE);
			if (selectedPosition == position) {
				holder.flightItemLayout.setBackgroundColor(context.getResources().getColor(R.color.c_e2f6fb));
				holder.stopoverView.showStopOverText();
			} else {
				holder.flightItemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
				if (!twoWayTrip)
					holder.stopoverView.showStopOverText();
				else
					holder.stopoverView.hideStopOverText();
			}

			// The click listener is set again on every bind because rows are recycled; the else
			// branch clears it so an unavailable row does not keep an older row's handler.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!model.isDisabled()) {
						selectFlight(position, outbound);
					}
				}
			});
		} else {
			convertView.setOnClickListener(null);
			// The checks run in order: disabled first, then closed, then booked. A flight that is
			// both closed and unavailable shows "Closed" with the error-dialog tap.
			if (flights.get(position).isDisabled()) {
				holder.unavailableLayout.setVisibility(View.VISIBLE);
				holder.unavailableLayout.setOnClickListener(null);
				holder.stopoverView.hideStopOverText();
				holder.bookedLabel.setVisibility(View.INVISIBLE);
			} else if (flights.get(position).isClosedForBooking()) {
				holder.unavailableLayout.setVisibility(View.VISIBLE);
				holder.stopoverView.hideStopOverText();
				holder.bookedLabel.setText(context.getString(R.string.Closed));
				holder.unavailableLayout.setOnClickListener(new OnClickListener() {
					@Override public void onClick(View v) {
						ErrorDialogUtil.showErrorDialog(context, context.getString(R.string.message_disabled_flight));
					}
				});
			} else if (!flights.get(position).isAvailable()) {
				holder.unavailableLayout.setVisibility(View.VISIBLE);
				holder.unavailableLayout.setOnClickListener(null);
				holder.stopoverView.hideStopOverText();
				holder.bookedLabel.setText(context.getString(R.string.Booked));
			}
		}

		// A zero difference hides the label; otherwise the count is formatted into the
		// day-difference string, for example 1 for an arrival on the next day.
		if (model.getDayDifference() == 0) {
			holder.dayDifference.setVisibility(View.INVISIBLE);
		} else {
			holder.dayDifference.setText(String.format(context.getString(R.string.ci_day_difference), model.getDayDifference()));
			holder.dayDifference.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Passed to each info dialog so a choice made there updates the same selection as a row tap.
	 */
	OnFlightSelectListener flightSelectListener = new OnFlightSelectListener() {

		@Override
		public void onFlightSelected(int position, boolean isOutboundTrip) {
			selectFlight(position, isOutboundTrip);
		}
	};

	/**
	 * Stores the position, redraws the rows so the highlight moves, then tells the fragment which
	 * direction changed.
	 */
	final void selectFlight(int position, final boolean isOutboundTrip) {
		selectedPosition = position;
		notifyDataSetChanged();
		listener.onInternationalFlagChanged(isOutboundTrip);
	}

	public final void setFlights(ArrayList<THYFlightListItemModel> flights) {
		this.flights = flights;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index; the list is not redrawn until notifyDataSetChanged runs.
	 */
	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Returns null when nothing is selected; otherwise the time of the last segment, which is the
	 * final arrival of a connecting flight.
	 */
	public final String getSelectedArrivalTime() {
		return selectedPosition < 0 ? null : flights.get(selectedPosition).getSegments().get(flights.get(selectedPosition).getSegmentCount() - 1).getArrivalTime();
	}

	public final String getSelectedArrivalDate() {
		return selectedPosition < 0 ? null : flights.get(selectedPosition).getSegments().get(flights.get(selectedPosition).getSegmentCount() - 1).getArrivalDate();
	}

	/**
	 * Needs a selection: with selectedPosition at -1 the list lookup throws
	 * IndexOutOfBoundsException.
	 */
	public final int getSelectedFlightId() {
		return flights.get(selectedPosition).getFlightId();
	}

	public final ArrayList<THYFlightListItemModel> getFlights() {
		return this.flights;
	}

	/**
	 * Either value null clears the cutoff; otherwise the parsed date and time plus one hour
	 * becomes the cutoff, so a cutoff of 10:00 disables flights that depart before 11:00.
	 */
	public final void updateBookingCutoff(String bookingCutoffTime, String bookingCutoffDate) {
		if (bookingCutoffTime == null || bookingCutoffDate == null) {
			this.bookingCutoff = null;
		} else {
			Calendar date = Calendar.getInstance();
			date.setTime(DateUtil.parseDateTime(bookingCutoffDate + " " + bookingCutoffTime));
			date.add(Calendar.HOUR_OF_DAY, 1);
			this.bookingCutoff = date.getTime();
		}
	}

	/**
	 * Sets the disabled flag on every flight, true or false, so flights at or after the cutoff are
	 * enabled again; each first segment's departure is the time compared.
	 */
	public final void disableDepartedFlights() {
		if (bookingCutoff == null || flights == null || flights.size() == 0) return;
		for (THYFlightListItemModel flight : flights) {
			Date departureDate = DateUtil.parseDateTime(flight.getSegments().get(0).getDepartureDate() + " " + flight.getSegments().get(0).getDepartureTime());
			flight.setDisabled(departureDate.before(bookingCutoff));
		}
		notifyDataSetChanged();
	}

	/**
	 * Read in getView; the change shows only on the next redraw.
	 */
	public final void setDeparturePortVisible(boolean visible) {
		departurePortVisible = visible;
	}

	public final void setArrivalPortVisible(boolean visible) {
		arrivalPortVisible = visible;
	}

	/**
	 * Caches the row's child views in the convertView tag so findViewById runs once per inflated
	 * row.
	 */
	private static class ViewHolder {
		LinearLayout flightItemLayout;
		NetworkImageView logoImage;
		NetworkImageView returnLogoImage;
		ImageView infoIcon;
		ImageView returnInfoIcon;
		MTSTextView departurePortCode;
		MTSTextView arrivalPortCode;
		MTSTextView departureTime;
		MTSTextView arrivalTime;
		MTSTextView dayDifference;
		StopoverView stopoverView;
		RelativeLayout unavailableLayout;
		MTSTextView bookedLabel;
	}
}
