package com.renribex.mobile.ui.interfaces;

import com.renribex.mobile.models.THYCity;
import com.renribex.mobile.util.FlightType;

/**
 * Callback for city picking; exactly one of the two methods reports the outcome.
 */
public interface CitySelectionListener {

    /**
     * Called when a city is selected for flight type.
     *
     * @param flightType type of flight
     * @param city       selected city
     */
    void onCitySelected(FlightType flightType, THYCity city);

    /**
     * Called when city selection is canceled.
     */
    void onCitySelectionCancelled();
}
