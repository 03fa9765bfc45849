package com.renribex.mobile.ui.interfaces;

/**
 * Fired on an action bar item click.
 */
public interface OnActionbarItemClickListener {
    /**
     * Called when an action bar item is clicked.
     */
    void onActionbarItemClick();
}
