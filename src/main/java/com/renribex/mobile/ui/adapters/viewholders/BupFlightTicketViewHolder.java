/*
 * Fills the base ticket layout from a THYBupFlightTicket's card details: airline logo, cabin and
 * fare code, airports, departure time, formatted date, flight number and transfer info. The
 * checkbox is checked when the ticket is eligible.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.ViewGroup;

import com.renribex.mobile.network.response.bup.THYBupFlightTicket;
import com.renribex.mobile.util.DateUtil;

public class BupFlightTicketViewHolder extends THYBaseTicketViewHolder {

    public BupFlightTicketViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(Object item) {
        // The untyped entry point casts and delegates to the typed overload, so subclasses that
        // override bind(THYBupFlightTicket) take effect through either call.
        bind((THYBupFlightTicket) item);
    }

    public void bind(THYBupFlightTicket item) {
        super.bind(item);
        checkBoxSelection.setChecked(item.isEligible());
        // Every field below reads card details; accepts makes the holder accept only tickets
        // that have them.
        loadImage(imageViewLogo,item.getCardDetails().getAirline().getLogoUrl());
        // Status reads as cabin, then fare code, separated by a comma; cabin "Economy" with fare
        // "Y" shows "Economy, Y".
        textViewStatus.setText(item.getCardDetails().getCabin() + ", " + item.getCardDetails().getFareCode());
        textViewPortCodeFrom.setText(item.getCardDetails().getDepartureAirportCode());
        textViewPortNameFrom.setText(item.getCardDetails().getDepartureAirportName());
        textViewPortCodeTo.setText(item.getCardDetails().getArrivalAirportCode());
        textViewPortNameTo.setText(item.getCardDetails().getArrivalAirportName());
        textViewTime.setText(item.getCardDetails().getDepartureTime());
        textViewDate.setText(DateUtil.formatDate(item.getCardDetails().getDepartureDate()));
        textViewFlightNumber.setText(item.getCardDetails().getFlightNumber());

        showTransferInfo(item.getCardDetails().getAirportInfo());
    }

    @Override
    public final boolean accepts(Object item) {
        return ((THYBupFlightTicket) item).getCardDetails() != null;
    }
}
