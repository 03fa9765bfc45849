/*
 * Callback that receives the selection once the passenger dialog's checks pass.
 */
package com.renribex.mobile.ui.dialogs.passenger;

public interface PassengerSelectionListener {

	public void onPassengerSelected(PassengerSelection passengerSelection);
}
