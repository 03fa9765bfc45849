/*
 * Turns a tapped tag into a named search by posting, on the default EventBus, a StateHolder that
 * wraps a NamedSearchResult for the tag text.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvomex.sdk.internal.maps.d.events.StateHolder;
import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;

import org.greenrobot.eventbus.EventBus;

class TagClickSpan extends ClickableSpan {

    final PoiDetailHolder holder;
    final String tag;

    TagClickSpan(PoiDetailHolder poiDetailHolder, String tag) {
        this.holder = poiDetailHolder;
        this.tag = tag;
    }

    @Override
    public void onClick(View widget) {
        final NamedSearchResult searchResult = new NamedSearchResult(tag);
        final StateHolder stateHolder = new StateHolder(searchResult);
        // cancel() is called on the holder before it is posted, so subscribers receive it in that
        // state.
        stateHolder.cancel();
        EventBus.getDefault().post(stateHolder);
    }

}
