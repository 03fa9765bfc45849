package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class FragTHYReservationPaidFlight$AjcClosure1 extends AroundClosure {
    public FragTHYReservationPaidFlight$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public final Object a() {
        FragTHYReservationPaidFlight.captureLayout((FragTHYReservationPaidFlight) this.a[0]);
        return null;
    }
}
