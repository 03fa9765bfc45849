/*
 * Shows one passenger inside a ticket: it displays the formatted first and last name and the first
 * e-ticket number. A click on the row passes that passenger to the optional listener.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYMyTripsPassenger;

public class TicketItemPassengerViewHolder extends THYBaseViewHolder implements View.OnClickListener {
    @BindView(R.id.flight_ticket_eticket_number)
    TextView textViewEticketNumber;
    @BindView(R.id.flight_ticket_passenger_name)
    TextView textViewPassengerName;
    /**
     * May be null, in which case clicks are ignored.
     */
    private final OnFlightItemPassengerClickListener listener;

    @Override
    public final boolean accepts(Object arg1) {
        return true;
    }

    @Override
    public final void bind(Object passengerArg) {
        THYMyTripsPassenger passenger = (THYMyTripsPassenger)passengerArg;
        // The passenger is stored as the view's tag so onClick can recover it from the clicked
        // view alone.
        itemView.setOnClickListener(this);
        itemView.setTag(passenger);
        textViewPassengerName.setText(getString(R.string.format_name_lastname,
                passenger.getFirstName(),
                passenger.getLastName()));
        // Shows an empty string when the list is null or empty; otherwise only the first number is
        // shown, even if there are several.
        textViewEticketNumber.setText((MTSListUtils.isNullOrEmpty(passenger.geteTicketNumbers())) ?
                "" : passenger.geteTicketNumbers().get(0));
    }

    protected TicketItemPassengerViewHolder(ViewGroup viewGroup, OnFlightItemPassengerClickListener listener) {
        super(viewGroup, R.layout.flightitem_ticket_passenger);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(this.listener != null) {
            // The first callback argument is always passed as null; only the passenger is
            // supplied.
            this.listener.onPassengerClicked(null, (THYMyTripsPassenger)v.getTag());
        }

    }
}
