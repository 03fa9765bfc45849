/*
 * Fills a flight ticket row from a THYFlightDetails object. It runs the base ticket bind first,
 * then sets the airline logo and the airport, time, date and flight-number texts. It uses the
 * checkinEnabled flag and the matching trip flight's check-in availability to decide which of the
 * check-in button and the calendar area stay visible. Finally it adds one view for each passenger
 * and shows the transfer information. setCheckinEnabled must be called before bind for the flag to
 * affect that bind.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.util.DateUtil;

public class THYFlightDetailsViewHolder extends THYBaseTicketViewHolder {
    /**
     * Defaults to false, so unless it is set, both the calendar area and the check-in button are
     * hidden.
     */
    private boolean checkinEnabled;

    @Override
    public final boolean accepts(Object paramObj) {
        // Every object is accepted, but bind casts to THYFlightDetails and throws
        // ClassCastException for anything else.
        return true;
    }

    @Override
    public void bind(Object paramObj) {
        bindFlightDetails((THYFlightDetails) paramObj);
    }

    public THYFlightDetailsViewHolder(ViewGroup viewGroup) {
        // Passes a null listener on to the base holder.
        this(viewGroup, null);
    }

    public THYFlightDetailsViewHolder(ViewGroup viewGroup, OnFlightItemCheckedChangeListener listener) {
        super(viewGroup, listener);
    }

    public void bindFlightDetails(THYFlightDetails flightDetails) {
        super.bind(flightDetails);
        loadImage(this.imageViewLogo, flightDetails.getAirline().getLogoUrl());
        // For example, cabin "Economy" with fare code "Y" displays "Economy, Y".
        this.textViewStatus.setText(flightDetails.getCabin() + ", " + flightDetails.getFareCode());
        this.textViewPortCodeFrom.setText(flightDetails.getDepartureAirportCode());
        this.textViewPortNameFrom.setText(flightDetails.getDepartureAirportName());
        this.textViewPortCodeTo.setText(flightDetails.getArrivalAirportCode());
        this.textViewPortNameTo.setText(flightDetails.getArrivalAirportName());
        this.textViewTime.setText(flightDetails.getDepartureTime());
        this.textViewDate.setText(DateUtil.formatShortDate(flightDetails.getDepartureDate()));
        this.textViewFlightNumber.setText(flightDetails.getFlightNumber());
        // With check-in enabled and open, the calendar area is hidden and the button stays. With
        // it enabled but not yet open, the button is hidden and the check-in start date, time and
        // departure city are shown. With it disabled, both are hidden.
        if (this.checkinEnabled && getTripFlight(flightDetails).isCheckinAvailable()) {
            this.viewGroupAddtoCalendar.setVisibility(View.GONE);
        } else if (this.checkinEnabled) {
            this.buttonCheckin.setVisibility(View.GONE);
            // The enabled branches require flightMap to hold an entry for this flight number,
            // since a missing entry returns null and the chained call then throws.
            this.textViewCheckinDate.setText(DateUtil.formatShortDate((getTripFlight(flightDetails).getCheckinStartDate())));
            this.textViewCheckinTime.setText(getTripFlight(flightDetails).getCheckinStartTime());
            this.textViewCityLocalTime.setText(getString(R.string.flight_item_checkin_deperturecity,
                    new Object[] {flightDetails.getDepartureCityName()}));
        } else {
            this.viewGroupAddtoCalendar.setVisibility(View.GONE);
            this.buttonCheckin.setVisibility(View.GONE);
        }

        // Adds one passenger view per entry in passengers, in iteration order.
        if (hasPassengers()) {
            Iterator thyMyTripsPassengerIterator = this.passengers.iterator();
            while (thyMyTripsPassengerIterator.hasNext()) {
                THYMyTripsPassenger thyMyTripsPassenger = (THYMyTripsPassenger) thyMyTripsPassengerIterator.next();
                addPassengerView(thyMyTripsPassenger);
            }
        }
        showTransferInfo(flightDetails.getAirportInfo());
    }

    public final void setCheckinEnabled(boolean flag) {
        this.checkinEnabled = flag;
    }

    @Override
    protected final boolean isCheckinEnabled() {
        return this.checkinEnabled;
    }

    private THYMyTripsFlight getTripFlight(THYFlightDetails flightDetails) {
        // Looks up by flight number and returns null when no trip flight has that number.
        return (THYMyTripsFlight) this.flightMap.get(flightDetails.getFlightNumber());
    }
}
