/*
 * Fills the payment detail fragment's view fields by looking each one up by id in the given root
 * view, and routes clicks on the add-to-calendar button to the fragment's onCalendarButtonClick.
 * The fields are usable only after the constructor runs. unbind reverses the work: it nulls every
 * bound field, detaches the click listener and drops the target. A second unbind call throws
 * IllegalStateException.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.RulesExpandableView;

public class FragTHYMyTripsDetail_ViewBinding<T extends FragTHYMyTripsDetail> implements Unbinder {
    /**
     * Held until unbind; a null value is how unbind detects that bindings were already cleared.
     */
    private T target;
    /**
     * Kept only so unbind can detach the listener it installs.
     */
    private View calendarButton;

    public FragTHYMyTripsDetail_ViewBinding(final T target, View view) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is absent or the view is not of the
        // given class; the quoted text names the field in that error.
        target.viewGroupReservationContainer = Utils.findRequiredViewAsType(view, R.id.mytrips_reservation_container_viewgroup, "field 'viewGroupReservationContainer'", ViewGroup.class);
        target.viewRules = Utils.findRequiredViewAsType(view, R.id.fragment_mytrips_rules, "field 'viewRules'", RulesExpandableView.class);
        target.textViewReservationValidDate = Utils.findRequiredViewAsType(view, R.id.fragment_mytrips_reservation_validdate_textview, "field 'textViewReservationValidDate'", TextView.class);
        target.textViewReservationTimeLocal = Utils.findRequiredViewAsType(view, R.id.fragment_mytrips_reservation_timelocal_textview, "field 'textViewReservationTimeLocal'", TextView.class);
        target.passengerNameView = Utils.findRequiredViewAsType(view, R.id.fragment_mytrips_passenger_header_textview, "field 'passengerNameView'", PassengerNameView.class);
        target.recyclerViewFlightList = Utils.findRequiredViewAsType(view, R.id.fragment_mytrips_passenger_list_recyclerview, "field 'recyclerViewFlightList'", RecyclerView.class);
        target.fareInfoLayout = Utils.findRequiredViewAsType(view, R.id.fragment_mytrips_fare_fareinfolayout, "field 'fareInfoLayout'", FareInfoLayout.class);

        // The button is looked up but not stored on the target; only its click is wired.
        calendarButton = Utils.findRequiredView(view, R.id.fragment_mytrips_reservation_addtocalendar_button, "method 'onCalendarButtonClick'");
        // Butterknife's DebouncingOnClickListener ignores clicks arriving in quick succession, so
        // a double tap calls the handler once.
        calendarButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                 target.onCalendarButtonClick();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already-null
        // calendarButton.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewGroupReservationContainer = null;
        target.viewRules = null;
        target.textViewReservationValidDate = null;
        target.textViewReservationTimeLocal = null;
        target.passengerNameView = null;
        target.recyclerViewFlightList = null;
        target.fareInfoLayout = null;

        // The listener captures target, so it is detached before the reference is dropped.
        calendarButton.setOnClickListener(null);
        calendarButton = null;

        this.target = null;
    }
}
