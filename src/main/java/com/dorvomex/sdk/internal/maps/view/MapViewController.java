/*
 * Declares the controller for a map view: an abstract wrapper around a MapView, plus a Builder
 * that inflates the map layout and builds the concrete DefaultMapViewController. Its methods cover
 * the map's camera, markers, circles, selection, filters, theme and event listeners. Callers get
 * an instance only through Builder.build, because the constructor is package-private. They set
 * whichever JavaScript and map collaborators they have, call build, and from then on work with the
 * map through the abstract methods.
 */
package com.dorvomex.sdk.internal.maps.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.maps.implementation.DefaultMap;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.implementation.JavaScriptMap;
import com.dorvomex.sdk.maps.implementation.JavaScriptMapView;
import com.dorvomex.sdk.maps.model.Airport;
import com.dorvomex.sdk.maps.model.Circle;
import com.dorvomex.sdk.maps.model.Flight;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.ThemeBuilder;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.Collection;
import java.util.HashMap;

/**
 * Subclasses receive the MapView already inflated, and it is reachable through getView from
 * TypedViewWrapper as well as through getMapView.
 */
public abstract class MapViewController extends TypedViewWrapper<MapView>
{
    MapViewController(MapView view)
    {
        super(view);
    }

    /**
     * Collects the collaborators handed to DefaultMapViewController. Every setter is optional and
     * returns the same builder for chaining, and any collaborator left unset reaches the
     * controller as null.
     */
    public static class Builder
    {
        private final MapView mapView;
        private JavaScriptEnvironment javaScriptEnvironment;
        private DefaultMap map;
        private JavaScriptMap javaScriptMap;
        private JavaScriptMapView javaScriptMapView;
        private DefaultVenue venue;

        /**
         * The map layout is inflated once, here, with attachToRoot false: parent only supplies
         * layout parameters and the view is not added to it, so placing it in the hierarchy is
         * left to the caller.
         */
        protected Builder(LayoutInflater inflater, ViewGroup parent) {
            mapView = (MapView) inflater.inflate(R.layout.ll_map_view, parent, false);
        }

        public Builder setJavaScriptEnvironment(JavaScriptEnvironment javaScriptEnvironment) {
            this.javaScriptEnvironment = javaScriptEnvironment;
            return this;
        }

        public Builder setMap(DefaultMap map) {
            this.map = map;
            return this;
        }

        public Builder setJavaScriptMap(JavaScriptMap javaScriptMap) {
            this.javaScriptMap = javaScriptMap;
            return this;
        }

        public Builder setJavaScriptMapView(JavaScriptMapView javaScriptMapView) {
            this.javaScriptMapView = javaScriptMapView;
            return this;
        }

        public Builder setVenue(DefaultVenue venue) {
            this.venue = venue;
            return this;
        }

        /**
         * Each call builds a new controller around the same MapView, because that view is inflated
         * in the constructor and not on each build. Collaborators are read as they stand at the
         * time of the call.
         */
        public MapViewController build() {
            return new DefaultMapViewController(mapView, javaScriptEnvironment, map, javaScriptMap, javaScriptMapView,
                    venue);
        }
    }

    public abstract ThemeBuilder getThemeBuilder();

    public abstract void refresh();

    public abstract String getVenueId();

    public abstract void setVenueId(String venueId);

    public abstract void setTheme(Theme theme);

    public abstract Map getMap();

    public abstract void setCenter(Position point);

    public abstract void setZoom(double zoom);

    public abstract void setBounds(Position southWest, Position northEast);

    public abstract Marker addMarker(Marker.Options options, String clientId);

    public abstract Circle addCircle(Circle.Options options, String clientId);

    public abstract void clearMarkers();

    public abstract void setAirport(Airport airport, boolean animated);

    public abstract void setFlights(Collection<Flight> flights);

    public abstract void clearSelection();

    public abstract void selectPoi(POI poi);

    public abstract void setLocale(String locale);

    public abstract MapView getMapView();

    public abstract void setProperties(HashMap<String, String> properties);

    public abstract void setFilters(Collection<String> filters);

    public abstract void setFilter(String filter);

    public abstract void zoomIn();

    public abstract void zoomOut();

    public abstract void setMapState(MapModeHolder.Mode mode);

    /**
     * The listener and handler setters from here down take the callback types nested in MapView.
     */
    public abstract void setOnClickAtPositionListener(MapView.OnClickAtPositionListener listener);

    public abstract void setOnClickPoiListener(MapView.OnClickPoiListener listener);

    public abstract void setOnRadiusChangedListener(MapView.OnRadiusChangedListener listener);

    public abstract void setOnCenterPositionChangedListener(MapView.OnCenterPositionChangedListener listener);

    public abstract void setMenuButtonHandler(MapView.MenuButtonHandler handler);

    public abstract void setExtraButtonsForPoiPopupHandler(MapView.ExtraButtonsForPoiPopupHandler handler);

    public abstract void setOnMenuButtonClickedListener(MapView.OnMenuButtonClickedListener listener);

    public abstract void setOnExtraButtonForPoiPopupClickedListener(MapView.OnExtraButtonForPoiPopupClickedListener listener);

    public abstract void setOnPoiUrlClickedListener(MapView.OnPoiUrlClickedListener listener);

    public abstract void setOnPoiPhoneClickedListener(MapView.OnPoiPhoneClickedListener listener);

    public abstract void setOnSupplyCurrentActivityListener(MapView.OnSupplyCurrentActivityListener listener);

    public abstract void setOnModeChangedListener(MapView.OnModeChangedListener listener);

    public abstract void setOnReadyListener(MapView.OnReadyListener listener);

    public abstract void show();

    public abstract void hide();

    /**
     * reset and isReady have the same signatures as ViewStateListener's methods, though this class
     * does not declare that interface.
     */
    public abstract void reset();

    public abstract boolean isReady();
}
