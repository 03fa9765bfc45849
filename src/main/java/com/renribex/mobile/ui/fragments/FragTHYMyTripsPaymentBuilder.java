/*
 * Carries the payment fragment's two required arguments in a Bundle under the keys
 * "installmentsAvailable" and "model". build attaches that Bundle to a new fragment.
 * restoreArguments copies the values back into the fragment's fields and throws
 * IllegalStateException when the Bundle or either key is absent.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.models.MyTripsPaymentModel;

public final class FragTHYMyTripsPaymentBuilder {
    private final Bundle mArguments = new Bundle();

    /**
     * These keys must match the ones restoreArguments reads.
     */
    public FragTHYMyTripsPaymentBuilder(boolean installmentsAvailable, MyTripsPaymentModel MyTripsPaymentModel) {

        mArguments.putBoolean("installmentsAvailable", installmentsAvailable);
        mArguments.putParcelable("model", MyTripsPaymentModel);
    }

    public static final void restoreArguments(FragTHYMyTripsPayment target) {
        Bundle bundle = target.getArguments();
        if (bundle == null) {
            throw new IllegalStateException("No arguments set. Have you setup this " + "Fragment with the corresponding FragmentArgs Builder? ");
        }

        if (!bundle.containsKey("installmentsAvailable")) {
            throw new IllegalStateException("required argument installmentsAvailable is not set");
        }
        target.installmentsAvailable = bundle.getBoolean("installmentsAvailable");

        if (!bundle.containsKey("model")) {
            throw new IllegalStateException("required argument model is not set");
        }
        // Only the key's presence is checked; a stored null model is restored as null.
        target.tripsPaymentModel = (MyTripsPaymentModel) bundle.getParcelable("model");

    }

    public final FragTHYMyTripsPayment build() {
        FragTHYMyTripsPayment fragment = new FragTHYMyTripsPayment();
        // Each build call creates a new fragment, and all of them share this one Bundle instance.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
