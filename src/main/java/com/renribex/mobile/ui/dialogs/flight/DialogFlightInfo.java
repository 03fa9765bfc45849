/*
 * Binds the base flight info dialog to a booking item: the promotion flag, segments and total
 * duration are read directly from its fields. The item is stored before bindContent runs, because
 * bindContent calls these getters.
 */
package com.renribex.mobile.ui.dialogs.flight;

import android.content.Context;

import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYFlightDetails;

import java.util.ArrayList;

/**
 * Flight info dialog backed by a booking item.
 */
public class DialogFlightInfo extends BaseDialogFlightInfo {
	
	private final THYFlightBookingItem bookingItem;
	
	public DialogFlightInfo(Context context,THYFlightBookingItem bookingItem,boolean showFareLabel) {
        super(context,showFareLabel);
        
        this.bookingItem = bookingItem;
        bindContent();
    }

	@Override
	protected final boolean isPromotion() {
		return bookingItem.isPromotion;
	}

	@Override
	protected final ArrayList<THYFlightDetails> getSegments() {
		return bookingItem.segments;
	}

	@Override
	protected final String getTotalDuration() {
		return bookingItem.totalDuration;
	}
}
