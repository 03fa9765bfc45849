/*
 * Callback that reports a chosen flight item, its fare type (promotion or flex) and its list
 * position.
 */
package com.renribex.mobile.ui.dialogs.flight;

import com.renribex.mobile.models.THYFlightListItemModel;

public interface FlightSelectionListener {
    enum FareType {
        PROMOTION, FLEX
    }

    void onFlightSelected(THYFlightListItemModel flightItem, FlightSelectionListener.FareType fareType, int position);

}
