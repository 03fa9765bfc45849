/*
 * Presents one logical circle across several map views. For each MapViewController it asks the
 * controller to add a circle built from the same options and one random coordination id, and keeps
 * the returned circles in a map. Every setter is forwarded to all of those circles. updateMapViews
 * reconciles the map against a new list of views, and remove reconciles it against an empty list,
 * which takes the circle off every view.
 */
package com.dorvomex.sdk.maps.implementation.overlay;

import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.maps.model.Circle;
import com.dorvomex.sdk.maps.model.Position;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CoordinatingCircle extends AbstractCircle {
    /**
     * One circle per view controller; the keys tell updateMapViews which views already show this
     * circle.
     */
    private final Map<MapViewController, Circle> mapViewsToCircles = new HashMap<>();
    /**
     * Random per instance; the same id is passed to every view's addCircle call.
     */
    private final String coordinationId = UUID.randomUUID().toString();

    @Override
    public void remove() {
        // With an empty list every current view becomes a removal, so each owned circle's remove
        // runs and the map ends empty.
        updateMapViews(new ArrayList<MapViewController>());
    }

    private Collection<Circle> ownedCircles() {
        return (mapViewsToCircles.values());
    }

    public CoordinatingCircle(Options options, List<MapViewController> mapViewControllerList) {
        super(options);

        // The map field is initialized before this body runs, and the super constructor does not
        // call setValues, so the map is ready for updateMapViews to fill.
        updateMapViews(mapViewControllerList);
    }

    public void updateMapViews(List<MapViewController> mapViewControllerList) {
        // Adds a circle to each newly listed map view and removes it from map views no longer listed
        Set<MapViewController> mapViewControllerListBefore = mapViewsToCircles.keySet();
        // Copying into a set collapses duplicates, so a view listed twice still gets exactly one
        // circle.
        Set<MapViewController> mapViewControllerListToAdd = new HashSet<>(mapViewControllerList);
        mapViewControllerListToAdd.removeAll(mapViewControllerListBefore);
        for(MapViewController mapViewController: mapViewControllerListToAdd) {
            Circle circleForMapView = mapViewController.addCircle(options, coordinationId);
            mapViewsToCircles.put(mapViewController, circleForMapView);
        }
        // The keySet read earlier is a live view, so by now it also holds the views just added;
        // those are in the new list and therefore drop out of the removal set.
        Set<MapViewController> mapViewControllerListToRemove = new HashSet<>(mapViewControllerListBefore);
        mapViewControllerListToRemove.removeAll(mapViewControllerList);
        for(MapViewController mapViewController: mapViewControllerListToRemove) {
            Circle circleForMapView = mapViewsToCircles.remove(mapViewController);
            // Only this view's circle is removed; the other views keep theirs.
            circleForMapView.remove();
        }
    }

    @Override
    void setValues() {
        // Each owned circle is cast to AbstractCircle, so addCircle must return one; each circle
        // then sends its own options.
        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            ((AbstractCircle) circle).setValues();
        }
    }

    @Override
    public void setFillColor(int color) {
        // super stores the value in options and calls the setValues override above, which
        // refreshes every owned circle. The loop then also passes the value to each circle's own
        // setter. Every setter below follows the same two steps.
        super.setFillColor(color);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setFillColor(color);
        }
    }

    @Override
    public void setPosition(Position position) {
        super.setPosition(position);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setPosition(position);
        }
    }

    @Override
    public void setRadius(Double radius) {
        super.setRadius(radius);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setRadius(radius);
        }
    }

    @Override
    public void setStrokeColor(int color) {
        super.setStrokeColor(color);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setStrokeColor(color);
        }
    }

    @Override
    public void setStrokeWidth(Float strokeWidth) {
        super.setStrokeWidth(strokeWidth);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public void setVisible(Boolean visible) {
        super.setVisible(visible);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setVisible(visible);
        }
    }

    @Override
    public void setZIndex(Float zIndex) {
        super.setZIndex(zIndex);

        Collection<Circle> circleForMapViewList = ownedCircles();
        for(Circle circle: circleForMapViewList) {
            circle.setZIndex(zIndex);
        }
    }
}
