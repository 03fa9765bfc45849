/*
 * Runs a deferred search for the text the watcher captured. Non-empty text shows the clear button
 * and starts a search; empty text clears the search and resets the list.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.view.View;

class SearchRunnable implements Runnable {
    final CharSequence text;
    final SearchTextWatcher watcher;

    SearchRunnable(SearchTextWatcher watcher, CharSequence text1) {
        this.watcher = watcher;
        this.text = text1;
    }

    public void run() {
        // Deleting the last character gives length 0, which takes the clear path instead of
        // searching.
        if (this.text.length() > 0) {
            this.watcher.overlay.clearTextButton.setVisibility(View.VISIBLE);
            this.watcher.overlay.search(this.text.toString());
        } else {
            this.watcher.overlay.clearSearch();
        }
    }
}
