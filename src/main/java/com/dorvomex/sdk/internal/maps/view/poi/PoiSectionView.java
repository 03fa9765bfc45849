package com.dorvomex.sdk.internal.maps.view.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvomex.sdk.internal.maps.view.ViewWrapper;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;

import org.greenrobot.eventbus.EventBus;

/**
 * One section of the POI details; each subclass fills its views from a venue and a POI in bind.
 */
abstract class PoiSectionView extends ViewWrapper
{
    protected PoiSectionView(ViewGroup parent, int resourceId)
    {
        super(parent, resourceId);
    }

    protected PoiSectionView(LayoutInflater inflater, ViewGroup parent, int resourceId) {
        super(inflater, parent, resourceId);
    }

    protected PoiSectionView(View view) {
        super(view);
    }

    abstract void bind(Venue venue, POI poi);

    /**
     * Registers this section on the default EventBus again whenever the view is attached to a
     * window and unregisters it when the view is detached, so a closed map's sections stop
     * receiving events.
     */
    protected final void stayRegisteredWhileAttached(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(PoiSectionView.this)) {
                    EventBus.getDefault().register(PoiSectionView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(PoiSectionView.this);
            }
        });
    }
}
