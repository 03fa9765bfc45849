/*
 * Fullscreen dialog for picking a departure date and, on round trips, a return date, which it then
 * reports to a DateSelectionListener. The three-argument constructor finds every view, sets the
 * picker to single or range mode from the trip type, and installs the listeners. The five-argument
 * constructor then preselects existing dates. The date listener runs a small state machine over
 * hasDeparture, hasReturn and departureDate that updates the selection strip. Done derives the
 * trip type from hasReturn, and submitSelection sends either the departure alone or the departure
 * and then the return.
 */
package com.renribex.mobile.ui.dialogs.date;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.squareup.timessquare.CalendarPickerView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYTravelTerms;
import com.renribex.mobile.ui.dialogs.DialogOfferMoreInfo;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.DateType;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.TripType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DialogTHYDateSelection extends DialogTHYFullscreenAnimated {

    CalendarPickerView calendarPicker;
    TextView returnLabel;
    TextView departureDateText;
    TripType tripType;
    /**
     * These flags start false and record whether a departure and a return have been picked; the
     * date listener reads and resets them.
     */
    Boolean hasDeparture = false;
    Boolean hasReturn = false;
    /**
     * Holds the current departure, and the date listener compares each new pick against it to
     * decide whether selection restarts.
     */
    Date departureDate;
    private DateSelectionListener listener;
    private ImageView doneButton;
    TextView onewayLabel;
    /**
     * Must be an Activity, since isActivityRunning casts it; any other Context makes show throw
     * ClassCastException.
     */
    private Context context;
    private RelativeLayout selectionStrip;
    private ImageView cancelDepartButton;
    private ImageView cancelReturnButton;
    private LinearLayout footerMore;
    private MTSTextView departurePeriod;
    private MTSTextView moreInfoButton;
    private TextView departureLabel;




    public DialogTHYDateSelection(Context context, DateSelectionListener listener, TripType tripType) {
        super(context);
        this.context = context;
        setContentView(R.layout.layout_dialog_date_selection);
        this.listener = listener;
        this.tripType = tripType;
        calendarPicker = (CalendarPickerView) findViewById(R.id.calendar_view);
        selectionStrip = (RelativeLayout) findViewById(R.id.rl_selection_strip);
        departureLabel = (TextView) findViewById(R.id.departure_label);
        departureDateText = (TextView) findViewById(R.id.ds_departure_date);
        returnLabel = (TextView) findViewById(R.id.ds_return_label);
        cancelDepartButton = (ImageView) findViewById(R.id.ds_cancel_depart);
        cancelReturnButton = (ImageView) findViewById(R.id.ds_cancel_return);
        doneButton = (ImageView) findViewById(R.id.ds_done_selection);
        onewayLabel = (TextView) findViewById(R.id.oneway_label);
        footerMore =(LinearLayout) findViewById(R.id.offer_footer_more);
        departurePeriod = (MTSTextView) findViewById(R.id.offer_departure_period);
        moreInfoButton = (MTSTextView) findViewById(R.id.offer_button_more_info);

        // The range runs from the start of today up to 355 days ahead, and the picker treats that
        // end as exclusive.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.DAY_OF_YEAR, 355);
        Date today = DateUtil.startOfDay(new Date());
        // ONEWAY uses single selection, and every other trip type uses range mode so that
        // departure and return can both be highlighted.
        if (this.tripType == TripType.ONEWAY) {
            calendarPicker.init(today, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
        } else {
            calendarPicker.init(today, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
        }
        // Seeded with today so the first before() comparison in the date listener always has a
        // value.
        departureDate = today;
        calendarPicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
                // Selection restarts when both dates are already set or when the first selected
                // date falls before the stored departure. For example, with 10 May and 15 May
                // chosen, a later pick that leaves 20 May first makes 20 May the departure and
                // clears the return.
                if (hasDeparture && hasReturn || calendarPicker.getSelectedDate().before(departureDate)) {
                    departureDate = calendarPicker.getSelectedDate();
                    hasReturn = false;
                    returnLabel.setText(R.string.dateselection_return_label);
                    onewayLabel.setVisibility(View.VISIBLE);
                    departureDateText.setText(format.format(calendarPicker.getSelectedDate()));

                } else if (hasDeparture && DialogTHYDateSelection.this.tripType == TripType.ROUNDTRIP) {
                    hasReturn = true;
                    showReturnDate(format);
                } else {
                    hasDeparture = true;
                    hasReturn = false;
                    showDepartureDate(format);
                    departureDate = calendarPicker.getSelectedDate();
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        cancelDepartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                dismiss();
            }
        });

        cancelReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trip type is recomputed from hasReturn before submitting, so a round trip with
                // no return picked is reported as ONEWAY.
                DialogTHYDateSelection.this.tripType = !hasReturn ? TripType.ONEWAY : TripType.ROUNDTRIP;
                dismiss();
                submitSelection();
            }
        });
    }

    /**
     * Preselects known dates on top of the base setup. A non-null return forces ROUNDTRIP, and
     * passing only a return date leaves hasDeparture false.
     */
    public DialogTHYDateSelection(Context context, DateSelectionListener listener, Date departureDate, Date returnDate, TripType tripType) {
        this(context, listener, tripType);
        if (departureDate != null) {
            calendarPicker.selectDate(departureDate);
            hasDeparture = true;
            this.departureDate = departureDate;
            showDepartureDate(new SimpleDateFormat("dd MMM yyyy"));
        }
        if (returnDate != null) {
            calendarPicker.selectDate(returnDate);
            hasReturn = true;
            this.tripType = TripType.ROUNDTRIP;
            showReturnDate(new SimpleDateFormat("dd MMM yyyy"));
        }
    }

    /**
     * Null terms hides the footer. Otherwise the footer shows the beginning period as start - end,
     * and more info opens DialogOfferMoreInfo only while the Activity is not finishing.
     */
    public final void showTravelTerms(final THYTravelTerms terms){
        if(terms == null) {
            footerMore.setVisibility(View.GONE);
            return;
        }
        footerMore.setVisibility(View.VISIBLE);
        departurePeriod.setText(terms.getBeginningPeriods().getStartDate()+" - "+terms.getBeginningPeriods().getEndDate());
        moreInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActivityRunning())
                    new DialogOfferMoreInfo(getContext(),terms).show();
            }
        });
    }

    @Override
    public void show() {
        if (isActivityRunning())
            super.show();
    }

    final boolean isActivityRunning() {

        return !((Activity) context).isFinishing();
    }

    /**
     * Uses the last entry of getSelectedDates, which in range mode is the range end; at least one
     * date must be selected.
     */
    final void showReturnDate(SimpleDateFormat format) {
        returnLabel.setText(" - " + format.format(calendarPicker.getSelectedDates().get(calendarPicker.getSelectedDates().size() - 1)));
        onewayLabel.setVisibility(View.GONE);

    }

    /**
     * Switches the strip from its prompt state to its chosen state: it hides the departure prompt
     * and the cancel-departure icon, and shows done, cancel-return and the formatted date. The
     * return label appears only for ROUNDTRIP.
     */
    final void showDepartureDate(DateFormat format) {
        departureLabel.setVisibility(View.GONE);
        cancelDepartButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        cancelReturnButton.setVisibility(View.VISIBLE);
        selectionStrip.setVisibility(View.VISIBLE);
        onewayLabel.setVisibility(View.VISIBLE);
        departureDateText.setText(format.format(calendarPicker.getSelectedDate()));
        departureDateText.setVisibility(View.VISIBLE);

        if (tripType == TripType.ROUNDTRIP) {
            returnLabel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Departure is the first selected date and return the last, so a single pick yields the same
     * date for both. ONEWAY sends only DEPARTURE; otherwise two callbacks arrive, DEPARTURE then
     * RETURN.
     */
    final void submitSelection() {
        Date departureDate = calendarPicker.getSelectedDate();
        Date returnDate = calendarPicker.getSelectedDates().get(calendarPicker.getSelectedDates().size() - 1);
        if (tripType == TripType.ONEWAY) {
            listener.onDateSelected(DateType.DEPARTURE, departureDate);
        } else {
            listener.onDateSelected(DateType.DEPARTURE, departureDate);
            listener.onDateSelected(DateType.RETURN, returnDate);
        }
        dismiss();
    }
}
