/*
 * Shows one booked trip as a list row and reports the row's user actions to listeners handed in at
 * construction. bind takes departure fields from the first segment and arrival fields from the
 * last. It fills the header with airline, cabin text, stop count and the stopover strip, then
 * shows a transfer row for the last segment that carries airport info. Check state lives only in
 * the checkbox, which the Checkable methods read and write. Checkbox changes and taps on the info
 * or transfer views are forwarded with the adapter position. accepts tests the segment list and
 * duration that bind relies on.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.ui.views.StopTextView;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.MyTripsFlightUtil;

public class ReservationViewHolder extends THYBaseViewHolder implements Checkable {
    @BindView(R.id.item_reservation_header_logo_imageview)
    ImageView imageViewAirlineLogo;
    @BindView(R.id.item_reservation_header_airlinename_textview)
    TextView textViewAirlineName;
    @BindView(R.id.item_reservation_header_label_new)
    THYTextView textViewLabelNew;
    @BindView(R.id.item_reservation_header_flightcode_textview)
    TextView textViewHeaderFlightcode;
    @BindView(R.id.item_reservation_header_stopcount_stoptextview)
    StopTextView stopTextViewHeaderStopcount;
    @BindView(R.id.item_reservation_departure_airlinecode_textview)
    TextView textViewDepartureAirlinecode;
    @BindView(R.id.item_reservation_departure_airlinecity_textview)
    TextView textViewDepartureAirlinecity;
    @BindView(R.id.item_reservation_arrival_airlinecode_textview)
    TextView textViewArrivalAirlinecode;
    @BindView(R.id.item_reservation_arrival_airlinecity_textview)
    TextView textViewArrivalAirlinecity;
    @BindView(R.id.item_reservation_departuretime_textview)
    TextView textViewDepartureTime;
    @BindView(R.id.item_reservation_departuredate_textview)
    TextView textViewDepartureDate;
    @BindView(R.id.item_reservation_arrivaltime_textview)
    TextView textViewArrivalTime;
    @BindView(R.id.item_reservation_arrivaldate_textview)
    TextView textViewArrivalDate;
    @BindView(R.id.item_reservation_stops_stopoverview)
    StopoverView stopoverView;
    @BindView(R.id.item_reservation_layout_transfer)
    View layoutTransfer;
    /**
     * Remembers the info shown in the transfer row, so a tap on that row hands the same object to
     * the listener; bind resets it to null first.
     */
    private THYAirportInfo transferAirportInfo;
    @BindView(R.id.item_reservation_transfer_info)
    THYTextView textViewTransferInfo;
    @BindView(R.id.item_reservation_header_check_checkbox)
    CheckBox checkBox;
    /**
     * Either listener may be null; every handler checks before calling it.
     */
    private OnFlightItemCheckedChangeListener checkedChangeListener;
    private OnFlightItemInfoClickListener infoClickListener;

    public ReservationViewHolder(final ViewGroup parent, final OnFlightItemCheckedChangeListener changeListener, final OnFlightItemInfoClickListener infoClickListener) {
        super(parent, R.layout.item_list_reservation);
        this.checkedChangeListener = changeListener;
        this.infoClickListener = infoClickListener;
    }

    @Override
    public void bind(final Object model) {
        bind((THYMyTripsFlight) model);
    }

    public void bind(final THYMyTripsFlight flight) {
        // With one segment, departure and arrival come from the same object; an empty list throws
        // here, which accepts guards against.
        THYFlightDetails departureFlight = flight.getSegments().get(0);
        THYFlightDetails arrivalFlight = flight.getSegments().get(flight.getSegments().size() - 1);

        loadImage(imageViewAirlineLogo, MyTripsFlightUtil.getAirlineLogoUrl(flight));
        textViewAirlineName.setText(MyTripsFlightUtil.getAirlineAndFlightNumber((Iterable) flight.getSegments()));
        // Cabin text is built from the first segment only, with the promotion flag and both
        // localized labels handed to the helper.
        textViewHeaderFlightcode.setText(MyTripsFlightUtil.buildCabinDescription(flight.getSegments().get(0), flight.isPromotion(), itemView.getResources().getString(R.string.promotion), itemView.getResources().getString(R.string.flexible)));
        // Stops are the segment count minus one, so a trip of 3 segments shows 2 stops and a
        // direct flight shows 0.
        stopTextViewHeaderStopcount.setStopCount(flight.getSegmentCount() - 1);

        textViewDepartureAirlinecode.setText(departureFlight.getDepartureAirportCode());
        textViewDepartureAirlinecity.setText(departureFlight.getDepartureCityName());
        textViewDepartureTime.setText(departureFlight.getDepartureTime());
        textViewDepartureDate.setText(DateUtil.formatShortDate(departureFlight.getDepartureDate()));

        textViewArrivalAirlinecode.setText(arrivalFlight.getArrivalAirportCode());
        textViewArrivalAirlinecity.setText(arrivalFlight.getArrivalCityName());

        textViewArrivalTime.setText(arrivalFlight.getArrivalTime());
        textViewArrivalDate.setText(DateUtil.formatShortDate(arrivalFlight.getArrivalDate()));

        // parseInt throws NumberFormatException on an empty or non-digit duration, which is why
        // accepts requires a digit-only value; "135" passes 135.
        stopoverView.populateStopsAlternating(flight.getSegmentCount(), Integer.parseInt(flight.getTotalDuration()));

        // The last segment with airport info wins, since each match overwrites the previous one.
        // The row is hidden and the stored info and text cleared first, so a recycled holder does not
        // keep the earlier trip's transfer row.
        transferAirportInfo = null;
        layoutTransfer.setVisibility(View.GONE);
        textViewTransferInfo.setText(null);
        for (THYFlightDetails seg : flight.getSegments()) {
            THYAirportInfo info = seg.getAirportInfo();
            if (info != null) {
                transferAirportInfo = info;
                layoutTransfer.setVisibility(View.VISIBLE);
                textViewTransferInfo.setText(info.getInfoDesc());
            }
        }

    }

    @OnCheckedChanged
    void onItemChecked() {
        if (checkedChangeListener != null) {
            // CheckBox.setChecked also fires the change listener, so programmatic changes reach
            // the listener as well as taps; getAdapterPosition returns NO_POSITION (-1) while the
            // holder is not bound to an adapter slot.
            checkedChangeListener.onCheckedChanged2(checkBox, checkBox.isChecked(), getAdapterPosition());
        }
    }

    @OnClick(R.id.item_reservation_header_info_imageview)
    void onInfoButtonClick() {
        if (infoClickListener != null) {
            // The general info tap sends only the position, with null as the second argument.
            infoClickListener.onItemInfoClicked(getAdapterPosition(), null);
        }
    }

    @OnClick(R.id.item_reservation_layout_transfer)
    void onInfoTransferClick() {
        if (infoClickListener != null) {
            // Passes whatever the last bind stored, which is null when no segment had airport
            // info.
            infoClickListener.onAirportInfoClicked(transferAirportInfo);
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the checkbox listener and onItemChecked fire just as they
        // would for a tap.
        setChecked(!isChecked());
    }

    @Override
    public void setChecked(final boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public final void setSelectable(final boolean value) {
        // The flag controls only the "new" label's visibility, not the checkbox.
        textViewLabelNew.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * The model is cast without a check, so a non-flight model throws ClassCastException. It
     * passes only with a non-empty segment list and a non-empty digit-only duration, which bind() depends
     * on.
     */
    @Override
    public final boolean accepts(final Object model) {
        final THYMyTripsFlight item = (THYMyTripsFlight) model;
        // For example a duration of "135" is accepted, while "" or "2h15" is rejected.
        return !MTSListUtils.isNullOrEmpty(item.getSegments()) && !TextUtils.isEmpty(item.getTotalDuration())
                && TextUtils.isDigitsOnly(item.getTotalDuration());
    }
}
