/*
 * Callback for a passenger tap, given the flight details of type T that the passenger belongs to.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import com.renribex.mobile.models.THYMyTripsPassenger;

public interface OnFlightItemPassengerClickListener<T> {
    void onPassengerClicked(T flightDetails, THYMyTripsPassenger passenger);
}
