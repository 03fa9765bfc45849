/*
 * Callbacks for a refresh request and for changes of an international flag.
 */
package com.renribex.mobile.ui.interfaces;

public interface InternationalFlightFragmentListener {
    void onRefresh();

    void onInternationalFlagChanged(boolean isInternational);
}
