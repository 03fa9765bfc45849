/*
 * Wraps a call to FragTHYFlightStatusDetail.addDepartureToCalender as an AspectJ AroundClosure:
 * run ignores its arguments, passes the fragment stored in state[0] and returns null.
 */
package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class AddDepartureToCalendarClosure extends AroundClosure {

    /**
     * Creates a new closure with the given arguments.
     */
    public AddDepartureToCalendarClosure(Object[] args) {
        super(args);
    }

    @Override
    public final java.lang.Object run(java.lang.Object[] args) {
        FragTHYFlightStatusDetail.addDepartureToCalender((FragTHYFlightStatusDetail) this.state[0]);
        return null;
    }
}
