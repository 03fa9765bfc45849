/*
 * Binds the passenger row's name and e-ticket TextViews into the holder's fields, and each view
 * must exist in source with the right type or the constructor throws. unbind nulls both fields and
 * drops the target, so it succeeds only once.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class TicketItemPassengerViewHolder_ViewBinding<T extends TicketItemPassengerViewHolder> implements Unbinder {
    private T target;

    public TicketItemPassengerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textViewPassengerName = Utils.findRequiredViewAsType(source, R.id.flight_ticket_passenger_name, "field 'textViewPassengerName'", TextView.class);
        target.textViewEticketNumber = Utils.findRequiredViewAsType(source, R.id.flight_ticket_eticket_number, "field 'textViewEticketNumber'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Calling unbind again after the target has been cleared throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViewPassengerName = null;
        target.textViewEticketNumber = null;

        this.target = null;
    }
}
