/*
 * Binds the base dialog to a My Trips flight, with fare labels always enabled. The flight is
 * stored before bindContent runs, because the three getters read from it.
 */
package com.renribex.mobile.ui.dialogs.flight;

import android.content.Context;

import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;

import java.util.ArrayList;

/**
 * Flight info dialog for a flight from the My Trips module.
 */
public class MytripsFlightInfoDialog extends BaseDialogFlightInfo{

	private final THYMyTripsFlight flight;
	
	public MytripsFlightInfoDialog(Context context,THYMyTripsFlight flight) {
		super(context, true);

		this.flight = flight;
		bindContent();
	}

	@Override
	protected final boolean isPromotion() {
		return flight.isPromotion();
	}

	@Override
	protected final ArrayList<THYFlightDetails> getSegments() {
		return flight.getSegments();
	}

	@Override
	protected final String getTotalDuration() {
		return flight.getTotalDuration();
	}
}
