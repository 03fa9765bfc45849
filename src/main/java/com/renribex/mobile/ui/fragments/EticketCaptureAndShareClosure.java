/*
 * Wraps the deferred e-ticket capture as an AspectJ around-closure; run takes the fragment from
 * state slot zero and calls captureAndShare.
 */
package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class EticketCaptureAndShareClosure extends AroundClosure {
    public EticketCaptureAndShareClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public final Object run(Object[] args) {
        FragTHYReservationEticket.captureAndShare((FragTHYReservationEticket) this.state[0]);
        return null;
    }
}
