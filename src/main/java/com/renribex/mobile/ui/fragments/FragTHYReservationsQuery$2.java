package com.renribex.mobile.ui.fragments;

import com.renribex.mobile.util.EnterKeyListener;

/**
 * Lets the keyboard Enter key start a search even while the search button is disabled.
 */
class FragTHYReservationsQuery$2 extends EnterKeyListener {

    private FragTHYReservationsQuery query;

    FragTHYReservationsQuery$2(FragTHYReservationsQuery query) {
        this.query = query;
    }

    @Override
    public final boolean onEnterPressed() {
        this.query.performSearch();
        // Returning false leaves further handling of the key event to EnterKeyListener.
        return false;
    }
}
