/*
 * Looks up every view that the ticket row needs inside an inflated layout, stores them in the view
 * holder's fields, and connects four of them to the holder's callbacks: the checkbox, the check-in
 * button, the transfer layout and the calendar button. Each lookup requires its view to exist and
 * have the expected type, or it throws. The four views that carry listeners are also kept in this
 * object so that unbind can detach them. unbind then clears the holder's fields, removes those
 * listeners and forgets the target. That means it can succeed only once per binding.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorberix.commons.lib.ui.views.MTSCheckBox;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.THYTextView;

/**
 * T lets subclasses of the base ticket holder reuse this binding, since every field it writes is
 * declared on THYBaseTicketViewHolder.
 */
public class THYBaseTicketViewHolder_ViewBinding<T extends THYBaseTicketViewHolder> implements Unbinder {
    /**
     * Stays non-null from construction until unbind. unbind uses a null value here to detect a
     * second call.
     */
    private T target;
    /**
     * These four references exist only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View checkboxView;
    private View checkinButtonView;
    private View transferLayoutView;
    private View calendarButtonView;

    public THYBaseTicketViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description goes into the exception message if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.flight_ticket_checkbox, "field 'checkBoxSelection' and method 'onItemChecked'");
        // castView throws if the view found for this id is not an MTSCheckBox.
        target.checkBoxSelection = Utils.castView(view, R.id.flight_ticket_checkbox, "field 'checkBoxSelection'", MTSCheckBox.class);
        checkboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isChecked flag is dropped, so onItemChecked has to read the state from
                // checkBoxSelection itself.
                target.onItemChecked();
            }
        });
        // Bound as a plain View, so any widget type is accepted for this id.
        target.seperator = Utils.findRequiredView(source, R.id.flight_ticket_seperator_checkbox, "field 'seperator'");
        target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.flight_ticket_logo, "field 'imageViewLogo'", ImageView.class);
        target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.flight_ticket_status, "field 'textViewStatus'", THYTextView.class);
        target.textViewLabelNew = Utils.findRequiredViewAsType(source, R.id.flight_ticket_label_new, "field 'textViewLabelNew'", THYTextView.class);
        target.textViewPortCodeFrom = Utils.findRequiredViewAsType(source, R.id.flight_ticket_from_port_code, "field 'textViewPortCodeFrom'", THYTextView.class);
        target.textViewPortNameFrom = Utils.findRequiredViewAsType(source, R.id.flight_ticket_from_port_name, "field 'textViewPortNameFrom'", THYTextView.class);
        target.textViewPortCodeTo = Utils.findRequiredViewAsType(source, R.id.flight_ticket_to_port_code, "field 'textViewPortCodeTo'", THYTextView.class);
        target.textViewPortNameTo = Utils.findRequiredViewAsType(source, R.id.flight_ticket_to_port_name, "field 'textViewPortNameTo'", THYTextView.class);
        target.textViewTime = Utils.findRequiredViewAsType(source, R.id.flight_ticket_departure_time, "field 'textViewTime'", THYTextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.flight_ticket_date, "field 'textViewDate'", THYTextView.class);
        target.viewGroupPassengerList = Utils.findRequiredViewAsType(source, R.id.flight_ticket_passenger_container, "field 'viewGroupPassengerList'", ViewGroup.class);
        target.viewGroupAddtoCalendar = Utils.findRequiredViewAsType(source, R.id.flight_ticket_addtocalendar_container, "field 'viewGroupAddtoCalendar'", ViewGroup.class);
        target.textViewFlightNumber = Utils.findRequiredViewAsType(source, R.id.flight_ticket_flight_number, "field 'textViewFlightNumber'", THYTextView.class);
        target.textViewCheckinDate = Utils.findRequiredViewAsType(source, R.id.flight_ticket_checkin_date, "field 'textViewCheckinDate'", THYTextView.class);
        // Unlike its neighbours, the check-in time is only required to be a TextView.
        target.textViewCheckinTime = Utils.findRequiredViewAsType(source, R.id.flight_ticket_checkin_time, "field 'textViewCheckinTime'", TextView.class);
        target.textViewCityLocalTime = Utils.findRequiredViewAsType(source, R.id.flight_ticket_city_localtime, "field 'textViewCityLocalTime'", THYTextView.class);
        view = Utils.findRequiredView(source, R.id.flight_ticket_button_checkin, "field 'buttonCheckin' and method 'onCheckinButtonClicked'");
        target.buttonCheckin = Utils.castView(view, R.id.flight_ticket_button_checkin, "field 'buttonCheckin'", Button.class);
        checkinButtonView = view;
        // Butter Knife's debouncing listener ignores further clicks until its posted reset runs,
        // so a quick double tap triggers onCheckinButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCheckinButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.flight_ticket_layout_transfer, "field 'layoutTransfer' and method 'onInfoTransferClick'");
        // Any View type is accepted here, with no cast.
        target.layoutTransfer = view;
        transferLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onInfoTransferClick();
            }
        });
        target.textViewTransferInfo = Utils.findRequiredViewAsType(source, R.id.flight_ticket_transfer_info, "field 'textViewTransferInfo'", THYTextView.class);
        // The calendar button gets no holder field; only its listener is wired, and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.flight_ticket_button_calendar, "method 'onAddToCalendarPressed'");
        calendarButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onAddToCalendarPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of dereferencing the already nulled listener
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkBoxSelection = null;
        target.seperator = null;
        target.imageViewLogo = null;
        target.textViewStatus = null;
        target.textViewLabelNew = null;
        target.textViewPortCodeFrom = null;
        target.textViewPortNameFrom = null;
        target.textViewPortCodeTo = null;
        target.textViewPortNameTo = null;
        target.textViewTime = null;
        target.textViewDate = null;
        target.viewGroupPassengerList = null;
        target.viewGroupAddtoCalendar = null;
        target.textViewFlightNumber = null;
        target.textViewCheckinDate = null;
        target.textViewCheckinTime = null;
        target.textViewCityLocalTime = null;
        target.buttonCheckin = null;
        target.layoutTransfer = null;
        target.textViewTransferInfo = null;

        ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
        checkboxView = null;
        // Listeners are removed before the references are dropped, so the views can no longer call
        // back into a holder whose fields are now null.
        checkinButtonView.setOnClickListener(null);
        checkinButtonView = null;
        transferLayoutView.setOnClickListener(null);
        transferLayoutView = null;
        calendarButtonView.setOnClickListener(null);
        calendarButtonView = null;

        // Clearing the target arms the guard at the top of unbind.
        this.target = null;
    }

}
