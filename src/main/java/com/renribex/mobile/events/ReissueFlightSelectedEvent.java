/*
 * Extends the flight selection event with a reissue availability view model. It passes the flight
 * and fare type up to the base constructor and keeps the view model in its own final field,
 * exposed by a final getter.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.model.availability.ReissueFlightAvailabilityViewModel;

public class ReissueFlightSelectedEvent extends FlightSelectedEvent {

    private final ReissueFlightAvailabilityViewModel availabilityViewModel;

    public ReissueFlightSelectedEvent(THYFlightListItemModel flight, FlightSelectionListener.FareType fareType, ReissueFlightAvailabilityViewModel availabilityViewModel) {
        super(flight, fareType);
        this.availabilityViewModel = availabilityViewModel;
    }

    public final ReissueFlightAvailabilityViewModel getAvailabilityViewModel() {
        return availabilityViewModel;
    }
}
