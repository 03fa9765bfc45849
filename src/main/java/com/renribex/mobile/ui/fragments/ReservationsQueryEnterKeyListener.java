/*
 * Runs the search when Enter is pressed in the reference field, calling performSearch directly
 * without the checks that enable the search button.
 */
package com.renribex.mobile.ui.fragments;

import com.renribex.mobile.util.EnterKeyListener;

class ReservationsQueryEnterKeyListener extends EnterKeyListener {

    private FragTHYReservationsQuery query;

    ReservationsQueryEnterKeyListener(FragTHYReservationsQuery query) {
        this.query = query;
    }

    @Override
    public final boolean onEnterPressed() {
        this.query.performSearch();
        return false;
    }
}
