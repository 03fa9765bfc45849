package com.renribex.mobile.ui.interfaces;

/**
 * Reports that a flyer card was shown or hidden.
 */
public interface FlyerCardVisibilityChangedListener {

    /**
     * Will be called whenever flyer card visibility changed.
     *
     * @param flyerId    id of the flyer whose visibility is changed
     * @param isVisible  is flyer visible?
     */
    void onVisibilityChanged(int flyerId, boolean isVisible);
}
