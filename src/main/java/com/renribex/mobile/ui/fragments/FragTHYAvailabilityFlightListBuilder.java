/*
 * Collects the one required argument of a FragTHYAvailabilityFlightList, an AvailabilityViewModel,
 * into a Bundle and builds the fragment with it; injectArguments later copies that value back into
 * the fragment's field, so it can only run after build() has set the arguments.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.ui.model.availability.AvailabilityViewModel;

public final class FragTHYAvailabilityFlightListBuilder {

    private final Bundle args = new Bundle();

    public FragTHYAvailabilityFlightListBuilder(AvailabilityViewModel availabilityViewModel) {
        args.putParcelable("availabilityViewModel", availabilityViewModel);
    }

    /**
     * Throws when the fragment has no arguments or lacks the key; a key stored with a null value
     * passes the check and leaves the field null.
     */
    public static final void injectArguments(FragTHYAvailabilityFlightList frag) {
        Bundle args = frag.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }

        if (!args.containsKey("availabilityViewModel")) {
            throw new IllegalStateException("required argument availabilityViewModel is not set");
        }
        frag.availabilityViewModel = (AvailabilityViewModel) args.getParcelable("availabilityViewModel");
    }

    public final FragTHYAvailabilityFlightList build() {
        FragTHYAvailabilityFlightList frag = new FragTHYAvailabilityFlightList();
        frag.setArguments(args);
        return frag;
    }
}
