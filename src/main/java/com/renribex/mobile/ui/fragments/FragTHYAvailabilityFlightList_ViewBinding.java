/*
 * Binds a FragTHYAvailabilityFlightList's view fields to views found by id under a given root, and
 * clears them again, following ButterKnife's Unbinder contract. The constructor fills every field
 * at once, and unbind() sets the same fields back to null so the fragment stops holding those
 * views. Unbinding may run only once per binding, since the cleared target marks it as done.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import antistatic.spinnerwheel.AbstractWheel;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.ui.views.THYSortTypeSelectorView;

public class FragTHYAvailabilityFlightList_ViewBinding<T extends FragTHYAvailabilityFlightList> implements Unbinder {
    /**
     * Bound fragment; null after unbind(), which is how a second unbind() is detected.
     */
    private T target;

    /**
     * Each lookup uses findRequiredViewAsType, which throws if the id is absent under source or
     * the view is not of the given class; the quoted field name goes into that error message, so a
     * layout change breaks binding at once rather than leaving a null field.
     */
    public FragTHYAvailabilityFlightList_ViewBinding(T target, View source) {
        this.target = target;

        // Layout ids do not follow the field names one to one: this field takes the
        // flight_container view while the next takes the selected_flight_place_holder view, so any
        // change to these ids must be matched here.
        target.llSelectedDepartureFlight = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_flight_container, "field 'llSelectedDepartureFlight'", LinearLayout.class);
        target.llSelectedDepartureFlightContainer = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_selected_flight_place_holder, "field 'llSelectedDepartureFlightContainer'", LinearLayout.class);
        target.llFlightListContainer = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_container, "field 'llFlightListContainer'", LinearLayout.class);
        target.lvFlights = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_listview, "field 'lvFlights'", ListView.class);
        // The date selector in the layout must be an AbstractWheel from the spinner wheel library,
        // or a subclass of it.
        target.horizontalDatePicker = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_date_selector, "field 'horizontalDatePicker'", AbstractWheel.class);
        target.nivSelectedDepartureFlightLogo = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_selected_departure_logo, "field 'nivSelectedDepartureFlightLogo'", NetworkImageView.class);
        target.sovSelectedDepartureFlightStopover = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_stopover_view_selected_flight, "field 'sovSelectedDepartureFlightStopover'", StopoverView.class);
        target.sortTypeSelectorView = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_filters, "field 'sortTypeSelectorView'", THYSortTypeSelectorView.class);
        target.tvSelectedDepartureFlightDepartureTime = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_selected_departure_time, "field 'tvSelectedDepartureFlightDepartureTime'", MTSTextView.class);
        target.tvSelectedDepartureFlightArrivalTime = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_arrival_time, "field 'tvSelectedDepartureFlightArrivalTime'", MTSTextView.class);
        target.tvSelectedDepartureFlightArrivalDayDifference = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_arrival_day_difference, "field 'tvSelectedDepartureFlightArrivalDayDifference'", MTSTextView.class);
        target.tvFlightSelectionInfo = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_select_flight_label, "field 'tvFlightSelectionInfo'", MTSTextView.class);
        target.tvDisabledInfo = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_disabled_info_text, "field 'tvDisabledInfo'", MTSTextView.class);
        target.tvDepartureCode = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_departure_code, "field 'tvDepartureCode'", MTSTextView.class);
        target.tvArrivalCode = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_arrival_code, "field 'tvArrivalCode'", MTSTextView.class);
        target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_progress_label, "field 'tvProgressText'", MTSTextView.class);
        target.ivProgressBar = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_progress, "field 'ivProgressBar'", ImageView.class);
        target.fareInfoLayout = Utils.findRequiredViewAsType(source, R.id.frag_availability_list_filters_price_info, "field 'fareInfoLayout'", FareInfoLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears exactly the fields set in the constructor; a field added to one list must be
        // added to the other, or the fragment keeps a stale view.
        target.llSelectedDepartureFlight = null;
        target.llSelectedDepartureFlightContainer = null;
        target.llFlightListContainer = null;
        target.lvFlights = null;
        target.horizontalDatePicker = null;
        target.nivSelectedDepartureFlightLogo = null;
        target.sovSelectedDepartureFlightStopover = null;
        target.sortTypeSelectorView = null;
        target.tvSelectedDepartureFlightDepartureTime = null;
        target.tvSelectedDepartureFlightArrivalTime = null;
        target.tvSelectedDepartureFlightArrivalDayDifference = null;
        target.tvFlightSelectionInfo = null;
        target.tvDisabledInfo = null;
        target.tvDepartureCode = null;
        target.tvArrivalCode = null;
        target.tvProgressText = null;
        target.ivProgressBar = null;
        target.fareInfoLayout = null;

        // Drops the binding's own reference, so any later unbind() call hits the check above.
        this.target = null;
    }
}
