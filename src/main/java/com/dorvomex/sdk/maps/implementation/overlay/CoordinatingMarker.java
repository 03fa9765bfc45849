/*
 * Keeps one marker in step across several map views and turns per-view drag and click events into
 * events on the whole group. As with the coordinating circle, it adds a marker to each
 * MapViewController under one random coordination id and forwards each setter to all of them. Two
 * local broadcast receivers are registered on construction and unregistered by remove. They listen
 * for the actions JavaScriptMarker sends: a drag end in any view becomes setPosition on the group,
 * and a click is reported to the listener together with the MapView it happened in.
 */
package com.dorvomex.sdk.maps.implementation.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CoordinatingMarker extends AbstractMarker {
    /**
     * Per-view markers; the keys are the views that already show this marker.
     */
    private final Map<MapViewController, Marker> mapViewsToMarkers = new HashMap<>();
    /**
     * Optional; when it is null, clicks are only logged.
     */
    private OnCoordinatingMarkerClickedListener onCoordinatingMarkerClickedListener;
    /**
     * Maps each controller's getVenueId value to that controller, so the click receiver can find
     * the view from the uuid in the broadcast. updateMapViews keeps it in step with
     * mapViewsToMarkers.
     */
    final Map<String, MapViewController> uuidsToMapViews = new HashMap<>();
    /**
     * Every coordinating marker registers for the same actions, so both receivers drop broadcasts
     * that carry a different id.
     */
    final String coordinationId = UUID.randomUUID().toString();
    /**
     * Kept so that remove can unregister these exact receiver objects.
     */
    private BroadcastReceiver markerMovedReceiver;
    private BroadcastReceiver markerClickedReceiver;

    /**
     * Receivers are registered on the shared LocalBroadcastManager after the per-view markers
     * exist; remove unregisters them.
     */
    public CoordinatingMarker(Options options, List<MapViewController> mapViewControllerList) {
        super(options);

        updateMapViews(mapViewControllerList);
        initializeMarkerMovedListener();
        initializeMarkerClickedListener();
    }

    public OnCoordinatingMarkerClickedListener getOnCoordinatingMarkerClickedListener() {
        return onCoordinatingMarkerClickedListener;
    }

    public void setOnCoordinatingMarkerClickedListener(OnCoordinatingMarkerClickedListener onCoordinatingMarkerClickedListener) {
        this.onCoordinatingMarkerClickedListener = onCoordinatingMarkerClickedListener;
    }

    private void initializeMarkerMovedListener() {
        // Uses the LocalBroadcastManager for the DorvoMex.shared context, the same one
        // JavaScriptMarker sends on.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DorvoMex.shared.context);
        localBroadcastManager.registerReceiver(markerMovedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For example, coordinating markers A and B both hear every Marker Moved
                // broadcast. A drag on one of A's per-view markers carries A's id, so only A
                // reacts.
                if(coordinationId.equals(intent.getStringExtra(JavaScriptMarker.COORDINATION_ID))) {
                    String positionString = intent.getStringExtra(JavaScriptMarker.MARKER_MOVED_POSITION);
                    // The position arrives as a JSON string written by Gson in JavaScriptMarker
                    // and is parsed back into a Position here.
                    Position position = new Gson().fromJson(positionString, Position.class);
                    // Goes through the overridden setPosition, so the view where the drag happened
                    // and every other view all receive the new position.
                    setPosition(position);
                }
            }
        }, new IntentFilter(JavaScriptMarker.MARKER_MOVED_ACTION));
    }

    private void initializeMarkerClickedListener() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DorvoMex.shared.context);
        localBroadcastManager.registerReceiver(markerClickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(coordinationId.equals(intent.getStringExtra(JavaScriptMarker.COORDINATION_ID))) {
                    String mapViewUuid = intent.getStringExtra(JavaScriptMarker.MAP_VIEW_UUID);
                    Logger.debug("Marker clicked: " + this);

                    if(getOnCoordinatingMarkerClickedListener() != null) {
                        // Finds the view by the uuid that the clicked per-view marker sent. This
                        // relies on that view still being in uuidsToMapViews, which holds until
                        // updateMapViews drops it.
                        MapViewController mapViewControllerWhereMarkerWasClicked = uuidsToMapViews.get(mapViewUuid);
                        MapView mapView = mapViewControllerWhereMarkerWasClicked.getMapView();
                        getOnCoordinatingMarkerClickedListener().onClick(mapView);
                    }
                }
            }
        }, new IntentFilter(JavaScriptMarker.MARKER_CLICKED_ACTION));
    }

    /**
     * Receives the MapView in which one of the per-view markers was clicked.
     */
    public interface OnCoordinatingMarkerClickedListener {
        void onClick(MapView mapView);
    }


    @Override
    public void remove() {
        // Removes every per-view marker first and then stops listening; after this the instance
        // handles no further drag or click broadcasts.
        updateMapViews(new ArrayList<MapViewController>());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DorvoMex.shared.context);
        localBroadcastManager.unregisterReceiver(markerMovedReceiver);
        localBroadcastManager.unregisterReceiver(markerClickedReceiver);
    }

    private Collection<Marker> ownedMarkers() {
        return(mapViewsToMarkers.values());
    }

    public void updateMapViews(List<MapViewController> mapViewControllerList) {
        // Adds a marker to each newly listed map view and removes it from map views no longer listed
        Set<MapViewController> mapViewControllerListBefore = mapViewsToMarkers.keySet();
        // Copying into a set collapses duplicates, so each listed controller gets one marker.
        Set<MapViewController> mapViewControllerListToAdd = new HashSet<>(mapViewControllerList);
        mapViewControllerListToAdd.removeAll(mapViewControllerListBefore);
        for(MapViewController mapViewController: mapViewControllerListToAdd) {
            Marker circleForMapView = mapViewController.addMarker(options, coordinationId);
            mapViewsToMarkers.put(mapViewController, circleForMapView);

            // Registered under getVenueId so that click broadcasts can be mapped back to this
            // controller.
            uuidsToMapViews.put(mapViewController.getVenueId(), mapViewController);
        }
        // The keySet read earlier is live, so it now includes the views just added; they are in
        // the new list and so fall out of the removal set.
        Set<MapViewController> mapViewControllerListToRemove = new HashSet<>(mapViewControllerListBefore);
        mapViewControllerListToRemove.removeAll(mapViewControllerList);
        for(MapViewController mapViewController: mapViewControllerListToRemove) {
            Marker markerForMapView = mapViewsToMarkers.remove(mapViewController);
            markerForMapView.remove();

            // Dropped together with its marker, so a later click lookup cannot return a view that
            // no longer shows this marker.
            uuidsToMapViews.remove(mapViewController.getVenueId());
        }
    }

    @Override
    void setValues() {
        // The cast requires every per-view marker to be an AbstractMarker; each one pushes its own
        // options.
        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            ((AbstractMarker) marker).setValues();
        }
    }

    @Override
    public void setPosition(Position position) {
        // super writes options and calls the setValues override, which refreshes every per-view
        // marker. The loop then also passes the value to each marker's own setter, and every
        // setter below does the same.
        super.setPosition(position);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setPosition(position);
        }
    }

    @Override
    public void setIcon(Icon icon) {
        super.setIcon(icon);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setIcon(icon);
        }
    }

    @Override
    public void setSymbol(Symbol symbol) {
        super.setSymbol(symbol);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setSymbol(symbol);
        }
    }

    @Override
    public void setClickable(Boolean clickable) {
        super.setClickable(clickable);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setClickable(clickable);
        }
    }

    @Override
    public void setDraggable(Boolean draggable) {
        super.setDraggable(draggable);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setDraggable(draggable);
        }
    }

    @Override
    public void setOpacity(Double opacity) {
        super.setOpacity(opacity);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setOpacity(opacity);
        }
    }

    @Override
    public void setVisible(Boolean visible) {
        super.setVisible(visible);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setVisible(visible);
        }
    }

    @Override
    public void setZIndex(Integer zIndex) {
        super.setZIndex(zIndex);

        Collection<Marker> markers = ownedMarkers();
        for(Marker marker: markers) {
            marker.setZIndex(zIndex);
        }
    }
}
