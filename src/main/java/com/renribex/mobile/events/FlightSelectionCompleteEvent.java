/*
 * Wraps one reissue flight fare response in a final field set at construction and exposed through
 * a single getter; a null argument is stored as given.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.network.response.mytrips.THYResponseReissueFlightFare;

public class FlightSelectionCompleteEvent {
    private final THYResponseReissueFlightFare reissueFare;

    public FlightSelectionCompleteEvent(THYResponseReissueFlightFare reissueFare) {
        this.reissueFare = reissueFare;
    }

    public final THYResponseReissueFlightFare getReissueFare() {
        return reissueFare;
    }
}
