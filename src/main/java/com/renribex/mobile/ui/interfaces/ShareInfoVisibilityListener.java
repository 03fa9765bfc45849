/*
 * Notifies listeners when share info is shown and when it is hidden.
 */
package com.renribex.mobile.ui.interfaces;

public interface ShareInfoVisibilityListener {

    void onShareInfoShown();

    void onShareInfoHidden();
}
