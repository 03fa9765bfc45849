/*
 * Packs the pnr string and a validate response into a Bundle and attaches that Bundle to a new
 * summary fragment. injectArguments later copies both values back onto the fragment's fields, so
 * it works only on a fragment whose arguments came from build(); otherwise it throws.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.network.response.bup.THYResponseBupValidate;

public final class FragTHYBupSummaryBuilder {
    private final Bundle mArguments = new Bundle();

    public FragTHYBupSummaryBuilder(String pnr, THYResponseBupValidate validateResponse) {
        mArguments.putString("pnr", pnr);
        mArguments.putParcelable("response", validateResponse);
    }

    public FragTHYBupSummary build() {
        FragTHYBupSummary fragment = new FragTHYBupSummary();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Both keys are required. A missing Bundle or a missing key throws IllegalStateException
     * instead of leaving the field null, but a key stored with a null value passes the check.
     */
    public static final void injectArguments(FragTHYBupSummary fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }

        String argPnr;
        if (!args.containsKey("pnr")) {
            throw new IllegalStateException("required argument pnr is not set");
        }
        argPnr = args.getString("pnr");
        fragment.pnr = argPnr;


        THYResponseBupValidate argResponse;
        if (!args.containsKey("response")) {
            throw new IllegalStateException("required argument response is not set");
        }
        argResponse = args.getParcelable("response");
        fragment.validateResponse = argResponse;

    }
}
