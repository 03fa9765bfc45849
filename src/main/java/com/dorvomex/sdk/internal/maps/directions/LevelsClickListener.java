/*
 * Handles a tap by posting two events on the default EventBus. The first is a LevelSelector mode
 * change wrapped in a SecondaryTargetHolder. The second is a ValueHolder carrying -1.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.view.View;

import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.ValueHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;

import org.greenrobot.eventbus.EventBus;

class LevelsClickListener implements View.OnClickListener {
    final SearchOverlay overlay;

    LevelsClickListener(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void onClick(View view) {
        MapModeHolder holder = new MapModeHolder(MapModeHolder.Mode.LevelSelector);
        SecondaryTargetHolder target = new SecondaryTargetHolder(holder);
        EventBus.getDefault().post(target);
        // The value here is -1, while the search click and focus listeners post 0 in the same
        // event type.
        ValueHolder levelEvent = new ValueHolder(-1);
        EventBus.getDefault().post(levelEvent);
    }
}
