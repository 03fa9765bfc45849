/*
 * Watches the search field and turns each edit into a search posted to the overlay's main-thread
 * handler, keeping only the latest pending one. Text equal to "About:" in any case is excluded.
 * Instead of a search, it requests version info and hides and then re-shows the overlay.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchOverlay overlay;

    SearchTextWatcher(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void afterTextChanged(Editable e) {
        String rawQueryString = e.toString();
        if ( rawQueryString.equalsIgnoreCase("About:")) {
            overlay.venue.getVersions(new VersionsListener(this));
            // Removes a search still queued from an earlier keystroke.
            this.overlay.handler.removeCallbacks(this.overlay.pendingSearchRunnable);
            this.overlay.hideOverlay();
            this.overlay.showOverlay();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String rawQueryString = s.toString();
        if ( ! rawQueryString.equalsIgnoreCase("About:")) {
            // Each edit replaces the queued runnable, so edits that arrive before the handler runs
            // collapse into one search.
            if (this.overlay.pendingSearchRunnable != null) {
                this.overlay.handler.removeCallbacks(this.overlay.pendingSearchRunnable);
            }
            this.overlay.pendingSearchRunnable = new SearchRunnable(this, s);
            this.overlay.handler.post(this.overlay.pendingSearchRunnable);
        }
    }
}
