/*
 * Forwards each tap on its view to the overlay's clearSearch, which empties the field and resets
 * the result list.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SearchOverlay overlay;

    ClearTextClickListener(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void onClick(View view) {
        this.overlay.clearSearch();
    }
}
