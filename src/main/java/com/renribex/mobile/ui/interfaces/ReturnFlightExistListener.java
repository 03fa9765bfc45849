package com.renribex.mobile.ui.interfaces;

/**
 * Tells whether a return flight exists.
 */
public interface ReturnFlightExistListener {

    /**
     * Answered by the implementer whenever asked.
     */
    boolean hasReturnFlight();

}
