/*
 * AspectJ around-closure LetAspect invokes for onShareButtonClick; running it captures and shares
 * the screen of the fragment in its state.
 */
package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class PaidFlightCaptureLayoutClosure extends AroundClosure {
    public PaidFlightCaptureLayoutClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        FragTHYReservationPaidFlight.captureLayout((FragTHYReservationPaidFlight) this.state[0]);
        return null;
    }
}
