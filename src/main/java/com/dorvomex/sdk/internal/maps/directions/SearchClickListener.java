/*
 * On a tap on the search field, marks the search as active, posts a ValueHolder of 0 and opens the
 * list of popular and recent entries.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.view.View;

import com.dorvomex.sdk.internal.maps.d.events.ValueHolder;

import org.greenrobot.eventbus.EventBus;

class SearchClickListener implements View.OnClickListener {
    final SearchOverlay overlay;

    SearchClickListener(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void onClick(View view) {
        this.overlay.searchActive = true;
        ValueHolder levelEvent = new ValueHolder(0);
        EventBus.getDefault().post(levelEvent);
        this.overlay.showSearchResults();
    }
}
