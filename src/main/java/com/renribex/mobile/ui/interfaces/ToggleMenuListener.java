package com.renribex.mobile.ui.interfaces;

/**
 * Fired to toggle the menu.
 */
public interface ToggleMenuListener {
    /**
     * Called to toggle the menu.
     */
    void onToggleMenu();
}
