/*
 * Supplies the passenger seat assignments that are currently selected, as a list.
 */
package com.renribex.mobile.ui.interfaces;

import com.renribex.mobile.network.request.model.checkin.PassengerAssignSeatInfo;

import java.util.ArrayList;

public interface SeatSelectionConfirmButtonListener {

    ArrayList<PassengerAssignSeatInfo> getSelectedSeats();

}
