/*
 * Ignores every flight selection; the list fragment holds it whenever no activity is attached.
 */
package com.renribex.mobile.ui.fragments;

import com.renribex.mobile.models.THYFlightStatus;

final class NoOpFlightStatusCallbacks implements FragTHYFlightStatusList.Callbacks
{

	@Override
    public final void onFlightSelected(THYFlightStatus flightStatus)
    {
    }
}
