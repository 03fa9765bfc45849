/*
 * Lets native code list airports and load an airport, or an airport with its map, by calling
 * methods on a JavaScript-side AirportDatabase object. Each instance is bound to a
 * JavaScriptEnvironment and creates its proxy object and map data cache only when that environment
 * reports ready. Public operations register their own ready listeners, and the JavaScript calls
 * made from those listeners depend on the proxy and cache already existing. A load acquires a
 * fresh pooled environment named after the venue and runs on a new AirportDatabase, passing Java
 * listeners to JavaScript as callbacks. Progress callbacks send negative percentages to the
 * failure listener and all others to the progress listener.
 */
package com.dorvomex.sdk.maps.model;

import android.view.View;

import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.configuration.NativeMapDataCache;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironmentPool;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.implementation.DefaultAirport;
import com.dorvomex.sdk.maps.implementation.DefaultMap;
import com.dorvomex.sdk.maps.implementation.JavaScriptMap;
import com.dorvomex.sdk.maps.implementation.JavaScriptMapView;
import com.dorvomex.sdk.maps.view.MapView;

@SuppressWarnings("unused")
public class AirportDatabase {

    /**
     * Shared by every instance and incremented once per name, so environments get distinct names
     * such as airportdatabase-0 and airportdatabase-1.
     */
    private static int airportDatabaseCount = 0;

    /**
     * One counter for all venues, so loading "sfo" and then "lax" gives "sfo-0" and then "lax-1".
     */
    private static int venueCount = 0;

    /**
     * Name of the JavaScript class that the proxy object is bound to.
     */
    private static final String JAVA_SCRIPT_CLASS = "dorvomex.maps.AirportDatabase";

    /**
     * Stays null until the ready listener from continueInitializingOnReady runs; transient keeps
     * it out of serialization.
     */
    transient JavaScriptProxyObject javaScriptProxyObject;
    /**
     * Provides the uuid sent as "uuid:<id>" with every JavaScript call; it is null until the
     * environment is ready.
     */
    transient NativeMapDataCache nativeMapDataCache;
    transient JavaScriptEnvironment javaScriptEnvironment;

    /**
     * Receives the airport list that JavaScript returns through the callback built in
     * listAirportsWhenReady.
     */
    public interface OnListAirportsListener {
        void onListAirports(VenueInfo[] airports);
    }

    public interface OnLoadFailedListener {
        public void onLoadFailed(String message);
    }

    /**
     * Gets only percentages of zero or more, because defaultProgressCallback routes negative
     * values to the failure listener.
     */
    public interface OnLoadProgressListener {
        public void onLoadProgress(Integer percentage);
    }

    /**
     * Gets the first MapView during the "initial-load" stage, before the load has finished.
     */
    public interface OnLoadedInitialViewListener {
        void onLoadedInitialView(View viewGroup);
    }

    public interface OnLoadAirportListener {
        void onLoadAirport(Airport airport);
    }

    /**
     * Called at the "full-load" stage with the values stored at "initial-load"; floor and marker
     * are null when no position was given.
     */
    public interface OnLoadCompletedListener {
        void onLoadCompleted(Airport airport, Map map, MapView mapView, Floor initialFloor, Marker initialMarker);
    }

    /**
     * A no-op default, so a caller that does not need the initial view can leave this listener
     * unset.
     */
    private static OnLoadedInitialViewListener defaultLoadedInitialViewListener() {
        OnLoadedInitialViewListener loadedInitialViewListener = new OnLoadedInitialViewListener() {
            public final void onLoadedInitialView(View viewGroup) {
            }
        };
        return loadedInitialViewListener;
    }

    /**
     * For 40 this logs "Airport loading 40% complete", since %% prints a literal percent sign.
     */
    private static OnLoadProgressListener defaultLoadProgressListener() {
        OnLoadProgressListener loadProgressListener= new OnLoadProgressListener() {
            public final void onLoadProgress(Integer percentageComplete) {
                Logger.debug(String.format("Airport loading %d%% complete", percentageComplete));
            }
        };
        return loadProgressListener;
    }

    /**
     * With this default, a load failure that has no caller handler is thrown as an Error carrying
     * the JavaScript message, instead of being ignored.
     */
    private static OnLoadFailedListener defaultLoadFailedListener() {
        OnLoadFailedListener loadFailedListener= new OnLoadFailedListener() {
            @Override
            public final void onLoadFailed(String message) {
                throw new Error(message);
            }
        };
        return loadFailedListener;
    }

    /******************************
     * CONSTRUCTORS
     ******************************/

    /**
     * Constructs a AirportDatabase. This allows for listing available airports.
     */
    public AirportDatabase() {
        // The environment name comes from the shared counter, so each default-constructed database
        // gets its own pooled environment.
        javaScriptEnvironment = JavaScriptEnvironmentPool.acquire(nextAirportDatabaseName());
        continueInitializingOnReady();
    }

    /**
     * Create an AirportDatabase
     * on a given JavaScriptEnvironment
     * @param javaScriptEnvironment
     */
    public AirportDatabase(JavaScriptEnvironment javaScriptEnvironment) {
        // A caller-supplied environment is also handed back to the pool by close().
        this.javaScriptEnvironment = javaScriptEnvironment;
        continueInitializingOnReady();
    }

    /**
     * The proxy and cache are created inside the ready callback. Any WhenReady method must run
     * after this listener, or it will dereference null fields.
     */
    private void continueInitializingOnReady() {
        javaScriptEnvironment.registerOnReadyListener(new JavaScriptEnvironment.OnReadyListener() {
            public void onReady() {
                nativeMapDataCache = new NativeMapDataCache(javaScriptEnvironment);
                javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, AirportDatabase.this, JAVA_SCRIPT_CLASS);
            }
        });
    }

    /******************************
     * listAirports()
     ******************************/

    /**
     * List the available airports.
     * @param listAirportsListener Callback function to retrieve the list of airports
     */
    public void listAirports(final OnListAirportsListener listAirportsListener) {
        // This listener is registered after the constructor's initialization listener. The call it
        // makes needs that initialization to have run first.
        javaScriptEnvironment.registerOnReadyListener(new JavaScriptEnvironment.OnReadyListener() {
            public void onReady() {
                AirportDatabase.this.listAirportsWhenReady(listAirportsListener);
            }
        });
    }

    /**
     * The listener is wrapped as a JavaScript function, so when JavaScript invokes it the
     * OnListAirportsListener method runs with the airport array.
     */
    final void listAirportsWhenReady(final OnListAirportsListener listAirportsListener) {
        javaScriptProxyObject.callJavaScriptMethod("listAirportsForNativeApp",
                "uuid:" + nativeMapDataCache.getUuid(),
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listAirportsListener, OnListAirportsListener.class));
    }

    /**
     * List the available airports.
     * @param unusedDeprecatedWhereToEatFilter No longer applicable
     * @param listAirportsListener Callback function to retrieve the list of airports
     */
    public void listAirports(final OnListAirportsListener listAirportsListener, final String unusedDeprecatedWhereToEatFilter) {
        // The filter argument is ignored; the call behaves exactly like the single-argument
        // overload.
        listAirports(listAirportsListener);
    }

    /******************************
     * loadAirport()
     ******************************/

    public static class OnLoadAirportListeners extends OnLoadAirportProgressListeners {
        /**
         * Passed to JavaScript as the completion callback, which gets the loaded airport.
         */
        public OnLoadAirportListener loadCompletedListener;
    }

    public static class OnLoadAirportAndMapListeners extends OnLoadAirportProgressListeners {
        /**
         * Installs the no-op initial-view listener, so that listener is set unless the caller
         * replaces it. The base constructor supplies the progress and failure defaults.
         */
        public OnLoadAirportAndMapListeners() {
            loadedInitialViewListener = defaultLoadedInitialViewListener();
        }

        public OnLoadCompletedListener loadCompletedListener;
        public OnLoadedInitialViewListener loadedInitialViewListener;
    }

    /**
     * JavaScript calls this more than once, with stage "initial-load" and then "full-load".
     * loadAirportAndMapWhenReady reacts only to those two stage values.
     */
    interface InternalOnLoadAirportMapAndJavaScriptMapViewListener {
        void onLoadAirportMapAndJavaScriptMapView(Airport airport, JavaScriptMap javaScriptMap, JavaScriptMapView javaScriptMapView, Position position, String stage);
    }

    /**
     * A negative percentageComplete signals failure, and errorMessage then carries the reason.
     */
    interface InternalOnLoadAirportProgressListener {
        public void onLoadAirportProgress(final Integer percentageComplete, final String errorMessage);
    }

    private interface InternalOnLoadAirportListener {
        void onLoadAirport(DefaultAirport airport);
    }

    /**
     * Base holder for both listener bundles. A plain new instance logs progress and throws on
     * failure until the caller swaps in its own listeners.
     */
    static class OnLoadAirportProgressListeners {
        public OnLoadAirportProgressListeners() {
            this.loadProgressListener = AirportDatabase.defaultLoadProgressListener();
            this.loadFailedListener = AirportDatabase.defaultLoadFailedListener();
        }

        public OnLoadProgressListener loadProgressListener;
        public OnLoadFailedListener loadFailedListener;
    }

    /**
     * Immediately returns and asynchronously loads a airport and delivers the data to the given completion callback functions of the supplied OnLoadAirportListeners object.
     * @param venueId ID of the airport to load, such as "sfo"
     * @param loadCompletedListener Callback function to deliver loaded airport
     */
    public void loadAirport(String venueId, OnLoadAirportListener loadCompletedListener) {
        // Wraps the single completion listener so the default progress and failure handling still
        // applies.
        OnLoadAirportListeners onLoadAirportListeners = new OnLoadAirportListeners();
        onLoadAirportListeners.loadCompletedListener = loadCompletedListener;
        loadAirport(venueId, onLoadAirportListeners);
    }

    /**
     * Immediately returns and asynchronously loads a airport and delivers the data to the given completion callback functions of the supplied OnLoadAirportListeners object.
     * @param venueId ID of the airport to load, such as "sfo"
     * @param onLoadAirportListeners Callback functions to deliver loaded airport and other milestones
     */
    public void loadAirport(String venueId, OnLoadAirportListeners onLoadAirportListeners) {
        // Copies into final locals so the anonymous ready listener can capture them.
        final String finalVenueId = venueId;
        final OnLoadAirportListeners finalOnLoadAirportListeners = onLoadAirportListeners;
        // Each load uses its own pooled environment, named for example "sfo-3", and a new database
        // bound to it. This instance's environment takes no part.
        JavaScriptEnvironment javaScriptEnvironment = JavaScriptEnvironmentPool.acquire(nextVenueName(venueId));
        final AirportDatabase airportDatabase = new AirportDatabase(javaScriptEnvironment);

        // The new database's constructor has already registered its initialization listener, and
        // this one comes after it.
        javaScriptEnvironment.registerOnReadyListener(new JavaScriptEnvironment.OnReadyListener() {
            public void onReady() {
                airportDatabase.loadAirportWhenReady(finalVenueId, finalOnLoadAirportListeners);
            }
        });
    }

    /**
     * Sends the venue id, the uuid tag, the completion listener wrapped as a JavaScript function
     * and the progress callback, in that order.
     */
    final void loadAirportWhenReady(final String venueId, final OnLoadAirportListeners onLoadAirportListeners) {
        final OnLoadAirportProgressListeners finalOnLoadAirportListeners = onLoadAirportListeners;
        this.javaScriptProxyObject.callJavaScriptMethod("loadAirportForNativeApp",
                venueId,
                "uuid:" + nativeMapDataCache.getUuid(),
                this.javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(onLoadAirportListeners.loadCompletedListener, OnLoadAirportListener.class),
                defaultProgressCallback(javaScriptProxyObject, finalOnLoadAirportListeners)
        );
    }

    /**
     * Both load paths share this routing: one wrapped listener splits progress reports into
     * progress and failure calls.
     */
    private JavaScriptProxyObject.JavaScriptCallbackToFakeClosure defaultProgressCallback(JavaScriptProxyObject javaScriptProxyObject, final OnLoadAirportProgressListeners finalOnLoadAirportListeners) {
        return javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(new InternalOnLoadAirportProgressListener() {
            public void onLoadAirportProgress(final Integer percentageComplete, final String errorMessage) {
                // For example, (-1, "not found") calls loadFailedListener with "not found", while
                // (40, null) calls loadProgressListener with 40.
                if (percentageComplete < 0) {
                    finalOnLoadAirportListeners.loadFailedListener.onLoadFailed(errorMessage);
                } else {
                    finalOnLoadAirportListeners.loadProgressListener.onLoadProgress(percentageComplete);
                }
            }
        }, InternalOnLoadAirportProgressListener.class);
    }

    /**
     * Immediately returns and asynchronously loads a airport and map data needed to get right to the center of a given airport for a given position and delivers the data to the given completion callback functions of the supplied OnLoadAirportAndMapListeners object.
     * @param venueId ID of the airport to load, such as "sfo"
     * @param positionAsJsonString Position serialized as JSON
     * @param onLoadAirportAndMapListeners Callback functions to deliver loaded airport and other milestones
     */
    public void loadAirportAndMap(String venueId,
                                  String positionAsJsonString,
                                  OnLoadAirportAndMapListeners onLoadAirportAndMapListeners) {
        final String finalVenueId = venueId;
        final String finalPositionAsJsonString = positionAsJsonString;
        final OnLoadAirportAndMapListeners finalOnLoadAirportAndMapListeners = onLoadAirportAndMapListeners;
        // As with loadAirport, the work runs on a new database with a freshly acquired environment
        // named after the venue.
        JavaScriptEnvironment javaScriptEnvironment = JavaScriptEnvironmentPool.acquire(nextVenueName(venueId));
        final AirportDatabase airportDatabase = new AirportDatabase(javaScriptEnvironment);

        javaScriptEnvironment.registerOnReadyListener(new JavaScriptEnvironment.OnReadyListener() {
            public void onReady() {
                airportDatabase.loadAirportAndMapWhenReady(finalVenueId, finalPositionAsJsonString, finalOnLoadAirportAndMapListeners);
            }
        });
    }

    /**
     * Drives a two-stage load. The first stage builds the map and view and may add a pin; the
     * second hands everything to the completion listener.
     */
    final void loadAirportAndMapWhenReady(final String venueId,
                                     final String positionAsJsonString,
                                     final OnLoadAirportAndMapListeners onLoadAirportAndMapListeners) {
        // Lets the two stage callbacks share state. "initial-load" fills this holder and
        // "full-load" reads from it.
        final AirportMapClosureData airportMapClosureData = new AirportMapClosureData(AirportDatabase.this);

        final JavaScriptProxyObject.JavaScriptCallbackToFakeClosure onLoadAirportMapAndMapViewListener =
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(new InternalOnLoadAirportMapAndJavaScriptMapViewListener() {
                    public void onLoadAirportMapAndJavaScriptMapView(final Airport airport, final JavaScriptMap javaScriptMap, final JavaScriptMapView javaScriptMapView, final Position position, final String stage) {
                        // The comparison ignores case, so "Initial-Load" also matches; any stage
                        // other than the two named here does nothing.
                        if (stage.equalsIgnoreCase("initial-load")) {
                            // The cast requires JavaScript to deliver a DefaultAirport; any other
                            // Airport type throws ClassCastException.
                            DefaultAirport defaultAirport = (DefaultAirport) airport;
                            airportMapClosureData.map = new DefaultMap(defaultAirport, javaScriptMap, javaScriptMapView);
                            // The view passed on to the listeners is the first view of the newly
                            // built map.
                            airportMapClosureData.mapView = airportMapClosureData.map.getMapViews().get(0);
                            airportMapClosureData.airport = airport;
                            // The null check lets a caller remove the initial-view listener by
                            // setting it to null.
                            if (onLoadAirportAndMapListeners.loadedInitialViewListener != null) {
                                onLoadAirportAndMapListeners.loadedInitialViewListener.onLoadedInitialView(airportMapClosureData.mapView);
                            }
                            // With no position, floor and marker stay null and are passed as null
                            // at "full-load".
                            if (position != null) {
                                // Looks up the building and the floor from the ids carried in the
                                // position.
                                Building building = defaultAirport.getBuilding(position.getBuildingId());
                                airportMapClosureData.floor = building.getFloor(position.getFloorId());
                                // Adds a fully opaque pin at the position that can be neither
                                // clicked nor dragged, using a bundled icon at the given anchor
                                // point.
                                airportMapClosureData.marker = airportMapClosureData.map.addMarker(new Marker.Options()
                                        .opacity(1.0d)
                                        .position(position)
                                        .clickable(false)
                                        .draggable(false)
                                        .icon(new Marker.Icon().url("images/pin-plane-takeoff.svg").anchor(new Point(10d, 9.5d)))
                                );
                            }
                        } else if (stage.equalsIgnoreCase("full-load")){
                            // Delivers whatever "initial-load" stored. If "full-load" arrived
                            // first, every value passed here would still be null.
                            onLoadAirportAndMapListeners.loadCompletedListener.onLoadCompleted(airportMapClosureData.airport, airportMapClosureData.map, airportMapClosureData.mapView, airportMapClosureData.floor, airportMapClosureData.marker);
                        }
                    }
                }, InternalOnLoadAirportMapAndJavaScriptMapViewListener.class);

        // Uses the same routing as loadAirport: negative percentages fail the load and all others
        // report progress.
        JavaScriptProxyObject.JavaScriptCallbackToFakeClosure onProgressListener = defaultProgressCallback(javaScriptProxyObject, onLoadAirportAndMapListeners);

        // Arguments go in this order: venue id, position JSON, uuid tag, stage callback, progress
        // callback.
        javaScriptProxyObject.callJavaScriptMethod("loadAirportMapAndMapViewForNativeApp",
                venueId,
                positionAsJsonString,
                "uuid:" + nativeMapDataCache.getUuid(),
                onLoadAirportMapAndMapViewListener,
                onProgressListener
        );
    }

    private String nextAirportDatabaseName() {
        // The post-increment makes the first name "airportdatabase-0".
        return "airportdatabase-"+(airportDatabaseCount++);
    }

    private String nextVenueName(String venueId) {
        // For venue "sfo" with the counter at 2, this returns "sfo-2" and leaves the counter at 3.
        return venueId+"-"+(venueCount++);
    }

    /**
     * Returns the JavaScript environment of this AirportDatabase to the pool.
     */
    public void close() {
        // Releases only the environment this instance holds.
        JavaScriptEnvironmentPool.release(javaScriptEnvironment);
    }

}
