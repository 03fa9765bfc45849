/*
 * Base for ticket rows using the item_list_flight_ticket layout, generic in the model type. Here
 * bind only shows or hides the passenger list, the calendar box and the check-in button. This
 * class gives isCheckinEnabled false and accepts false, so a subclass must override them to show
 * check-in or to accept a model. Listeners, passengers and the flight map come in through setters,
 * while the constructor takes only the checked listener. Passenger rows added by addPassengerView
 * get this holder as their listener, so their taps go through onPassengerClicked to the outer
 * listener.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorberix.commons.lib.ui.views.MTSCheckBox;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.ui.views.THYTextView;

import java.util.HashMap;
import java.util.List;

public class THYBaseTicketViewHolder<M> extends THYBaseViewHolder<M> implements Checkable,
        OnFlightItemPassengerClickListener {
    @BindView(R.id.flight_ticket_passenger_container)
    ViewGroup viewGroupPassengerList;
    @BindView(R.id.flight_ticket_addtocalendar_container)
    ViewGroup viewGroupAddtoCalendar;
    @BindView(R.id.flight_ticket_logo)
    ImageView imageViewLogo;
    @BindView(R.id.flight_ticket_flight_number)
    THYTextView textViewFlightNumber;
    @BindView(R.id.flight_ticket_status)
    THYTextView textViewStatus;
    @BindView(R.id.flight_ticket_label_new)
    THYTextView textViewLabelNew;
    @BindView(R.id.flight_ticket_checkin_date)
    THYTextView textViewCheckinDate;
    @BindView(R.id.flight_ticket_checkin_time)
    TextView textViewCheckinTime;
    @BindView(R.id.flight_ticket_button_checkin)
    Button buttonCheckin;
    @BindView(R.id.flight_ticket_from_port_code)
    THYTextView textViewPortCodeFrom;
    @BindView(R.id.flight_ticket_from_port_name)
    THYTextView textViewPortNameFrom;
    @BindView(R.id.flight_ticket_to_port_code)
    THYTextView textViewPortCodeTo;
    @BindView(R.id.flight_ticket_to_port_name)
    THYTextView textViewPortNameTo;
    @BindView(R.id.flight_ticket_date)
    THYTextView textViewDate;
    @BindView(R.id.flight_ticket_departure_time)
    THYTextView textViewTime;
    @BindView(R.id.flight_ticket_city_localtime)
    THYTextView textViewCityLocalTime;
    @BindView(R.id.flight_ticket_layout_transfer)
    View layoutTransfer;
    private THYAirportInfo transferInfo;
    @BindView(R.id.flight_ticket_transfer_info)
    THYTextView textViewTransferInfo;
    @BindView(R.id.flight_ticket_checkbox)
    MTSCheckBox checkBoxSelection;
    @BindView(R.id.flight_ticket_seperator_checkbox)
    View seperator;
    protected List<THYMyTripsPassenger> passengers;
    protected HashMap<String, THYMyTripsFlight> flightMap;
    private OnFlightItemPassengerClickListener passengerClickListener;
    private OnFlightItemCheckInListener checkInListener;
    private OnFlightItemCheckedChangeListener checkedChangeListener;
    private OnFlightItemTransferInfoListener transferInfoListener;

    public THYBaseTicketViewHolder(final ViewGroup parent, final OnFlightItemCheckedChangeListener listener) {
        super(parent, R.layout.item_list_flight_ticket);
        this.checkedChangeListener = listener;
    }

    public THYBaseTicketViewHolder(final ViewGroup parent) {
        // Leaves the checked listener null until setCheckedChangeListener is called.
        this(parent, null);
    }

    @Override
    public boolean accepts(final M item) {
        // Rejects every model; subclasses must override to accept theirs.
        return false;
    }

    @Override
    public void bind(final M model) {
        // Visibility depends on state set before bind, so setPassengers has to be called first for
        // the list to appear.
        viewGroupPassengerList.setVisibility(hasPassengers() ? View.VISIBLE : View.GONE);
        // The calendar box and the check-in button share one switch, so they are shown or hidden
        // together.
        viewGroupAddtoCalendar.setVisibility(isCheckinEnabled() ? View.VISIBLE : View.GONE);
        buttonCheckin.setVisibility(isCheckinEnabled() ? View.VISIBLE : View.GONE);
    }

    protected boolean isCheckinEnabled() {
        return false;
    }

    @OnClick(R.id.flight_ticket_button_checkin)
    void onCheckinButtonClicked() {
        if (checkInListener != null) {
            // The check-in button sends no position, unlike the calendar button below.
            checkInListener.onCheckInAll();
        }
    }

    @OnClick(R.id.flight_ticket_button_calendar)
    void onAddToCalendarPressed() {
        if (checkInListener != null) {
            // The calendar button reports through the check-in listener with this row's adapter
            // position.
            checkInListener.onCheckInClicked(getAdapterPosition());
        }
    }

    @OnCheckedChanged
    public void onItemChecked() {
        if (checkedChangeListener != null) {
            // Fires for programmatic setChecked changes too, with getAdapterPosition returning -1
            // while unbound.
            checkedChangeListener.onCheckedChanged2(checkBoxSelection, checkBoxSelection.isChecked(), getAdapterPosition());
        }
    }

    @OnClick(R.id.flight_ticket_layout_transfer)
    void onInfoTransferClick() {
        if (transferInfoListener != null) {
            // Sends the info kept by showTransferInfo, which is null after showTransferInfo(null).
            transferInfoListener.onTransferInfoClicked(transferInfo);
        }
    }

    @Override
    public final void onPassengerClicked(final Object model, final THYMyTripsPassenger passenger) {
        // The model and passenger are forwarded exactly as the passenger row supplied them.
        if (passengerClickListener != null) {
            getAdapterPosition();
            passengerClickListener.onPassengerClicked(model, passenger);
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so onItemChecked runs just as it would for a tap.
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(final boolean checked) {
        checkBoxSelection.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBoxSelection.isChecked();
    }

    protected final boolean hasPassengers() {
        // Only null counts as having no passengers; an empty list still shows the list container.
        return passengers != null;
    }

    protected final void addPassengerView(final THYMyTripsPassenger passenger) {
        // Each call creates and appends a new row; nothing here removes earlier ones. The row is
        // added before accepts is tested, so a rejected passenger still gets an unbound row.
        THYBaseViewHolder holder = new TicketItemPassengerViewHolder(viewGroupPassengerList, this);
        viewGroupPassengerList.addView(holder.itemView);
        if (holder.accepts(passenger)) {
            holder.bind(passenger);
        }
    }

    public final void setPassengerClickListener(final OnFlightItemPassengerClickListener listener) {
        this.passengerClickListener = listener;
    }

    public final void setPassengers(final List<THYMyTripsPassenger> passengers) {
        this.passengers = passengers;
    }

    public final void setCheckInListener(final OnFlightItemCheckInListener listener) {
        this.checkInListener = listener;
    }

    public final void setCheckedChangeListener(final OnFlightItemCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public final void setTransferInfoListener(final OnFlightItemTransferInfoListener listener) {
        this.transferInfoListener = listener;
    }


    public final void setFlightMap(HashMap<String, THYMyTripsFlight> flightMap) {
        this.flightMap = flightMap;
    }

    @Override
    public final void setSelectable(final boolean value) {
        // The flag switches only the "new" label, not the selection checkbox.
        textViewLabelNew.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * A null info hides the transfer row and clears its info, so a recycled holder does not keep
     * an earlier ticket's transfer.
     */
    protected final void showTransferInfo(THYAirportInfo info) {
        transferInfo = info;
        if (info != null) {
            layoutTransfer.setVisibility(View.VISIBLE);
            textViewTransferInfo.setText(info.getInfoDesc());
        } else {
            layoutTransfer.setVisibility(View.GONE);
            textViewTransferInfo.setText(null);
        }
    }
}
