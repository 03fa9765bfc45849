/*
 * Wraps the contact-picker launch as an AspectJ around-closure whose first stored argument is the
 * fragment handed to launchContactPicker.
 */
package com.renribex.mobile.ui.fragments;

import org.aspectj.runtime.internal.AroundClosure;

public class PickContactClosure extends AroundClosure {
    public PickContactClosure(Object[] args)
    {
        super(args);
    }
    @Override
    public final Object a()
    {
        {
            FragTHYBookingPaymentTabs.launchContactPicker((FragTHYBookingPaymentTabs)a[0]);
            return null;
        }
    }
}
