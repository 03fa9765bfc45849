/*
 * Wraps one change-flight UI model in a final field; the getter returns that same reference, so
 * changes to the model show through.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.ui.model.THYChangeFlightUIModel;

public final class SearchSelectedFlightsEvent {

    private final THYChangeFlightUIModel flightUiModel;

    public SearchSelectedFlightsEvent(THYChangeFlightUIModel flightUiModel) {
        this.flightUiModel = flightUiModel;
    }

    public final THYChangeFlightUIModel getFlightUiModel() {
        return flightUiModel;
    }
}
