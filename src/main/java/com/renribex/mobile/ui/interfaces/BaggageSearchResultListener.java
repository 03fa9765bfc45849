/*
 * Callback that receives a baggage search's results together: the list of bags, their owner, the
 * flight info and a last name.
 */
package com.renribex.mobile.ui.interfaces;

import com.renribex.mobile.models.THYBaggage;
import com.renribex.mobile.models.THYBaggageOwner;
import com.renribex.mobile.models.THYFlightInfo;

import java.util.ArrayList;

public interface BaggageSearchResultListener {

    /**
     * Called once baggage search result info is loaded.
     */
    void onBaggageSearchResult(ArrayList<THYBaggage> baggageList, THYBaggageOwner baggageOwner, THYFlightInfo flightInfo, String lastName);
}
