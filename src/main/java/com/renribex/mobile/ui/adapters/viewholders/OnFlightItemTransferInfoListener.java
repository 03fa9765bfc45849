/*
 * Callback carrying the airport information of a tapped transfer info control.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import com.renribex.mobile.models.THYAirportInfo;

public interface OnFlightItemTransferInfoListener {
    void onTransferInfoClicked(THYAirportInfo airportInfo);
}
