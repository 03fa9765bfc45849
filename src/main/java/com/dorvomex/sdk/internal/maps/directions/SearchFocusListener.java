/*
 * When the search field gains focus while no search is active, switches the map to Search mode,
 * posts a ValueHolder of 0 and opens the result list.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.view.View;

import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.ValueHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;

import org.greenrobot.eventbus.EventBus;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchOverlay overlay;

    SearchFocusListener(SearchOverlay overlay){
        this.overlay = overlay;
    }
    public void onFocusChange(View view, boolean hasFocus) {
        // showSearchResults sets searchActive, so later focus gains are ignored until showOverlay
        // or hideSearchResults sets it back to false.
        if(hasFocus && !this.overlay.searchActive) {
            MapModeHolder holder = new MapModeHolder(MapModeHolder.Mode.Search);
            SecondaryTargetHolder target = new SecondaryTargetHolder(holder);
            EventBus.getDefault().post(target);
            ValueHolder levelEvent = new ValueHolder(0);
            EventBus.getDefault().post(levelEvent);
            this.overlay.showSearchResults();
        }

    }
}
