/*
 * Seat-selection callback tied to one passenger row: each click passes its flag and passenger
 * index, plus the row's flight indexes as read at click time, to the return-flights fragment's
 * openSeatSelection.
 */
package com.renribex.mobile.ui.fragments;

import com.renribex.mobile.ui.views.THYCheckinPassengerRow;

class CheckedInReturnSeatSelectionListener implements THYCheckinPassengerRow.ISeatSelectionClickedListener {
    private FragTHYCheckinReturnFlights fragment;
    private THYCheckinPassengerRow row;

    CheckedInReturnSeatSelectionListener(FragTHYCheckinReturnFlights fragment, THYCheckinPassengerRow row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public final void onSeatSelectionClicked(boolean isChecked, int passengerIndex) {
        fragment.openSeatSelection(isChecked, passengerIndex, row.getFlightIndexes());
    }
}
