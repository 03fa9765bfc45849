/*
 * Presents one passenger's name and e-ticket number as a table row inflated from its own layout;
 * the owner fills it with setPassengerData and may then strip the ticket icons or hide the
 * divider.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class THYReservationEticketPassengerRow extends TableRow {
    private MTSTextView passengerNameView;
    private MTSTextView eticketNoView;
    private View dividerView;

    public THYReservationEticketPassengerRow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tablerow_ticket_passenger, this);
        passengerNameView = (MTSTextView) findViewById(R.id.tv_passenger_name);
        eticketNoView = (MTSTextView) findViewById(R.id.tv_eticket_no);
        dividerView = findViewById(R.id.divider);
    }

    public void setPassengerData(String passengerName, String eticketNo) {
        passengerNameView.setText(passengerName);
        eticketNoView.setText(eticketNo);
    }

    /**
     * Passing null for all four sides removes every compound drawable from the ticket number text,
     * on the left, top, right and bottom alike.
     */
    public final void clearDrawables() {
        eticketNoView.setCompoundDrawables(null, null, null, null);
    }

    public final void hideDivider() {
        dividerView.setVisibility(GONE);
    }
}
