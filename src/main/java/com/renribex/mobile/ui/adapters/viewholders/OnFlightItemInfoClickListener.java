/*
 * Callbacks for an info tap on a row, with its model of type M, and for airport information.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import com.renribex.mobile.models.THYAirportInfo;

public interface OnFlightItemInfoClickListener<M> {
    void onItemInfoClicked(int position, M model);

    void onAirportInfoClicked(THYAirportInfo airportInfo);
}
