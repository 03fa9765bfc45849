package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class FragTHYReservationPaidFlight$AjcClosure1 extends AroundClosure {
    public FragTHYReservationPaidFlight$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        FragTHYReservationPaidFlight.captureLayout((FragTHYReservationPaidFlight) this.state[0]);
        return null;
    }
}
