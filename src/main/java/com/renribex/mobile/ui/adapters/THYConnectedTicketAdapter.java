/*
 * Shows a trip's flight segments as checkable rows, with three holder classes chosen by status
 * type. Every holder is built from one model that carries the shared passenger list, the listeners
 * and a map from flight number to flight. The adapter itself serves as the rows' checked-change
 * listener. The segment map is built once from the constructor's list, so later item changes do
 * not reach it.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renribex.mobile.models.ConnectedTicketViewHolderModel;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.ui.adapters.viewholders.ConnectedConfirmTicketViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.ConnectedDisabledTicketViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.ConnectedTicketViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckInListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemPassengerClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;
import com.renribex.mobile.util.MyTripsFlightUtil;

import java.util.HashMap;
import java.util.List;

public class THYConnectedTicketAdapter extends THYBaseFlightAdapter {

    private final List<THYMyTripsPassenger> passengers;
    private final OnFlightItemCheckInListener checkInListener;
    private final HashMap<String, THYMyTripsFlight> flightSegmentMap;
    private final OnFlightItemPassengerClickListener passengerClickListener;
    private final OnFlightItemTransferInfoListener transferInfoListener;

    public THYConnectedTicketAdapter(List<THYMyTripsFlight> items, List<THYMyTripsPassenger> passengers, OnFlightItemPassengerClickListener passengerClickListener, OnFlightItemCheckInListener checkInListener, OnFlightItemTransferInfoListener transferInfoListener) {
        super(items);
        this.passengers = passengers;
        this.passengerClickListener = passengerClickListener;
        this.checkInListener = checkInListener;
        this.transferInfoListener = transferInfoListener;
        // Computed once here and shared by reference with every holder created later.
        flightSegmentMap = MyTripsFlightUtil.mapFlightNumberToFlight(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new model is built for each created holder, but all of them hold the same passengers,
        // map and listeners.
        ConnectedTicketViewHolderModel model = new ConnectedTicketViewHolderModel.Builder()
                .parent(parent)
                .checkInListener(checkInListener)
                .passengerList(passengers)
                .flightCodeSegmentMap(flightSegmentMap)
                .passengerClickListener(passengerClickListener)
                .checkedChangeListener(this)
                .transferInfoListener(transferInfoListener)
                .checkInButtonVisible(checkInListener != null)
                .build();

        // ENABLED uses the full holder, GONE the confirm holder and DISABLED the disabled holder,
        // all fed the same model.
        if (FlightItemStatus.ENABLED.getType() == viewType) {

            return new ConnectedTicketViewHolder(model);
        }
        else if (FlightItemStatus.GONE.getType() == viewType) {

            return new ConnectedConfirmTicketViewHolder(model);
        }
        else if (FlightItemStatus.DISABLED.getType() == viewType) {

            return new ConnectedDisabledTicketViewHolder(model);
        }

        // Unmapped types throw, so any new status type needs a branch here.
        throw new IllegalArgumentException("unknown view type = [" + viewType + "]");
    }
}
