package com.renribex.mobile.ui.interfaces;

import android.widget.CompoundButton;

import com.renribex.mobile.ui.views.THYCheckinPassengerRow;

/**
 * Listener interface for checkbox items for checkin operations.
 */
public interface CheckinCheckBoxSelectionChangedListener {

    /**
     * Called when a checkbox is checked or unchecked.
     *
     * @param buttonView        checkbox whose state changed
     * @param ptsPassengerModel passenger row used with checkbox
     * @param isChecked         is buttonView checked
     * @param rowIndex          index of the row on the list
     */
    void onCheckBoxSelectionChanged(CompoundButton buttonView, THYCheckinPassengerRow ptsPassengerModel, boolean isChecked, int rowIndex);
}
