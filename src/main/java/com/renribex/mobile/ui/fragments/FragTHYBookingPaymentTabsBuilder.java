/*
 * Creates FragTHYBookingPaymentTabs instances that carry a position argument, and reads it back.
 * The constructor stores the position under "position", build attaches that bundle, and inject
 * copies it into the fragment, throwing IllegalStateException when arguments or the key are
 * missing.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

public final class FragTHYBookingPaymentTabsBuilder {
    private final Bundle args;

    public FragTHYBookingPaymentTabsBuilder(int position) {
        args = new Bundle();

        args.putInt("position", position);
    }

    public static final void inject(final FragTHYBookingPaymentTabs fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }

        if (!args.containsKey("position")) {
            throw new IllegalStateException("required argument position is not set");
        }
        fragment.position = args.getInt("position");

    }


    public final FragTHYBookingPaymentTabs build() {
        FragTHYBookingPaymentTabs fragment = new FragTHYBookingPaymentTabs();
        fragment.setArguments(args);
        return fragment;
    }
}
