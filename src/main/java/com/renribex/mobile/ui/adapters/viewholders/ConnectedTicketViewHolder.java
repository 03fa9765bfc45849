/*
 * Builds one card for a flight of one or more segments by adding a details holder's view per
 * segment to its own view group, plus a stop-duration row after any segment that has a stop time.
 * The first segment's holder backs the Checkable methods and reports checks. The last segment's
 * holder gets the check-in, flight map and passenger wiring. Callbacks from segment holders pass
 * through this holder, which substitutes its own adapter position before forwarding to the view
 * model's listeners, any of which may be null.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.renribex.mobile.R;
import com.renribex.mobile.models.ConnectedTicketViewHolderModel;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.MyTripsFlightUtil;

import java.util.HashMap;
import java.util.List;

/**
 * A view holder who has at least one segment
 */
public class ConnectedTicketViewHolder extends THYBaseViewHolder implements Checkable, OnFlightItemCheckInListener, OnFlightItemCheckedChangeListener, OnFlightItemTransferInfoListener {

    /**
     * First segment's details holder; it is set only by bind, so setChecked, isChecked and toggle
     * need bind to have run first.
     */
    private Checkable checkable;
    /**
     * Reassigned on each loop pass, so after bind it holds the last segment's holder.
     */
    private THYFlightDetailsViewHolder detailsViewHolder;
    private final OnFlightItemCheckInListener checkInListener;
    private final List<THYMyTripsPassenger> passengers;
    private final HashMap<String, THYMyTripsFlight> flightCodeSegmentMap;
    private final OnFlightItemPassengerClickListener passengerClickListener;
    private final OnFlightItemCheckedChangeListener checkedChangeListener;
    private boolean checkInButtonVisible;
    private final OnFlightItemTransferInfoListener transferInfoListener;

    public ConnectedTicketViewHolder(ConnectedTicketViewHolderModel viewModel) {
        super(viewModel.getParent(), R.layout.item_connectedticket);
        checkInListener = viewModel.getCheckInListener();
        passengers = viewModel.getPassengerList();
        flightCodeSegmentMap = viewModel.getFlightCodeSegmentMap();
        passengerClickListener = viewModel.getPassengerClickListener();
        checkedChangeListener = viewModel.getCheckedChangeListener();
        checkInButtonVisible = viewModel.isCheckInButtonVisible();
        transferInfoListener = viewModel.getTransferInfoListener();
    }

    @Override
    public final void bind(Object item) {
        THYMyTripsFlight flight = (THYMyTripsFlight) item;
        if (itemView instanceof ViewGroup) {
            // Removing the previous children lets a recycled holder be rebound without stacking
            // the old flight's segment views.
            if (((ViewGroup) itemView).getChildCount() != 0) {
                ((ViewGroup) itemView).removeAllViews();
            }
        }
        for (int i = 0; i < flight.getSegments().size(); i++) {
            THYFlightDetails details = flight.getSegments().get(i);
            boolean firstSegment = i == 0;
            boolean lastSegment = i == (flight.getSegments().size() - 1);
            // Check-in is enabled only when the button is meant to be visible and the flight has
            // not departed; only the last segment receives this.
            boolean checkInEnabled = checkInButtonVisible && !flight.isDeparted();

            // Overridable factory, so subclasses choose each segment's holder type.
            detailsViewHolder = createDetailsViewHolder(firstSegment);
            detailsViewHolder.setTransferInfoListener(this);

            if (firstSegment) {
                checkable = detailsViewHolder;
                detailsViewHolder.setCheckedChangeListener(this);
            }

            // For a single-segment flight the first segment is also the last, so one holder gets
            // both sets of wiring.
            if (lastSegment) {
                detailsViewHolder.setCheckInListener(this);
                detailsViewHolder.setCheckinEnabled(checkInEnabled);
                detailsViewHolder.setFlightMap(flightCodeSegmentMap);
                detailsViewHolder.setPassengers(passengers);
                detailsViewHolder.setPassengerClickListener(passengerClickListener);
            }

            detailsViewHolder.bindFlightDetails(details);
            addSegmentView(detailsViewHolder.itemView);

            // A non-zero stop time inserts a styled row with the stop duration, arrival city and
            // country directly after that segment's view.
            if (MyTripsFlightUtil.getStopTimeMinutes(details) != 0) {
                THYTextView tv = (THYTextView) inflateItemLayout(this, R.layout.item_connectedticket_stopafterarrival);
                tv.setStyledText(R.string.flight_item_stop, DateUtil.formatDuration(itemView.getContext(), MyTripsFlightUtil.getStopTimeMinutes(details)), details.getArrivalCityName(), details.getArrivalCountryName());
                addSegmentView(tv);
            }
        }

    }

    @Override
    public final boolean accepts(Object item) {
        return true;
    }

    /**
     * By default the first segment gets a full details holder with its checkbox, and later
     * segments get confirm holders that hide it.
     */
    protected THYFlightDetailsViewHolder createDetailsViewHolder(boolean firstSegment) {
        return firstSegment ? new THYFlightDetailsViewHolder((ViewGroup) itemView)
                : new FlightDetailsConfirmViewHolder((ViewGroup) itemView);
    }

    @Override
    public final void onCheckedChanged2(CheckBox checkBox, boolean isChecked, int position) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged2(checkBox, isChecked, getAdapterPosition());
        }
    }

    @Override
    public final void onCheckInAll() {
        if (checkInListener != null) {
            checkInListener.onCheckInAll();
        }
    }

    @Override
    public final void onCheckInClicked(int position) {
        if (checkInListener != null) {
            checkInListener.onCheckInClicked(getAdapterPosition());
        }
    }

    @Override
    public void setChecked(boolean b) {
        checkable.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return checkable.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    private void addSegmentView(View segmentView) {
        ((ViewGroup) itemView).addView(segmentView);
    }

    @Override
    public final void setSelectable(boolean selectable) {
        // Only the last segment's holder is made selectable or not.
        detailsViewHolder.setSelectable(selectable);
    }

    @Override
    public final void onTransferInfoClicked(THYAirportInfo airportInfo) {
        if (transferInfoListener != null) {
            transferInfoListener.onTransferInfoClicked(airportInfo);
        }
    }
}
