/*
 * Builds and drives the map screen. The constructor finds the overlay views, creates the
 * directions, POI-marker, search and levels presenters, moves the shared WebView into the content
 * container, wires the POI bottom sheet and loads the default theme last. Mode, theme, floor and
 * locale changes travel over the default EventBus, which the controller joins in the constructor
 * and leaves in refresh; it posts holder events there and subscribes to PrimaryTargetHolder and
 * ThemeHolder. Most public overrides forward to the JavaScript map, its view, the search overlay
 * or the bottom sheet. setAirport switches positioning and beacon broadcasts on or off, and
 * refresh tears all of it down.
 */
package com.dorvomex.sdk.internal.maps.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.internal.maps.d.events.ActivityHolder;
import com.dorvomex.sdk.internal.maps.d.events.PrimaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.QueryHolder;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.StateHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.directions.DirectionsOverlay;
import com.dorvomex.sdk.internal.maps.directions.FlightStatusView;
import com.dorvomex.sdk.internal.maps.directions.LevelsPresenter;
import com.dorvomex.sdk.internal.maps.directions.MapPresenter;
import com.dorvomex.sdk.internal.maps.directions.SearchOverlay;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;
import com.dorvomex.sdk.internal.maps.view.poi.PoiPresenter;
import com.dorvomex.sdk.internal.widget.LLBottomSheetBehavior;
import com.dorvomex.sdk.internal.widget.poi.PoiView;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironmentPool;
import com.dorvomex.sdk.maps.implementation.ConcreteThemeBuilder;
import com.dorvomex.sdk.maps.implementation.DefaultMap;
import com.dorvomex.sdk.maps.implementation.DefaultPOI;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.implementation.JavaScriptMap;
import com.dorvomex.sdk.maps.implementation.JavaScriptMapView;
import com.dorvomex.sdk.maps.model.Airport;
import com.dorvomex.sdk.maps.model.Circle;
import com.dorvomex.sdk.maps.model.Flight;
import com.dorvomex.sdk.maps.model.LatLng;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.POIDatabase;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.ThemeBuilder;
import com.dorvomex.sdk.maps.model.UIConfiguration;
import com.dorvomex.sdk.maps.model.UserPositionManager;
import com.dorvomex.sdk.maps.view.MapView;
import com.dorvomex.sdk.utility.InputStreamUtilities;
import com.dorvomex.sdk.ibeacon.BeaconReading;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
   Description: Control the layout and interactivity of the map and its controls.
*/
public final class DefaultMapViewController extends MapViewController
        implements View.OnAttachStateChangeListener, Map.OnMarkerClickedListener {

    private final DefaultMap map;
    private final JavaScriptEnvironment environment;
    private final JavaScriptMap javaScriptMap;
    /**
     * Receives follow-me, positioning, beacon and listener calls, and supplies the venue id
     * through getUuid; LocationButtonHandler registers on it by method name.
     */
    final JavaScriptMapView javaScriptMapView;
    private final DefaultVenue venue;
    private final UserPositionManager positionManager;
    /**
     * Created by setAirport for beacon broadcasts, replaced on each permitted call, and
     * unregistered in refresh.
     */
    private BroadcastReceiver beaconReceiver;
    /**
     * Last flag passed to setAirport while Bluetooth was permitted; it gates venue registration on
     * attach, detach and refresh.
     */
    private boolean positioningEnabled = false;
    /**
     * Set only by refresh; a detach callback seen afterwards then skips removing the venue, which
     * refresh has already removed.
     */
    private boolean destroyed = false;
    /**
     * Latest floor reported by the JavaScript map through floorIdChanged; null until the first
     * report arrives.
     */
    private String floorId = null;

    private final CoordinatorLayout coordinatorLayout;
    private final ViewGroup contentView;

    private final ViewGroup navigationOverlay;
    private View navigationHeader;
    private final DirectionsOverlay navigationController;

    private final MapPresenter poiController;

    private final ViewGroup searchOverlay;
    final SearchOverlay searchController;

    private final ViewGroup levelsOverlay;
    private final LevelsPresenter levelsController;

    /**
     * Presenters in creation order: directions, POI markers, search, levels. isReady walks this
     * list from the end so the last added answers first, and refresh resets each one.
     */
    List<ViewStateListener> controllers = new ArrayList<>();

    /**
     * First set by loadTheme, then replaced by every ThemeHolder event; read by
     * followMeModeChanged and applyThemeColors at call time, so later themes apply to later
     * updates.
     */
    private Theme theme;
    private ThemeBuilder themeBuilder;

    private View poiView;
    private final PoiPresenter bottomSheet;

    /**
     * The single marker for the selected POI. selectPoi creates it once and moves it on later
     * selections; reset and the sheet's state-5 callback remove it and set it to null, so the next
     * selection recreates it.
     */
    private Marker poiMarker;
    /**
     * Client callbacks stored by the setters below. Each may be null, and the inner click
     * listeners check for null before calling.
     */
    private MapView.OnClickPoiListener poiClickListener;
    private MapView.OnPoiPhoneClickedListener poiPhoneListener;
    private MapView.OnPoiUrlClickedListener poiUrlListener;

    private MapView.OnModeChangedListener modeListener;

    private final MapView mapView;

    /**
     * Steps run in a fixed order: views are looked up before the presenters that use them,
     * bottomSheet exists before attachMapView wires it, and the theme loads last because its event
     * recolors views found earlier.
     */
    DefaultMapViewController(MapView mapView, JavaScriptEnvironment environment, DefaultMap map,
                             JavaScriptMap javaScriptMap, JavaScriptMapView javaScriptMapView, DefaultVenue venue) {
        super(mapView);

        // Registered first, so the @Subscribe handlers already receive the theme that loadTheme
        // posts at the end of this constructor.
        EventBus.getDefault().register(this);

        this.environment = environment;
        this.map = map;
        this.mapView = mapView;
        this.javaScriptMap = javaScriptMap;
        this.javaScriptMapView = javaScriptMapView;
        this.venue = venue;

        // Target of registerVenue and removeVenue whenever positioning is toggled, attached,
        // detached or torn down.
        this.positionManager = new UserPositionManager(getAppContext());

        // Collect the views that will be reused.
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.ll_map_view_coordinator);
        contentView = (ViewGroup) findViewById(R.id.ll_map_view_content);

        // Hide the navigation overlay.
        navigationOverlay = (ViewGroup) findViewById(R.id.ll_map_view_navigation_overlay);
        // Starting hidden matters: isReady, PoiClickListener and the sheet callback all branch on
        // whether this overlay is visible.
        navigationOverlay.setVisibility(View.GONE);
        navigationHeader = navigationOverlay.findViewById(R.id.layout_navigation_header);

        navigationController = new DirectionsOverlay(navigationOverlay, this, this.venue);
        controllers.add(navigationController);

        // Create the POI presenter behaviors.
        poiController = new MapPresenter(this, this.venue, mapView);
        controllers.add(poiController);

        // Set up the search overlay.
        searchOverlay = (ViewGroup) findViewById(R.id.ll_map_view_search_overlay);
        // The search overlay gets the POI presenter, so poiController must be created before it.
        searchController = new SearchOverlay(searchOverlay, this.venue, poiController);
        controllers.add(searchController);
        // The search overlay must expose a button under the tag MyLocationButton; the position
        // listener below looks up the same entry.
        bindLocationButton(searchController.getButtonsByTag().get("MyLocationButton"));

        levelsOverlay = (ViewGroup) findViewById(R.id.ll_map_view_levels_overlay);
        levelsController = new LevelsPresenter(levelsOverlay, this.venue, this, searchController);
        controllers.add(levelsController);

        poiView = findViewById(R.id.ll_poi_view);
        // The ll_poi_view layout view must be a PoiView for this cast; applyThemeColors later
        // colors the same view.
        bottomSheet = new PoiPresenter.Builder()
                .setView((PoiView) poiView)
                .build();

        // Must follow the bottomSheet assignment, because attachMapView installs the sheet's
        // callbacks and click listeners.
        attachMapView(contentView);

        // A null position hides the location button with INVISIBLE, which keeps its layout space,
        // and tells the search overlay; any non-null position shows it again.
        this.venue.registerOnPositionChangedListener(new UserPositionManager.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(Position position) {
                if(position == null) {
                    searchController.getButtonsByTag().get("MyLocationButton").setVisibility(View.INVISIBLE);
                    searchController.setMyLocationVisible(false);
                } else {
                    searchController.getButtonsByTag().get("MyLocationButton").setVisibility(View.VISIBLE);
                    searchController.setMyLocationVisible(true);
                }
            }
        });

        // The map is bound to its view before the floor listener is added and before
        // attachMapView's floor is shown to the user.
        this.javaScriptMap.setMapView(javaScriptMapView);

        // The third argument is a method name resolved at run time; it must stay exactly
        // floorIdChanged, and @Keep stops shrinking tools from removing that method.
        this.javaScriptMap.addChangeEventListener("floorId_changed", this, "floorIdChanged");

        loadTheme();
    }

    // Called by name from the JavaScript map when the floor changes.
    @Keep
    public final void floorIdChanged(String floorId) {
        // Stored before posting, so a subscriber that runs on the posting thread and calls
        // getFloorId sees the new floor.
        this.floorId = floorId;
        // QueryHolder carries the raw floor id to bus subscribers and is not sticky, so only those
        // already registered receive it.
        EventBus.getDefault().post((new QueryHolder(floorId)));
    }

    public final String getFloorId() {
        return floorId;
    }

    /**
     * The handler is not stored here; it stays reachable through the click listener it installs on
     * the button.
     */
    public final void bindLocationButton(View btn) {
        new LocationButtonHandler(this, btn);
    }

    /**
     * Ties the location button to the JavaScript map view: a click goes through clearMarkers, and
     * follow-me changes restyle the button.
     */
    class LocationButtonHandler {
        private View button = null;
        DefaultMapViewController controller = null;

        public LocationButtonHandler(DefaultMapViewController controller, View btn) {
            this.button = btn;
            this.controller = controller;
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clearMarkers only calls userClickedMyLocation on the JavaScript map view.
                    LocationButtonHandler.this.controller.clearMarkers();
                }
            });
            // Registered by name like floorIdChanged, so followMeModeChanged must keep its exact
            // name and its @Keep annotation.
            this.controller.javaScriptMapView.addChangeEventListener("followMe_changed", this, "followMeModeChanged");
        }

        // Called by name from the JavaScript map view when follow-me mode changes.
        @Keep
        public void followMeModeChanged(Boolean followMe) {
            // A FloatingActionButton is tinted from theme keys, the default key when followMe is
            // true and the active key when false. Any other view must contain an ImageView with id
            // location_btn_image, which shows location_navigation or
            // location_navigation_reposition for the same two cases.
            if (followMe) {
                if (button instanceof FloatingActionButton) {
                    ((FloatingActionButton) button).setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.locate.default.color.background")));
                } else {
                    ((ImageView) button.findViewById(R.id.location_btn_image)).setImageResource(R.drawable.location_navigation);
                }
            } else {
                if (button instanceof FloatingActionButton) {
                    ((FloatingActionButton) button).setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.locate.active.color.background")));
                } else {
                    ((ImageView) button.findViewById(R.id.location_btn_image)).setImageResource(R.drawable.location_navigation_reposition);
                }
            }
        }
    }

    /**
     * Reads themes/default.json from the application assets, builds the builder and the theme, and
     * posts the theme sticky so subscribers that register later still receive it.
     */
    private void loadTheme() {
        InputStream themeStream = null;
        try {
            themeStream = DorvoMex.shared.context.getAssets().open("themes/default.json");
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
        String themeSrc = InputStreamUtilities.readAll(themeStream);

        themeBuilder = new ConcreteThemeBuilder(themeSrc);
        // The builder is kept for getThemeBuilder, and the theme for the follow-me colors and
        // applyThemeColors.
        theme = themeBuilder.createTheme();

        // Broadcast the loaded theme to all listeners.
        EventBus.getDefault().postSticky(new ThemeHolder(theme));
    }

    /**
     * Fills location with the environment's WebView, wires every sheet and click callback, and
     * shows the default floor.
     */
    private void attachMapView(ViewGroup location) {
        // Clears whatever the container held before, so the WebView is its only child.
        location.removeAllViews();

        // Detach the shared web view from any previous parent before adding it here.
        WebView webView = environment.getWebView();
        // Android throws IllegalStateException when a view that already has a parent is added, so
        // the old parent must give the WebView up first.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        location.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The attach listener drives venue registration in onViewAttachedToWindow and
        // onViewDetachedFromWindow; refresh removes it from contentView, the same container passed
        // here.
        location.addOnAttachStateChangeListener(this);

        bottomSheet.setBottomSheetCallback(new BottomSheetCallback());
        bottomSheet.setOnArrowClickListener(new SheetToggleClickListener());
        bottomSheet.setOnDirectionsClickListener(new ClearPoiClickListener());
        bottomSheet.setOnPhoneClickListener(new PoiPhoneClickListener());
        bottomSheet.setOnWebsiteClickListener(new PoiUrlClickListener());

        javaScriptMapView.setOnClickPoiListener(new PoiClickListener());
        map.setOnMarkerClickedListener(this);
        String defaultBuildingId = venue.getDefaultBuildingId();
        // Starts on the default floor of the venue's default building, so getBuilding must find
        // the building for that default id.
        String defaultFloorId = venue.getBuilding(defaultBuildingId).getDefaultFloorId();
        javaScriptMap.setFloorId(defaultFloorId);
    }

    @Override
    public final Map getMap() {
        return map;
    }

    @Override
    public final MapView getMapView() {
        return mapView;
    }

    /**
     * Loads the POI with this id from the venue database through a callback. When it arrives, the
     * mode switches to POI, search hides and the POI is selected. Nothing happens when venue is
     * null.
     */
    @Override
    public final void setFilter(String id) {
        if (venue != null) {
            venue.poiDatabase().loadPOI(id, new POIDatabase.OnLoadPoiListener() {
                @Override
                public void onLoadPoi(POI poi) {
                    EventBus.getDefault().post(new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.POI)));
                    searchController.hideOverlay();
                    selectPoi(poi);
                }
            });
        }
    }

    /**
     * Binds the POI into the sheet, moves the map to the POI's floor, sets the radius, centers
     * just south of the POI, and places or moves the selection marker.
     */
    @Override
    public final void selectPoi(POI poi) {
        bottomSheet.bind(venue, poi);

        Position position = poi.getPosition();
        javaScriptMap.setFloorId(position.getFloorId());

        LatLng coord = position.getLatLng();
        // Use the POI's radius only when it is larger than the default.
        double targetRadius = 20;
        // For example, a DefaultPOI with radius 35 gives 35, while one with radius 12, or any POI
        // that is not a DefaultPOI, keeps 20.
        if (poi instanceof DefaultPOI) {
            DefaultPOI defaultPoi = (DefaultPOI) poi;
            double poiRadius = defaultPoi.getRadius();
            if (poiRadius > 20) {
                targetRadius = poiRadius;
            }
        }
        map.setRadius(targetRadius);
        // The center latitude sits 0.0002 degrees below the POI, so 51.5000 becomes 51.4998;
        // longitude and floor are copied from the POI position.
        Position center = new Position.Builder(position)
                .latLng(new LatLng(coord.getLat() - 0.0002, coord.getLng()))
                .createPosition();
        map.setCenterPosition(center);

        // Created once with the selected icon at z-index 300; later calls only move it.
        if (poiMarker == null) {
            Marker.Options markerOptions = new Marker.Options()
                    .icon("images/map-icon-poi-selected.svg")
                    .position(position)
                    .visible(true)
                    .zIndex(300);

            poiMarker = map.addMarker(markerOptions);
        }
        // Runs on every call, so a marker that already exists follows the new POI.
        poiMarker.setPosition(position);
    }

    /**
     * Remove any previous selections.
     */
    @Override
    public final void reset() {
        // Also used by isReady and by the directions button; bottomSheet.clear runs even when no
        // marker exists.
        if (poiMarker != null) {
            poiMarker.remove();
            poiMarker = null;
        }
        bottomSheet.clear();
    }

    /**
     * Returns whether the event was consumed.
     */
    @Override
    public final boolean isReady() {
        boolean handled = false;
        // While navigation is shown or the POI sheet is in state 5 or 2, let the controllers handle the event, topmost first.
        if (navigationOverlay.getVisibility() == View.VISIBLE || bottomSheet.getBottomSheetState() == 5 || bottomSheet.getBottomSheetState() == 2) {
            // Walks from the levels presenter back to the directions presenter and stops at the
            // first that returns true; the result stays false if none does.
            for (int i = controllers.size() - 1; i >= 0; i--) {
                handled = controllers.get(i).isReady();
                if (handled) {
                    break;
                }
            }
        } else {
            // With nothing to dismiss, the selection is cleared, search is shown and the event
            // always counts as handled.
            reset();
            searchController.showOverlay();
            handled = true;
        }
        return handled;
    }

    @Override
    public final void setFilters(Collection<String> poiIds) {
        navigationController.setPoiIds(poiIds);
    }

    @Override
    public final void setProperties(HashMap<String, String> properties) {
        navigationController.setPoiNames(properties);
    }

    /**
     * Looks up the clicked marker in the POI presenter's marker-to-id map and asks the given map
     * view to show the popup for that id.
     */
    @Override
    public final void onMarkerClick(Marker marker, MapView mapView) {
        String poiId = poiController.getMarkerPois().get(marker);
        new StringBuilder("POIModel :: ").append(poiId);

        mapView.showPoiPopup(poiId);
    }

    /**
     * Stored only; PoiClickListener calls it after setFilter.
     */
    @Override
    public final void setOnClickPoiListener(MapView.OnClickPoiListener listener) {
        poiClickListener = listener;
    }

    /**
     * Stored only; PoiPhoneClickListener calls it with the clicked text.
     */
    @Override
    public final void setOnPoiPhoneClickedListener(MapView.OnPoiPhoneClickedListener listener) {
        poiPhoneListener = listener;
    }

    /**
     * Stored only; PoiUrlClickListener calls it with the clicked text.
     */
    @Override
    public final void setOnPoiUrlClickedListener(MapView.OnPoiUrlClickedListener listener) {
        poiUrlListener = listener;
    }

    @Override
    public final void setOnModeChangedListener(MapView.OnModeChangedListener listener) {
        this.modeListener = listener;
    }


    /**
     * Translates the internal mode to the public MapView.Mode and notifies the listener if one is
     * set; no internal state changes here.
     */
    @Override
    public final void setMapState(MapModeHolder.Mode mapMode) {
        if (modeListener != null) {
            modeListener.onModeChanged(MapView.Mode.facadeFromUnderlying(mapMode));
        }
    }

    /**
     * This and the next three setters only forward to the POI bottom sheet.
     */
    @Override
    public final void setMenuButtonHandler(MapView.MenuButtonHandler menuButtonHandler) {
        bottomSheet.setMenuButtonHandler(menuButtonHandler);
    }

    @Override
    public final void setExtraButtonsForPoiPopupHandler(MapView.ExtraButtonsForPoiPopupHandler extraButtonsForPoiPopupHandler) {
        bottomSheet.setExtraButtonsHandler(extraButtonsForPoiPopupHandler);
    }

    @Override
    public final void setOnMenuButtonClickedListener(MapView.OnMenuButtonClickedListener listener) {
        bottomSheet.setOnMenuButtonClickedListener(listener);
    }

    @Override
    public final void setOnExtraButtonForPoiPopupClickedListener(MapView.OnExtraButtonForPoiPopupClickedListener listener) {
        bottomSheet.setOnExtraButtonClickedListener(listener);
    }

    /**
     * Pairs with onViewDetachedFromWindow: the venue rejoins the position manager on attach only
     * while positioning is enabled.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
        if (positioningEnabled) {
            registerPositionVenue();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        if (!destroyed && positioningEnabled) {

            unregisterPositionVenue();
        }
    }

    @Override
    public final void setOnSupplyCurrentActivityListener(MapView.OnSupplyCurrentActivityListener listener) {
        EventBus.getDefault().post(new ActivityHolder(listener));
    }

    /**
     * Only the search overlay changes here, and hide below does the reverse; the map itself stays
     * in place either way.
     */
    @Override
    public final void show() {
        searchController.hideOverlay();
    }

    @Override
    public final void hide() {
        searchController.showOverlay();
    }

    /**
     * Its only effect is turning off hide-empty-contacts on the POI sheet.
     */
    @Override
    public final void clearSelection() {
        bottomSheet.disableHideEmptyContacts();
    }

    /**
     * Its only effect is turning on hide-empty-contacts on the POI sheet.
     */
    @Override
    public final void zoomIn() {
        bottomSheet.enableHideEmptyContacts();
    }

    /**
     * Returns subscribers to Normal mode and ends any navigation in the directions overlay.
     */
    @Override
    public final void zoomOut() {
        EventBus.getDefault().post(new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.Normal)));
        navigationController.clearNavigation();
    }

    @Override
    public final void clearMarkers() {
        javaScriptMapView.userClickedMyLocation();
    }

    /**
     * Switches subscribers to Navigation mode, hides search, and has the directions overlay
     * navigate from start to end.
     */
    @Override
    public final void setBounds(Position start, Position end) {
        EventBus.getDefault().post(new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.Navigation)));
        searchController.hideOverlay();
        navigationController.startNavigation(start, end);
    }

    @Override
    public final void setOnReadyListener(final MapView.OnReadyListener l) {
        javaScriptMapView.setOnReadyListener(l);
        // Besides forwarding the listener, it posts Normal mode so subscribers start from the
        // default mode.
        EventBus.getDefault().post(new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.Normal)));
    }

    private void applyUIConfiguration(UIConfiguration config) {
        javaScriptMapView.setUIConfiguration(config);
    }
    @Override
    public final void setOnClickAtPositionListener(MapView.OnClickAtPositionListener listener) {
        javaScriptMapView.setOnClickAtPositionListener(listener);
    }

    @Override
    public final void setOnRadiusChangedListener(MapView.OnRadiusChangedListener listener) {
        javaScriptMapView.setOnRadiusChangedListener(listener);
    }

    @Override
    public final void setOnCenterPositionChangedListener(MapView.OnCenterPositionChangedListener listener) {
        javaScriptMapView.setOnCenterPositionChangedListener(listener);
    }

    @Override
    public final void setZoom(double zoom) {
        // The value is passed on as the map radius without conversion.
        javaScriptMap.setRadius(zoom);
    }

    @Override
    public final void setTheme(Theme theme) {
        // Not applied here directly: the theme is posted as a non-sticky ThemeHolder that
        // onThemeEvent on this instance receives; themeBuilder stays unchanged.
        EventBus.getDefault().post(new ThemeHolder(theme));
    }

    @Override
    public final ThemeBuilder getThemeBuilder() {
        return themeBuilder;
    }

    @Override
    public final void setCenter(Position centerPosition) {
        javaScriptMap.setCenterPosition(centerPosition);
    }

    @Override
    public final void setVenueId(String venueId) {
        // The id is handed unchanged to javaScriptMap.setFloorId.
        javaScriptMap.setFloorId(venueId);
    }

    private void registerPositionVenue() {
        // Does nothing when venue is null, and the same holds for unregisterPositionVenue.
        if (venue != null) {
            positionManager.registerVenue(venue);
        }
    }

    private void unregisterPositionVenue() {
        if (venue != null) {
            positionManager.removeVenue(venue);
        }
    }

    /**
     * Everything happens only when Bluetooth is permitted; otherwise the call has no effect and
     * positioningEnabled keeps its old value.
     */
    @Override
    public final void setAirport(Airport airport, final boolean enabled) {
        if (DorvoMex.shared.isBluetoothPermitted()) {
            positioningEnabled = enabled;
            if (enabled) {
                registerPositionVenue();
            } else {
                unregisterPositionVenue();
            }

            javaScriptMapView.setPositioningEnabled(enabled);

            // The action string must match the one used by the sender of the beacon broadcasts.
            IntentFilter intentFilter = new IntentFilter("Found beacon readings");

            // Any previous receiver is unregistered first, so repeated calls leave only one
            // registered.
            if (beaconReceiver != null) {
                DorvoMex.shared.context.unregisterReceiver(beaconReceiver);
            }

            // The receiver captures this call's enabled flag; with false it is still registered
            // but drops every broadcast.
            beaconReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (enabled) {
                        String jsonForFoundBeacons = intent.getStringExtra("json for found beacons");
                        Gson gson = new Gson();
                        // The extra holds a JSON array of BeaconReading objects; Gson maps it to
                        // an array, and the list goes to the JavaScript view.
                        BeaconReading[] foundBeacons = gson.fromJson(jsonForFoundBeacons, BeaconReading[].class);
                        javaScriptMapView.beaconReadings(Arrays.asList(foundBeacons));
                    }
                }
            };

            Context context = DorvoMex.shared.context;
            // Android 13 added the export flags, and RECEIVER_NOT_EXPORTED keeps broadcasts from
            // other apps away from this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(beaconReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(beaconReceiver, intentFilter);
            }
        }
    }

    /**
     * Tears the controller down: it marks it destroyed, leaves the bus, returns the JavaScript
     * environment to its pool, resets every presenter, drops the venue from positioning, removes
     * the attach listener and unregisters the receivers.
     */
    @Override
    public final void refresh() {
        destroyed = true;

        EventBus.getDefault().unregister(this);

        JavaScriptEnvironmentPool.release(environment);

        for (ViewStateListener listener : controllers) {
            listener.reset();
        }

        if (positioningEnabled) {
            unregisterPositionVenue();
        }

        // Removed after unregisterPositionVenue, so no later detach callback reaches this
        // controller.
        contentView.removeOnAttachStateChangeListener(this);

        final Context context = DorvoMex.shared.context;

        if (DorvoMex.shared.isBluetoothPermitted()) {
            if (beaconReceiver != null) {
                context.unregisterReceiver(beaconReceiver);
                // The position manager's own receiver is unregistered here as well, but only when
                // a beacon receiver exists and Bluetooth is permitted.
                context.unregisterReceiver(positionManager.getmBroadcastReceiver());
            }
        }
    }

    @Override
    public final String getVenueId() {
        return javaScriptMapView.getUuid();
    }

    @Override
    public final void setLocale(String locale) {
        // The locale is wrapped in a NamedSearchResult and posted as a StateHolder; nothing is
        // stored here.
        NamedSearchResult text = new NamedSearchResult((locale));

        EventBus.getDefault().post(new StateHolder(text));
    }

    @Override
    public final Circle addCircle(Circle.Options circleOptions, String layerName) {
        return javaScriptMap.addCircle( circleOptions, layerName);
    }

    @Override
    public final Marker addMarker(Marker.Options markerOptions, String layerName) {
        // Unlike addCircle, it also passes getVenueId() to the JavaScript map.
        return javaScriptMap.addMarker(markerOptions, layerName, getVenueId());
    }

    @Override
    public final void setFlights(Collection<Flight> flights) {
        // The view is not stored, so any effect it has comes from its constructor.
        FlightStatusView flightStatusController = new FlightStatusView(venue, map, mapView, this, flights);
    }

    private class PoiClickListener implements MapView.OnClickPoiListener {
        @Override
        public void onClickPoi(Position p, String poiId) {
            // Ignore POI clicks on the map while the navigation overlay is visible.
            if (navigationOverlay.getVisibility() != View.VISIBLE) {
                // The client listener is called as soon as setFilter returns, which may be before
                // the POI load callback runs.
                setFilter(poiId);
                if (poiClickListener != null) {
                    poiClickListener.onClickPoi(p, poiId);
                }
            }
        }
    }

    /**
     * The arrow toggles the sheet: in state 3 it clears it, and in any other state it expands it.
     */
    private class SheetToggleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (bottomSheet.getBottomSheetState() == 3) {
                bottomSheet.clear();
            } else {
                bottomSheet.expand();
            }
        }
    }

    private class ClearPoiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // reset clears the marker and calls bottomSheet.clear before getPoi is read, so the
            // directions target is whatever the sheet still holds after clear.
            reset();
            searchController.openDirectionsTo(bottomSheet.getPoi());
        }
    }

    private class PoiPhoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (poiPhoneListener != null) {
                // The clicked view must be a TextView, and its displayed text is passed on as the
                // phone number.
                TextView textView = ((TextView) v);
                String phoneNumber = textView.getText().toString();
                poiPhoneListener.onPoiPhoneClicked(phoneNumber);
            }
        }
    }

    private class PoiUrlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (poiUrlListener != null) {
                // The clicked view must be a TextView, and its displayed text is passed on as the
                // URL.
                String url = ((TextView) v).getText().toString();
                poiUrlListener.onPoiUrlClicked(url);
            }
        }
    }

    private class BottomSheetCallback extends LLBottomSheetBehavior.StateCallback {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Do nothing when we're sliding.
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // In state 5, Normal mode is posted unless navigation is showing. The selection marker
            // is dropped, and search is shown again only when a marker existed. State 3 hides
            // search, and all other states are ignored.
            if (newState == 5) {
                if (navigationOverlay.getVisibility() != View.VISIBLE) {
                    EventBus.getDefault().post(new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.Normal)));
                }
                // The null check also means a second state-5 report, after the marker is gone,
                // does not show search again.
                if (poiMarker != null) {
                    poiMarker.remove();
                    poiMarker = null;
                    searchController.showOverlay();
                }
            } else if (newState == 3) {
                searchController.hideOverlay();
            }
        }
    }

    @Subscribe
    public final void onModeEvent(PrimaryTargetHolder targetModel) {
        // Reacts only to Directions mode, opening the directions panel with no destination POI.
        if(targetModel.getTarget().getMode() == MapModeHolder.Mode.Directions) {
            searchController.openDirectionsTo((POI) null);
        }
    }

    @Subscribe
    public final void onThemeEvent(ThemeHolder themeModel) {
        // Receives both the sticky theme from loadTheme and themes from setTheme. The field is
        // replaced before recoloring, so later follow-me updates use the new theme too.
        theme = themeModel.getTheme();
        applyThemeColors();
    }


    /*
        Theme the various UX widgets, properties of which are fed with the Theme object
     */
    private void applyThemeColors() {
        // Three views get background colors from theme keys: the levels overlay, the navigation
        // header and the POI view. The location button is styled separately in
        // followMeModeChanged.
        levelsOverlay.setBackgroundColor(theme.getPropertyAsColor("view.levels.color.background"));
        levelsOverlay.invalidate();

        navigationHeader.setBackgroundColor(theme.getPropertyAsColor("view.navigation.top.color.background"));
        navigationHeader.invalidate();

        poiView.setBackgroundColor(theme.getPropertyAsColor("view.poi.color.background"));
        poiView.invalidate();
    }
}
