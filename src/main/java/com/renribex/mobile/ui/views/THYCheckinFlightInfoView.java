/*
 * Shows one flight as a check-in card and holds the passenger rows under it. The constructor
 * inflates the shared ticket layout into this view, caches its subviews and hides the parts a
 * check-in card has no data for. setFlightInfoView fills the card from a THYFlight, and
 * addPassengerRow appends rows to the passenger list. getPassengerCount and getPassengerRow let
 * callers walk that list, skipping children that are not rows. The flight index is fixed at
 * construction and ties the card back to its flight.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.util.DateUtil;

/**
 * Check-in card for one flight, on the same layout as the e-ticket card, followed by its passenger
 * rows. The passenger list starts with its label, so passenger rows sit at positions 1 and up.
 */
public class THYCheckinFlightInfoView extends LinearLayout {

    /**
     * Set once in the constructor; getFlightIndex returns it so a caller can map the card back to
     * its flight.
     */
    private final int flightIndex;
    private NetworkImageView airlineLogoView;
    private TextView airlineNameView;
    private TextView cabinView;
    private TextView flightNumberView;
    private TextView departureDateView;
    private TextView departureTimeView;
    private TextView airportFromView;
    private TextView airportNameFromView;
    private TextView airportToView;
    private TextView airportNameToView;
    private LinearLayout passengersFlightInfoLayout;

    public THYCheckinFlightInfoView(Context context, int flightIndex) {
        super(context);
        this.flightIndex = flightIndex;
        setOrientation(VERTICAL);

        // Inflating with this view as root attaches the layout's views as children, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_ticket_info, this);
        airlineLogoView = (NetworkImageView) findViewById(R.id.iv_airline_logo);
        airlineNameView = (TextView) findViewById(R.id.tv_airline_name);
        cabinView = (TextView) findViewById(R.id.tv_cabin);
        flightNumberView = (TextView) findViewById(R.id.tv_flight_number);
        departureDateView = (TextView) findViewById(R.id.tv_departure_date);
        departureTimeView = (TextView) findViewById(R.id.tv_departure_time);
        airportFromView = (TextView) findViewById(R.id.tv_airport_from);
        airportNameFromView = (TextView) findViewById(R.id.tv_airport_name_from);
        airportToView = (TextView) findViewById(R.id.tv_airport_to);
        airportNameToView = (TextView) findViewById(R.id.tv_airport_name_to);
        passengersFlightInfoLayout = (LinearLayout) findViewById(R.id.ll_passengers_flight_info);
        // The e-ticket's detail toggle and transfer notice have no data on a check-in card.
        findViewById(R.id.iv_info).setVisibility(GONE);
        findViewById(R.id.transfer_layout).setVisibility(GONE);
    }

    public void setFlightInfoView(THYFlight flight) {
        // The logo path needs both a known airline and its logo flag; in every other case the
        // fallback drawable and the airline name are shown.
        if (flight.getAirline() != null && flight.getAirline().isHasLogo()) {
            airlineLogoView.setImageUrl(flight.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
            // Cleared so a name from an earlier call does not stay next to the logo.
            airlineNameView.setText("");
        } else {
            airlineLogoView.setImageDrawable(getResources().getDrawable(R.drawable.other_logo));
            // Name is empty when the flight has no airline, which avoids dereferencing null.
            airlineNameView.setText(flight.getAirline() == null ? "" : flight.getAirline().getAirlineName());
        }
        cabinView.setText(flight.getCabin());
        flightNumberView.setText(flight.getFlightNumber());
        // "05.03.2016" is shown as "05 Mar, Sat" in the default locale.
        departureDateView.setText(DateUtil.reformatDate("dd MMM, EEE", "dd.MM.yyyy", flight.getFlightDate()));
        departureTimeView.setText(flight.getFlightTime());
        airportFromView.setText(flight.getDepartureAirportCode());
        airportNameFromView.setText(flight.getDepartureAirportName());
        airportToView.setText(flight.getArrivalAirportCode());
        airportNameToView.setText(flight.getArrivalAirportName());
    }

    public final void addPassengerRow(THYCheckinPassengerRow row) {
        // Rows are appended at the end, so their order follows the order of these calls.
        passengersFlightInfoLayout.addView(row);
    }

    public final void setPassengersVisibility(int visibility) {
        // Takes a View visibility constant and applies it to the whole list, label included.
        passengersFlightInfoLayout.setVisibility(visibility);
    }

    public final int getFlightIndex() {
        return flightIndex;
    }

    /**
     * Child count of the passenger list, label included.
     */
    public final int getPassengerCount() {
        // With three rows this returns 4, and the valid row positions are 1 to 3.
        return passengersFlightInfoLayout.getChildCount();
    }

    /**
     * The row at position, or null when that child is not a passenger row.
     */
    public final THYCheckinPassengerRow getPassengerRow(int position) {
        // getChildAt gives null outside the range, and instanceof fails on null, so out-of-range
        // positions and the label at 0 both return null.
        View child = passengersFlightInfoLayout.getChildAt(position);
        return child instanceof THYCheckinPassengerRow ? (THYCheckinPassengerRow) child : null;
    }
}
