/*
 * Callbacks for check-in on one row, given its adapter position, or on all rows.
 */
package com.renribex.mobile.ui.adapters.viewholders;

public interface OnFlightItemCheckInListener {
    void onCheckInAll();

    void onCheckInClicked(int position);
}
