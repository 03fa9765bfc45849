/*
 * Forwards each tap on its view to the overlay's openDirections, which switches to Directions mode
 * and hides the overlay.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.view.View;

class DirectionsClickListener implements View.OnClickListener {
    final SearchOverlay overlay;

    DirectionsClickListener(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void onClick(View view) {
        overlay.openDirections();
    }
}
