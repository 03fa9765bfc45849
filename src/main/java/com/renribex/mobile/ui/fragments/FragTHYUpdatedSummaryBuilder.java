/*
 * Creates FragTHYUpdatedSummary instances carrying their model in an arguments Bundle under the
 * key "model", and copies it back into the fragment's field. build attaches the builder's Bundle;
 * injectArguments reads it back and throws IllegalStateException when there are no arguments or
 * the key is missing.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;

public final class FragTHYUpdatedSummaryBuilder {
    /**
     * Every build call attaches this same Bundle instance.
     */
    private final Bundle mArguments;

    /**
     * Create the builder for creating {@link FragTHYUpdatedSummary} fragment.
     *
     * @param model passed as an argument <b> model </b> {@link com.renribex.mobile.ui.fragments.FragTHYUpdatedSummary}
     */
    public FragTHYUpdatedSummaryBuilder(FlightSummaryPaymentUIModel model) {
        mArguments = new Bundle();
        mArguments.putParcelable("model", model);
    }

    public static final void injectArguments(FragTHYUpdatedSummary fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }

        if (!args.containsKey("model")) {
            throw new IllegalStateException("required argument model is not set");
        }
        // The key string here must match the one written in the constructor.
        fragment.model = (FlightSummaryPaymentUIModel) args.getParcelable("model");
    }

    public final FragTHYUpdatedSummary build() {
        FragTHYUpdatedSummary fragment = new FragTHYUpdatedSummary();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
