/*
 * Promotion-selection callback that extends Serializable, so implementing objects are serializable
 * too.
 */
package com.renribex.mobile.ui.interfaces;

import java.io.Serializable;

public interface OnPromotionSelectionListener extends Serializable {

    void onPromotionSelected();
}
