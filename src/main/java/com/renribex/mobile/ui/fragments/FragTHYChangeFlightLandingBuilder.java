/*
 * Stores a change-flight model in a Bundle under "changeFlightUIModel", attaches that Bundle to a
 * new landing fragment, and later reads it back into the fragment's model field. injectArguments
 * throws unless that Bundle is attached and contains the key.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.ui.model.THYChangeFlightUIModel;

public final class FragTHYChangeFlightLandingBuilder {
    private final Bundle mArguments = new Bundle();

    public FragTHYChangeFlightLandingBuilder(THYChangeFlightUIModel changeFlightUIModel) {
        mArguments.putParcelable("changeFlightUIModel", changeFlightUIModel);
    }

    public FragTHYChangeFlightLanding build() {
        FragTHYChangeFlightLanding fragment = new FragTHYChangeFlightLanding();
        fragment.setArguments(mArguments);
        return fragment;
    }

    public static final void injectArguments(FragTHYChangeFlightLanding fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }

        com.renribex.mobile.ui.model.THYChangeFlightUIModel argChangeFlightUIModel;
        // Only an absent key is rejected. A key holding null passes the check and sets model to
        // null.
        if (!args.containsKey("changeFlightUIModel")) {
            throw new IllegalStateException("required argument changeFlightUIModel is not set");
        }
        argChangeFlightUIModel = args.getParcelable("changeFlightUIModel");
        fragment.model = argChangeFlightUIModel;

    }
}
