/*
 * Vertical spacing decoration preset to the flight ticket item top-margin dimension resource.
 */
package com.renribex.mobile.ui.adapters.itemdecorations;

import android.content.Context;

import com.renribex.mobile.R;

public class FlightSpaceItemDecoration extends VerticalSpaceItemDecoration {

    public FlightSpaceItemDecoration(Context context) {
        super(context, R.dimen.flight_ticket_item_margin_top);
    }
}
