/*
 * Drives a venue map's directions interface: a search panel with start and end fields, a
 * step-by-step route panel, a route summary list and a level-picker bottom sheet, all found inside
 * one parent view. Typing in either field is debounced into an autocomplete search. Its results,
 * plus relevant POIs and recently used endpoints, fill one shared list, and picking entries sets
 * startResult and endResult. The directions button then asks NavigationRx for route segments,
 * which are shown one at a time and can be re-requested as the user moves. Map mode changes go out
 * as SecondaryTargetHolder events on the default EventBus, while theme, level-label, search and
 * reset events arrive through the @Subscribe methods; isReady walks back through the overlays one
 * layer per call.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.adapter.LevelsAdapter;
import com.dorvomex.sdk.internal.maps.adapter.RouteSummaryAdapter;
import com.dorvomex.sdk.internal.maps.adapter.SearchResultsAdapter;
import com.dorvomex.sdk.internal.maps.result.SearchResultImpl;
import com.dorvomex.sdk.internal.maps.d.events.Counters;
import com.dorvomex.sdk.internal.maps.d.events.LevelSelectedEvent;
import com.dorvomex.sdk.internal.maps.d.events.PoiHolders;
import com.dorvomex.sdk.internal.maps.d.events.MarkerEvent;
import com.dorvomex.sdk.internal.maps.d.events.NoticeEvent;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.d.events.ValueHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;
import com.dorvomex.sdk.internal.maps.results.TextSearchResult;
import com.dorvomex.sdk.internal.maps.rx.NavigationRx;
import com.dorvomex.sdk.internal.maps.rx.SearchRx;
import com.dorvomex.sdk.internal.maps.view.DefaultMapViewController;
import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.internal.maps.view.TouchFadeController;
import com.dorvomex.sdk.internal.maps.view.ViewStateListener;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.NavigationSegment;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.POIDatabase;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.SearchResult;
import com.dorvomex.sdk.maps.model.SearchResults;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.UserPositionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * Sets up the directions search, route, route summary and level overlays
 * and reacts to the map events posted on the EventBus.
 */
public final class DirectionsOverlay implements ViewStateListener {

    /**
     * Re-routing threshold: the position listener that startNavigation registers requests a new
     * route only once the LatLng distance between the current position and the position of the
     * last routing exceeds this value.
     */
    private static final int DISTANCE_THRESHOLD_METERS = 25;
    /**
     * String resource for the current-location label. A route whose start name equals this text,
     * ignoring case, is treated as starting at the user's position, which clears markers when the
     * route completes and enables re-routing.
     */
    static final int CURRENT_LOCATION_LABEL_RES = R.string.ll_current_location;

    /**
     * Parent view that holds every overlay; all view lookups and context-based resource reads
     * start here, and setNormalMode hides it.
     */
    ViewGroup rootView;
    /**
     * Venue supplying floors, search, POI loading, position updates and the drawn navigation line.
     */
    DefaultVenue venue;

    /**
     * Start and end input fields. They share one text watcher, one click listener and one focus
     * listener, and each becomes read-only (key listener removed) once a result is picked for it.
     */
    TextView startPointEdit;
    TextView endPointEdit;
    RecyclerView summaryRecycler;
    private RecyclerView searchResultsRecycler;
    private RecyclerView levelsRecyclerView;

    private ImageView swapButton;

    /**
     * Overlays stacked inside the parent; isReady reads which of them are VISIBLE to decide the
     * next back step.
     */
    private ViewGroup searchOverlay;
    ViewGroup routeOverlay;
    ViewGroup summaryOverlay;
    ViewGroup levelsOverlay;

    /**
     * Shows the floor name and details; it is set at setup, by floor taps and by
     * LevelSelectedEvent.
     */
    TextView levelStatusText;
    /**
     * Its colours are switched by hand between the theme's enabled and disabled sets, and only its
     * gesture detector reacts to touches.
     */
    Button showDirectionsButton;
    /**
     * Clear buttons appear when their field gets text or a picked result, and hide again when
     * used.
     */
    ImageButton clearStartButton;
    ImageButton clearEndButton;

    private ImageView typeImage;
    private TextView totalTimeText;
    private TextView stepDescriptionText;
    private TextView typeText;

    private View directionsHeader;
    private View bottomOverlay;
    private View levelsButton;
    private View summaryHeader;
    private View levelSheetLayout;

    /**
     * Renders navigationSegments and tracks the highlighted step, which showSegment moves.
     */
    RouteSummaryAdapter summaryAdapter;

    private Collection<String> poiIds;

    private TextView cancelText;
    private TextView previousText;
    private TextView nextText;
    private TextView locationText;
    private TextView levelsText;

    private ImageView cancelImage;
    private ImageView previousImage;
    private ImageView nextImage;
    private ImageView locationImage;
    private ImageView levelsImage;

    private View cancelButton;
    private View previousButton;
    private View nextButton;
    View locationButton;

    SearchResultsAdapter searchResultsAdapter;

    /**
     * Gate for searchTextWatcher. While false, text set by code neither toggles the clear button
     * nor schedules a search, although any search already pending is still cancelled.
     */
    boolean textWatchEnabled = true;
    /**
     * Set on the first directions request; after that, every rebuilt result list ends with a
     * recently viewed section.
     */
    boolean hasRecentlyViewed = false;
    /**
     * Set true once any relevant POI or the current-location entry is added; while true, each
     * rebuilt list includes the relevant section.
     */
    boolean hasRelevantPois = false;
    /**
     * Index into navigationSegments of the step on screen. The value -1 means no route has been
     * loaded, which the previous and next buttons check before moving.
     */
    int currentSegmentIndex = -1;


    /**
     * Floors of the venue's first building, in venue order; positions here match the rows of the
     * levels list.
     */
    List<Floor> floors = new ArrayList<>();
    private SparseIntArray floorOrdinalIndex = new SparseIntArray();
    /**
     * The same floors, keyed by their ordinal.
     */
    private SparseArray<Floor> floorsByOrdinal = new SparseArray<>();

    /**
     * Backing list of searchResultsAdapter. It is cleared and refilled in place, and each change
     * is followed by notifyDataSetChanged.
     */
    List<SearchResult> displayedResults = new ArrayList<>();

    /**
     * Entries for the relevant section: POIs loaded by setPoiIds, plus the current-location entry
     * kept at index 0 while a position is known.
     */
    List<SearchResultImpl> relevantPois = new ArrayList<>();

    /**
     * Steps of the loaded route, refilled in place by startNavigation's onNext; the summary
     * adapter is built over this list.
     */
    List<NavigationSegment> navigationSegments = new ArrayList<>();

    /**
     * Set only by onThemeChanged. Handlers that colour the directions button or the summary read
     * it, so a ThemeHolder event must arrive before results are picked or cleared.
     */
    Theme theme;

    MapViewController mapViewController = null;
    /**
     * Maps a requested POI id to the category text shown for it; setPoiNames replaces the whole
     * map.
     */
    HashMap<String, String> poiNameMap = new HashMap<>(3);
    /**
     * User position renamed with the current-location label, updated by the location-button
     * listener; it stays null until the first non-null fix.
     */
    Position currentPosition = null;
    /**
     * Position at the last routing, used as the origin for the re-routing distance test.
     */
    Position lastRoutePosition = null;

    /**
     * The single current-location row in relevantPois. It is created on the first fix, removed
     * when the position becomes null and recreated on the next fix.
     */
    SearchResultImpl currentLocationEntry = null;

    /**
     * Listener registered by the latest startNavigation. It is kept so it can be removed before a
     * new route or by clearNavigation, leaving at most one re-routing listener on the venue.
     */
    private UserPositionManager.OnPositionChangedListener positionListener = null;

    /**
     * Endpoints used in past directions requests; duplicates are skipped as judged by contains.
     */
    List<SearchResult> recentResults = new ArrayList<>();

    /**
     * Main-thread handler used to debounce search requests.
     */
    Handler handler;
    /**
     * Raw array from the latest route. showSegment sums estimated times over it, so it must be set
     * before showSegment runs.
     */
    NavigationSegment[] segments;
    /**
     * Search scheduled by the last keystroke, kept so the next keystroke can cancel it.
     */
    Runnable pendingSearchRunnable;

    /**
     * Bottom-sheet behaviour of the levels sheet; isReady collapses it first, and collapsing hides
     * the levels overlay.
     */
    BottomSheetBehavior levelSheetBehavior;

    public DirectionsOverlay(ViewGroup parent, MapViewController mapViewController, DefaultVenue defaultVenue) {
        rootView = parent;
        this.mapViewController = mapViewController;
        venue = defaultVenue;
        // Bound to the main looper, so debounced searches run on the UI thread whatever thread
        // builds this object.
        handler = new Handler(Looper.getMainLooper());

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setUpViews();
    }

    /**
     * Resolves a string resource through the parent view's context; used for the current-location
     * label.
     */
    private String getString2(int stringKey) {
        Context context = rootView.getContext();
        return context.getString(stringKey);
    }

    /**
     * Order matters here. Overlays are found before the views inside them, levelStatusText before
     * setUpLevels writes to it, the search adapter before initSearchResults attaches it, and the
     * summary adapter before initSummaryButton sets its listener. The listener fields are field
     * initialisers, which run before the constructor body, so they are non-null when the fields
     * are wired.
     */
    private void setUpViews() {
        initSearchOverlay();
        initRouteOverlay();
        initSummaryOverlay();
        initLevelsOverlay();
        // find views
        initLevelStatus();
        initShowDirections();
        initStartPoint();
        initEndPoint();
        initClearStart();
        initClearEnd();
        initSearchAdapter();
        initChangeButton();
        initSearchResults();
        initSummaryList();
        // navigation
        initNavigationTexts();
        setUpLevels();
        initCancelButton();
        initPreviousButton();
        initNextButton();
        initLocationButton();
        initSummaryButton();
        initLevelsButton();
    }

    /**
     * Draws the step at currentSegmentIndex, which must be a valid index, and rebuilds the route
     * header. The destination name comes from the passed position, else from endResult, else the
     * generic destination string.
     */
    private void showSegment(Position destination) {
        NavigationSegment segment = navigationSegments.get(currentSegmentIndex);
        // Unknown or null segment types fall back to DEFAULT.
        SegmentType osType = SegmentType.fromKey(segment.getType());

        typeImage.setImageResource(osType.getIconRes());
        stepDescriptionText.setText(segment.getSecondaryText());
        typeText.setText(segment.getPrimaryText());

        Double totalTime = 0.0;
        for (NavigationSegment navigationSegment : segments) {
            totalTime += navigationSegment.getEstimatedTime();
        }
        String time = "";
        // The total is the sum of every segment's estimated time. For example, 0.4 gives "< 1 ",
        // 2.5 gives "~ 2" and 3.0 gives "3", each followed by the minutes string.
        if (totalTime < 1) {
            time = "< 1 ";
        } else if (totalTime % 1 != 0) {
            time = "~ " + totalTime.intValue();
        } else {
            time = totalTime.intValue() + "";
        }
        String destinationString = totalTimeText.getResources().getString(R.string.ll_destination);
        if (destination != null && destination.getName() != null) {
            destinationString = destination.getName();
        } else if (endResult != null) {
            destinationString = endResult.getName();
        }
        totalTimeText.setText(totalTimeText.getResources().getString(R.string.ll_route_to) + " " + destinationString
        + " / " + time + totalTimeText.getResources().getString(R.string.ll_minutes));

        // The old selection is captured before it moves, so that both the previously highlighted
        // row and the new one are redrawn.
        final int currentPosition = summaryAdapter.getSelectedPosition();
        summaryAdapter.setSelectedPosition(currentSegmentIndex);
        summaryAdapter.notifyItemChanged(currentPosition);
        summaryAdapter.notifyItemChanged(currentSegmentIndex);
    }

    /**
     * Builds the levels bottom sheet from the first building's floors, preselects the floor that
     * holds the venue centre, and wires floor taps to recentre the map.
     */
    private void setUpLevels() {
        levelsOverlay.setVisibility(View.GONE);
        // Single taps on the overlay act as back through RouteBackGestureListener; returning true
        // consumes every event on the overlay.
        final GestureDetector detector = new GestureDetector(levelsOverlay.getContext(), new RouteBackGestureListener());
        levelsOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
        levelsRecyclerView = levelsOverlay.findViewById(R.id.levelRecyclerView);
        levelsRecyclerView.setLayoutManager(new LinearLayoutManager(levelsOverlay.getContext()));
        floors.clear();
        floorsByOrdinal.clear();
        // The venue must have at least one building; only the first building's floors are listed.
        final List<Floor> venueFloors = venue.getBuildings().get(0).getFloors();
        // Index of the floor whose id matches the venue centre's floor id, ignoring case. It stays
        // 0 if none matches, and the last match wins if several do.
        int mainFloorIdIndex = 0;
        int listSize = venueFloors.size();
        for (int i = 0; i < venueFloors.size(); i++)  {
            floors.add(venueFloors.get(i));
            floorsByOrdinal.put(venueFloors.get(i).getOrdinal(), venueFloors.get(i));
            if (venue.getVenueCenter().getFloorId().equalsIgnoreCase(venueFloors.get(i).getId())) {
                mainFloorIdIndex = i;
            }
        }
        levelSheetLayout = levelsOverlay.findViewById(R.id.levelSheetLayout);
        // Sheet height is one list row per floor plus one extra row, capped at the parent's
        // current height. For example, 5 floors with a 48px row give 288px, cut to 200 if the
        // parent is 200px tall.
        int layoutSize = (int) levelsRecyclerView.getContext().getResources().getDimension(R.dimen.ll_list_item) * (listSize + 1);
        int parentSize = ((View)levelsOverlay.getParent()).getHeight();
        levelSheetLayout.getLayoutParams().height = (layoutSize > parentSize) ? parentSize : layoutSize;
        levelSheetBehavior = BottomSheetBehavior.from(levelSheetLayout);
        levelSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // After the sheet collapses, the overlay is hidden 200 ms later on the main thread
                // rather than at once.
                if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            levelsOverlay.setVisibility(View.GONE);
                        }
                    }, 200L);

                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        TextView labelText = levelsOverlay.findViewById(R.id.label_levels);
        // The label is the venue id in upper case followed by the levels string.
        labelText.setText(venue.getId().toUpperCase() + " " + levelsRecyclerView.getResources().getString(R.string.ll_levels));

        // The status bar starts on the centre floor, shown as its name and details.
        levelStatusText.setText(venueFloors.get(mainFloorIdIndex).getName() + " - " + venueFloors.get(mainFloorIdIndex).getDetails());

        // The adapter starts with the centre floor highlighted.
        LevelsAdapter levelsAdapter = new LevelsAdapter(floors, floorOrdinalIndex);
        levelsAdapter.setSelectedPosition(mainFloorIdIndex);
        levelsAdapter.setListener(new LevelsAdapter.OnFloorClickListener() {
            @Override
            public void onFloorClick(LevelsAdapter.LevelViewHolder holder, int position) {
                // Keeps the venue centre's coordinates but swaps in the tapped floor. It then
                // zooms to a fixed radius of 400, collapses the sheet (which hides the overlay)
                // and updates the status text.
                final Position centerPosition = new Position.Builder(venue.getVenueCenter()).floorId(floors.get(position).getId()).createPosition();

                mapViewController.getMap().setCenterPosition(centerPosition);
                mapViewController.getMap().setRadius(400.0);
                levelSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                levelStatusText.setText(floors.get(position).getName() + " - " + floors.get(position).getDetails());
            }
        });
        levelsRecyclerView.setLayoutManager(new LinearLayoutManager(levelsRecyclerView.getContext()));
        levelsRecyclerView.setAdapter(levelsAdapter);
    }


    public final void onReset() {

    }

    /**
     * A level label pushed by another component replaces the status text.
     */
    @Subscribe
    public final void onLocationStatus(LevelSelectedEvent event) {
        levelStatusText.setText(event.getText());
    }

    /**
     * Any MarkerEvent ends the current route and hides all directions overlays.
     */
    @Subscribe
    public final void onModeReset(MarkerEvent event) {
        // clean everything
        clearNavigation();
    }

    /**
     * Opens the search panel with the keyboard on the start field, and fills in the end field when
     * the event carries a POI. EventBus's default mode delivers on the posting thread, so the view
     * work is posted to the main looper.
     */
    @Subscribe
    public final void onSearchRequested(final PoiHolders.PoiRef poiRef) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The parent is made visible too, since setNormalMode leaves it GONE.
                rootView.setVisibility(View.VISIBLE);
                searchOverlay.setVisibility(View.VISIBLE);
                searchOverlay.invalidate();
                startPointEdit.requestFocus();

                InputMethodManager imm = (InputMethodManager) startPointEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(startPointEdit, 0);
                if (poiRef.poi != null) {
                    SearchResultImpl result = new SearchResultImpl();
                    result.setPosition(poiRef.poi.getPosition());
                    result.setName(poiRef.poi.getName());
                    // endResult is set before the text, so the field already holds a chosen
                    // destination. Watching is not switched off here, so the text change schedules
                    // a search as typing would.
                    endResult = result;
                    endPointEdit.setText(poiRef.poi.getName());
                }
            }
        });
    }

    /**
     * Starts route between two positions
     * @param start position to navigate from
     * @param end position to navigate to
     */
    public final void startNavigation(final Position start, final Position end) {
        // Both positions are required; if either is null, nothing changes.
        if (start == null || end == null) {
            return;
        }

        // Subscriber order is onNext first, then onCompleted. onNext loads the segments and draws
        // the first step, and onCompleted shows the route overlay and re-enables the directions
        // button. If the route errors, onError re-enables the button.
        NavigationRx.navigationSegments(venue, mapViewController.getMapView(), start, end).subscribe(new Subscriber<NavigationSegment[]>() {
            @Override
            public void onCompleted()  {
                // Markers are cleared only when the route starts at the current-location entry,
                // matched by name.
                if (start.getName() != null && start.getName().equalsIgnoreCase(getString2(CURRENT_LOCATION_LABEL_RES))) {
                    mapViewController.clearMarkers();
                }
                // The route panel replaces search and summary; the parent is shown as well, since
                // setNormalMode leaves it GONE.
                rootView.setVisibility(View.VISIBLE);
                routeOverlay.setVisibility(View.VISIBLE);
                searchOverlay.setVisibility(View.INVISIBLE);
                summaryOverlay.setVisibility(View.INVISIBLE);

                showDirectionsButton.setFocusableInTouchMode(false);
                showDirectionsButton.setClickable(true);
                showDirectionsButton.setEnabled(true);

            }

            @Override
            public void onError(Throwable e) {
                // On failure the overlays stay as they were, and only the directions button is
                // re-enabled.
                e.printStackTrace();
                showDirectionsButton.setFocusableInTouchMode(false);
                showDirectionsButton.setClickable(true);
                showDirectionsButton.setEnabled(true);
            }

            @Override
            public void onNext(NavigationSegment[] segments)  {
                // Stores the raw array for the time total, copies it into the adapter's list and
                // resets to the first step. It then draws with the requested end position for the
                // header.
                DirectionsOverlay.this.segments = segments;
                currentSegmentIndex = 0;

                navigationSegments.clear();
                navigationSegments.addAll(Arrays.asList(DirectionsOverlay.this.segments));
                // The adapter is notified before showSegment moves the selection, so the new rows
                // exist when their highlight changes.
                summaryAdapter.notifyDataSetChanged();
                showSegment(end);
            }

        });

        // Removing the previous route listener keeps a single re-routing listener on the venue.
        if (positionListener != null) {
            venue.removeOnPositionChangedListener(positionListener);
        }

        // Re-routing distance is measured from where the user was when this route was requested.
        lastRoutePosition = currentPosition;
        positionListener = new UserPositionManager.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(Position position) {
                // Re-routes only when a position was known at request time, the callback position
                // is non-null, the field currentPosition has moved beyond the threshold from
                // lastRoutePosition, and the route started at the current location. The nested
                // call replaces this listener with a fresh one.
                if (lastRoutePosition != null && position != null &&
                        currentPosition.getLatLng().distance(lastRoutePosition.getLatLng()) > DISTANCE_THRESHOLD_METERS  &&
                        start.getName() != null && start.getName().equalsIgnoreCase(getString2(CURRENT_LOCATION_LABEL_RES))) {

                    venue.removeNavigationLine();
                    startNavigation(currentPosition, end);
                    // This runs after the nested startNavigation has set lastRoutePosition, so the
                    // callback position is what the next test measures from.
                    lastRoutePosition = position;
                }

            }
        };
        venue.registerOnPositionChangedListener(positionListener);

    }

    /**
     * Autocomplete pass. It clears the list, then on results fills it with name suggestions
     * followed by the relevant and recently viewed sections, each headed by a TextSearchResult.
     * Errors are ignored and leave the list cleared.
     */
    private void searchPois(final String searchString) {
        hideSearchResults();
        displayedResults.clear();

        SearchRx.autocomplete(venue.search(), searchString).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<String> autocompleteResults) {
                for(String name: autocompleteResults) {
                    NamedSearchResult namedSearchResult = new NamedSearchResult(name);
                    displayedResults.add(namedSearchResult);
                }
                // Sections always follow the name suggestions in a fixed order: relevant first,
                // then recently viewed.
                if (hasRelevantPois) {
                    TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_relevants_poiids));
                    displayedResults.add(text);
                    displayedResults.addAll(relevantPois);
                }

                if (hasRecentlyViewed) {
                    TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_recently_viewved));
                    displayedResults.add(text);
                    displayedResults.addAll(recentResults);
                }
                searchResultsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Full search for a tapped name suggestion. The list is replaced by the returned results only,
     * without section headings, and errors leave it cleared.
     */
    final void searchSuggestions(final String searchString) {
        displayedResults.clear();

        SearchRx.search(venue.search(), searchString).subscribe(new Subscriber<SearchResults>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SearchResults searchResults) {
                displayedResults.addAll(searchResults.getResults());
                searchResultsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Swaps the chosen start and end results along with their field texts; a null side shows an
     * empty field. Both fields become read-only, and watching is off during setText, so the swap
     * cancels any pending search and starts none.
     */
    final void swapEndpoints() {
        startPointEdit.setKeyListener(null);
        endPointEdit.setKeyListener(null);

        SearchResult temp = startResult;
        startResult = endResult;
        endResult = temp;

        textWatchEnabled = false;
        if (startResult != null) {
            startPointEdit.setText(startResult.getName());
        } else {
        startPointEdit.setText("");
		}
        if (endResult != null) {
            endPointEdit.setText(endResult.getName());
        } else {
        endPointEdit.setText("");
		}
        textWatchEnabled = true;
    }

    private void hideSearchResults() {
        new TouchFadeController(searchResultsRecycler, 500L).show();
    }

    /**
     * Callback to let the MapViewController know that the view is ready to be hidden.
     * This will handle pressing the back button and return if back was successfully handled.
     */
    @Override
    public final boolean isReady() {
        SecondaryTargetHolder sth;
        MapModeHolder mmh;
        boolean handled = true;
        // Back moves one layer per call, checked from the top. An open or settling level sheet
        // collapses; the summary returns to the route in Navigation mode; the route returns to
        // search in Directions mode; and search switches to Normal mode and hides the map. The
        // summary is checked before the route because the summary button shows it without hiding
        // the route. Returns false when no directions layer is visible.
        if (levelSheetBehavior != null && (levelSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || levelSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING)) {
            levelSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (summaryOverlay.getVisibility() == View.VISIBLE) {
            mmh = new MapModeHolder(MapModeHolder.Mode.Navigation);
            sth = new SecondaryTargetHolder(mmh);
            EventBus.getDefault().post(sth);

            routeOverlay.setVisibility(View.VISIBLE);
            summaryOverlay.setVisibility(View.INVISIBLE);
            searchOverlay.setVisibility(View.INVISIBLE);
        } else if (routeOverlay.getVisibility() == View.VISIBLE) {
            mmh = new MapModeHolder(MapModeHolder.Mode.Directions);
            sth = new SecondaryTargetHolder(mmh);
            EventBus.getDefault().post(sth);

            // Leaving the route view removes its drawn line from the map.
            venue.removeNavigationLine();
            routeOverlay.setVisibility(View.INVISIBLE);
            summaryOverlay.setVisibility(View.INVISIBLE);
            searchOverlay.setVisibility(View.VISIBLE);
        } else if (searchOverlay.getVisibility() == View.VISIBLE)  {
            setNormalMode();
            // Hides the map through the controller after switching back to Normal mode.
            mapViewController.hide();
            routeOverlay.setVisibility(View.INVISIBLE);
            summaryOverlay.setVisibility(View.INVISIBLE);
            searchOverlay.setVisibility(View.INVISIBLE);
        } else {
            handled = false;
        }
        return handled;
    }


    public final void clearNavigation() {
        // Posts counter index -1 and removes the drawn line before hiding everything. It then
        // drops the re-routing listener, so position updates no longer restart routes.
        Counters.CounterIndex event = new Counters.CounterIndex(-1);
        EventBus.getDefault().post(event);
        venue.removeNavigationLine();

        setNormalMode();
        routeOverlay.setVisibility(View.INVISIBLE);
        summaryOverlay.setVisibility(View.INVISIBLE);
        searchOverlay.setVisibility(View.INVISIBLE);
        // Clearing the reference lets the next startNavigation skip its removal step.
        if (positionListener != null) {
            venue.removeOnPositionChangedListener(positionListener);
            positionListener = null;
        }
    }

    /**
     * Posts Normal map mode and hides the whole parent; search requests and completed routes make
     * it visible again.
     */
    private void setNormalMode() {
        SecondaryTargetHolder sth;
        MapModeHolder mmh;
        mmh = new MapModeHolder(MapModeHolder.Mode.Normal);
        sth = new SecondaryTargetHolder(mmh);

        EventBus.getDefault().post(sth);
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final void reset() {
        // Guarded so that a repeated call does not unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dropping an adapter detaches it from its list, which unregisters it from the bus.
        levelsRecyclerView.setAdapter(null);
        summaryRecycler.setAdapter(null);
        searchResultsRecycler.setAdapter(null);
    }

    /** Overlay Methods */

    public final void setPoiIds(final Collection<String> poiIds) {
        // poiIds must be non-null. Each id is loaded asynchronously, and each loaded POI becomes a
        // relevant-section entry whose category is read from poiNameMap when that load completes,
        // so setPoiNames should run first. Ids that return no POI are skipped.
        this.poiIds = poiIds;
        if (!poiIds.isEmpty()) {
            POIDatabase poiDatabase = venue.poiDatabase();
            for (final String poiId: poiIds) {
                poiDatabase.loadPOI(poiId, new POIDatabase.OnLoadPoiListener() {
                    @Override
                    public void onLoadPoi(POI poi) {
                        if (poi != null) {
                            SearchResultImpl result = new SearchResultImpl();
                            result.setName(poi.getName());
                            if (poiNameMap.get(poiId) != null) {
                                result.setCategory(poiNameMap.get(poiId));
                            } else {
                                result.setCategory("");
                            }
                            result.setPoiId(poi.getId());
                            result.setPosition(poi.getPosition());
                            // The entry is only appended here; the visible list picks it up the
                            // next time it is rebuilt.
                            relevantPois.add(result);
                            hasRelevantPois = true;
                        }
                    }
                });
            }
        }
    }

    public final void setPoiNames(final HashMap<String, String> poiNames) {
        // Stores the caller's map itself; setPoiIds reads it when each load callback runs.
        poiNameMap = poiNames;
    }


    /** Private View Related Methods */

    TextView focusedEditText;

    /**
     * Each overlay starts GONE; search requests, routing and back presses later decide which
     * become visible.
     */
    private void initSearchOverlay() {
        searchOverlay = rootView.findViewById(R.id.ll_map_view_navigation_overlay_search);
        searchOverlay.setVisibility(View.GONE);

        directionsHeader = searchOverlay.findViewById(R.id.layout_search_directions);
    }

    private void initRouteOverlay() {
        routeOverlay = rootView.findViewById(R.id.ll_map_view_navigation_overlay_route);
        routeOverlay.setVisibility(View.GONE);

        bottomOverlay = routeOverlay.findViewById(R.id.ll_map_view_navigation_overlay_bottom);

    }

    private void initSummaryOverlay() {
        summaryOverlay = rootView.findViewById(R.id.ll_map_view_navigation_overlay_summary);
        summaryOverlay.setVisibility(View.GONE);
    }

    private void initLevelsOverlay() {
        levelsOverlay = rootView.findViewById(R.id.ll_map_view_navigation_levels_overlay);
        levelsOverlay.setVisibility(View.GONE);
    }

    private void initShowDirections() {
        showDirectionsButton = rootView.findViewById(R.id.showDirectionsButton);

        // The touch listener consumes every event, so the button responds only through this
        // detector and never through a click listener.
        final GestureDetector detector = new GestureDetector(showDirectionsButton.getContext(), new ShowDirectionsGestureListener());
        showDirectionsButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initStartPoint() {
        startPointEdit = rootView.findViewById(R.id.startPointEditText);
        // All three listeners are shared with the end field and tell the two fields apart by
        // identity.
        startPointEdit.addTextChangedListener(searchTextWatcher);
        startPointEdit.setOnClickListener(fieldClickListener);
        startPointEdit.setOnFocusChangeListener(fieldFocusListener);
    }

    private void initEndPoint() {
        endPointEdit = rootView.findViewById(R.id.endPointEditText);
        endPointEdit.addTextChangedListener(searchTextWatcher);
        endPointEdit.setOnClickListener(fieldClickListener);
        endPointEdit.setOnFocusChangeListener(fieldFocusListener);
    }

    private void initClearStart() {
        clearStartButton = rootView.findViewById(R.id.clearStartButton);
        clearStartButton.setOnClickListener(clearClickListener);
    }

    private void initClearEnd() {
        clearEndButton = rootView.findViewById(R.id.clearEndButton);
        clearEndButton.setOnClickListener(clearClickListener);
    }

    private void initSearchResults() {
        searchResultsRecycler = rootView.findViewById(R.id.searchResultsRecyclerView);
        // Section spacing uses the half vertical margin dimension, truncated to whole pixels.
        int spaceHeight = (int) searchResultsRecycler.getContext().getResources().getDimension(R.dimen.ll_margin_half_vertical);
        RecyclerView.ItemDecoration itemDecoration = new SearchResultsAdapter.SectionSpacingDecoration(spaceHeight);
        searchResultsRecycler.addItemDecoration(itemDecoration);
        searchResultsRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // searchResultsAdapter was created by initSearchAdapter, which setUpViews calls first.
        searchResultsRecycler.setAdapter(searchResultsAdapter);
    }

    private void initSummaryList()  {
        summaryRecycler = rootView.findViewById(R.id.summaryRecyclerView);
        RecyclerView.ItemDecoration angleItemDecoration = new RouteSummaryAdapter.DividerItemDecoration(summaryRecycler.getContext());
        summaryRecycler.addItemDecoration(angleItemDecoration);
        summaryRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // The adapter reads navigationSegments, which startNavigation refills in place.
        summaryAdapter = new RouteSummaryAdapter(navigationSegments);
        summaryRecycler.setAdapter(summaryAdapter);
    }

    private void initLevelStatus() {
        levelStatusText = rootView.findViewById(R.id.levelStatus);
    }

    private void initSearchAdapter() {
        // On an item tap, a name suggestion runs a full search, and any other entry becomes the
        // endpoint of the field that last had focus or a click.
        searchResultsAdapter = new SearchResultsAdapter(displayedResults);
        searchResultsAdapter.setOnItemClickListener(new SearchResultsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Name suggestions from autocomplete only refine the search; they never become an
                // endpoint.
                if (displayedResults.get(position) instanceof NamedSearchResult) {
                    searchSuggestions(displayedResults.get(position).getName());
                } else {
                    if (focusedEditText == startPointEdit) {
                        startResult = displayedResults.get(position);
                        clearStartButton.setVisibility(View.VISIBLE);
                        // Removing the key listener makes the field read-only until focus or the
                        // clear button restores it.
                        startPointEdit.setKeyListener(null);
                    } else {
                        endResult = displayedResults.get(position);
                        clearEndButton.setVisibility(View.VISIBLE);
                        endPointEdit.setKeyListener(null);
                    }

                    // With both endpoints chosen, the directions button takes the theme's enabled
                    // colours; clearing either side restores the disabled ones.
                    if (startResult != null && endResult != null) {
                        showDirectionsButton.setTextColor(theme.getPropertyAsColor("view.directions.show.enabled.color.text"));
                        showDirectionsButton.setBackgroundColor(theme.getPropertyAsColor("view.directions.show.enabled.color.background"));
                        showDirectionsButton.invalidate();
                    }
                
                    // Watching stays off until the delayed runnable below runs, so writing the
                    // picked name schedules no search.
                    textWatchEnabled = false;
                    focusedEditText.setText(displayedResults.get(position).getName());
                
                    // After 200 ms the list is rebuilt with only the relevant and recently viewed
                    // sections, and watching is switched back on.
                    focusedEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayedResults.clear();
                            if (hasRelevantPois) {
                                TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_relevants_poiids));
                                displayedResults.add(text);
                                displayedResults.addAll(relevantPois);
                            }

                            if (hasRecentlyViewed) {
                                TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_recently_viewved));
                                displayedResults.add(text);
                                displayedResults.addAll(recentResults);
                            }

                            searchResultsAdapter.notifyDataSetChanged();
                            textWatchEnabled = true;
                        }
                    }, 200);
                }
            }
        });
    }

    private void initChangeButton() {
        swapButton = rootView.findViewById(R.id.changeButton);
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapEndpoints();
            }
        });
    }

    private void initCancelButton() {
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        cancelText = cancelButton.findViewById(R.id.cancel_btn_text);
        cancelImage = cancelButton.findViewById(R.id.cancel_btn_image);

        // Cancel ends the route in the same way a MarkerEvent does.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearNavigation();
            }
        });
    }

    private void initPreviousButton() {
        previousButton = rootView.findViewById(R.id.previous_btn);
        previousText = previousButton.findViewById(R.id.previous_btn_text);
        previousImage = previousButton.findViewById(R.id.previous_btn_image);

        this.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back unless no route is loaded. At the first step the index stays 0, but
                // the step is still redrawn and the venue is still told to step back.
                if (currentSegmentIndex != -1) {
                    if (currentSegmentIndex > 0) {
                        currentSegmentIndex--;
                    }
                    showSegment(null);
                    venue.showPreviousNavigationSegment();
                }
            }
        });
    }

    private void initNextButton() {
        nextButton = rootView.findViewById(R.id.next_btn);
        nextText = nextButton.findViewById(R.id.next_btn_text);

        nextImage = nextButton.findViewById(R.id.next_btn_image);

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the previous button: the index stops at the last segment, so with 4
                // segments it never exceeds 3.
                if (currentSegmentIndex != -1) {
                    if (currentSegmentIndex < navigationSegments.size() - 1) {
                        currentSegmentIndex++;
                    }
                    showSegment(null);
                    venue.showNextNavigationSegment();
                }
            }
        });
    }

    private void initLocationButton() {
        locationButton = rootView.findViewById(R.id.location_btn);
        locationText = locationButton.findViewById(R.id.location_btn_text);
        locationImage = locationButton.findViewById(R.id.location_btn_image);

        // The controller must be a DefaultMapViewController; any other type fails this cast.
        final DefaultMapViewController dmvController = (DefaultMapViewController) mapViewController;
        dmvController.bindLocationButton(locationButton);
        // Starts invisible and is shown by the first non-null position.
        locationButton.setVisibility(View.INVISIBLE);
        venue.registerOnPositionChangedListener(new UserPositionManager.OnPositionChangedListener() {
            // Looked up once when the listener is created; it may be null, hence the checks below.
            private View navigationMenu = rootView.findViewById(R.id.layout_menu_navigation);

            @Override
            public void onPositionChanged(Position position) {
                // Without a position, the location button is removed, the navigation menu gets
                // layout weight 0.8 instead of 1.0, and the current-location row leaves the
                // relevant list.
                if (position == null) {
                    locationButton.setVisibility(View.GONE);
                    if (navigationMenu != null) {
                        navigationMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.8));
                    }
                    if (currentLocationEntry != null) {
                        relevantPois.remove(currentLocationEntry);
                        // recreated and re-added once the position is known again
                        currentLocationEntry = null;
                    }
                } else {
                    // Each fix is stored as currentPosition under the current-location label, so
                    // the routing code can recognise it by name.
                    Position.Builder df = new Position.Builder(position).name(getString2(CURRENT_LOCATION_LABEL_RES));
                    currentPosition = df.createPosition();
                    locationButton.setVisibility(View.VISIBLE);
                    if (navigationMenu != null) {
                        navigationMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 1.0));
                    }
                    // The row is created once and inserted first in the relevant list; later fixes
                    // only update its position.
                    if (currentLocationEntry == null) {
                        currentLocationEntry = new SearchResultImpl();
                        currentLocationEntry.setName(getString2(CURRENT_LOCATION_LABEL_RES));
                        currentLocationEntry.setCategory("");
                        currentLocationEntry.setPoiId(getString2(CURRENT_LOCATION_LABEL_RES));
                        relevantPois.add(0, currentLocationEntry);
                        hasRelevantPois = true;
                    }
                    currentLocationEntry.setPosition(currentPosition);

                }
            }
        });
    }



    private void initSummaryButton() {
        // The summary opens over the route panel, which stays visible; isReady relies on that.
        rootView.findViewById(R.id.summary_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecondaryTargetHolder sth;
                MapModeHolder mmh;
                mmh = new MapModeHolder(MapModeHolder.Mode.NavigationSummary);
                sth = new SecondaryTargetHolder(mmh);
                EventBus.getDefault().post(sth);

                // The background takes the summary header colour each time it opens, so the theme
                // must already be set.
                summaryOverlay.setVisibility(View.VISIBLE);
                summaryOverlay.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.color.header"));
            }
        });
        // Choosing a step jumps straight to it: switch to Navigation mode, highlight and redraw
        // through showSegment, move the venue's drawn segment, then hide the summary.
        summaryAdapter.setListener(new RouteSummaryAdapter.OnStepSelectedListener() {
            @Override
            public void onStepSelected(int position) {
                MapModeHolder mmh = new MapModeHolder(MapModeHolder.Mode.Navigation);
                SecondaryTargetHolder sth = new SecondaryTargetHolder(mmh);
                EventBus.getDefault().post(sth);

                // The tapped row index is used directly as the segment index.
                currentSegmentIndex = position;
                showSegment(null);
                venue.showNavigationSegmentAt(position);
                summaryOverlay.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initLevelsButton() {
        levelsButton = rootView.findViewById(R.id.levels_btn);
        levelsText = levelsButton.findViewById(R.id.levels_btn_text);
        levelsImage = levelsButton.findViewById(R.id.levels_btn_image);

        // Posts LevelSelector mode followed by a ValueHolder carrying 1, for other subscribers to
        // act on.
        rootView.findViewById(R.id.levels_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecondaryTargetHolder sth;
                MapModeHolder mmh;
                mmh = new MapModeHolder(MapModeHolder.Mode.LevelSelector);
                sth = new SecondaryTargetHolder(mmh);
                EventBus.getDefault().post(sth);
                ValueHolder event = new ValueHolder(1);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void initNavigationTexts() {
        typeImage = rootView.findViewById(R.id.typeImageView);
        totalTimeText = rootView.findViewById(R.id.totalEstimateTimeTextView);
        stepDescriptionText = rootView.findViewById(R.id.stepDescriptionTextView);
        typeText = rootView.findViewById(R.id.typeTextView);

        // The fields start blank until the first route is drawn.
        stepDescriptionText.setText("");
        typeText.setText("");
        totalTimeText.setText("");
    }

    /**
     * Stores the theme used by later colour changes and repaints every themed view at once.
     */
    @Subscribe
    public final void onThemeChanged(ThemeHolder event) {
        theme = event.getTheme();
        applyTheme();
    }

    /**
     * Reads every colour, size and typeface by property key, then invalidates each view. The
     * directions button always gets the disabled colours here, whichever endpoints are chosen.
     */
    private void applyTheme() {
        searchOverlay.setBackgroundColor(theme.getPropertyAsColor("view.directions.color.background"));
        searchOverlay.invalidate();

        directionsHeader.setBackgroundColor(theme.getPropertyAsColor("view.directions.color.header"));
        directionsHeader.invalidate();

        levelSheetLayout.setBackgroundColor(theme.getPropertyAsColor("view.levels.color.overlay"));
        levelSheetLayout.invalidate();

        levelsRecyclerView.setBackgroundColor(theme.getPropertyAsColor("view.levels.color.overlay"));
        levelsRecyclerView.invalidate();


        bottomOverlay.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.color.background"));
        bottomOverlay.invalidate();

        swapButton.setColorFilter(theme.getPropertyAsColor("view.directions.swap.color.tint"));
        swapButton.getDrawable().setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.directions.swap.color.tint"), PorterDuff.Mode.SRC_ATOP));
        clearStartButton.setColorFilter(theme.getPropertyAsColor("view.directions.clear.start.color.tint"));
        clearStartButton.getDrawable().setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.directions.clear.start.color.tint"), PorterDuff.Mode.SRC_ATOP));
        clearEndButton.setColorFilter(theme.getPropertyAsColor("view.directions.clear.start.color.tint"));
        clearEndButton.getDrawable().setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.directions.clear.start.color.tint"), PorterDuff.Mode.SRC_ATOP));

        showDirectionsButton.setTextColor(theme.getPropertyAsColor("view.directions.show.disabled.color.text"));
        showDirectionsButton.setBackgroundColor(theme.getPropertyAsColor("view.directions.show.disabled.color.background"));
        showDirectionsButton.setTextSize(theme.getPropertyAsFloat("view.directions.show.font.size"));
        showDirectionsButton.setTypeface(theme.getPropertyAsTypeface("view.directions.show.font.name"));

        startPointEdit.setTextColor(theme.getPropertyAsColor("view.directions.start.color.text"));
        startPointEdit.setHintTextColor(theme.getPropertyAsColor("view.directions.start.color.placeholder"));
        startPointEdit.setBackgroundColor(theme.getPropertyAsColor("view.directions.start.color.background"));
        startPointEdit.setTextSize(theme.getPropertyAsFloat("view.directions.start.font.size"));
        startPointEdit.setTypeface(theme.getPropertyAsTypeface("view.directions.start.font.name"));

        endPointEdit.setTextColor(theme.getPropertyAsColor("view.directions.end.color.text"));
        endPointEdit.setHintTextColor(theme.getPropertyAsColor("view.directions.end.color.placeholder"));
        endPointEdit.setBackgroundColor(theme.getPropertyAsColor("view.directions.end.color.background"));
        endPointEdit.setTextSize(theme.getPropertyAsFloat("view.directions.end.font.size"));
        endPointEdit.setTypeface(theme.getPropertyAsTypeface("view.directions.end.font.name"));

        swapButton.invalidate();
        showDirectionsButton.invalidate();
        startPointEdit.invalidate();
        endPointEdit.invalidate();
        clearStartButton.invalidate();
        clearEndButton.invalidate();

        levelStatusText.setTextColor(theme.getPropertyAsColor("view.overlay.locationStatusBar.color.text"));
        levelStatusText.setBackgroundColor(theme.getPropertyAsColor("view.overlay.locationStatusBar.color.background"));
        levelStatusText.setTextSize(theme.getPropertyAsFloat("view.overlay.locationStatusBar.font.size"));
        levelStatusText.setTypeface(theme.getPropertyAsTypeface("view.overlay.locationStatusBar.font.name"));
        levelStatusText.invalidate();

        summaryRecycler.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.color.background"));
        summaryRecycler.invalidate();

        cancelText.setTypeface(theme.getPropertyAsTypeface("view.navigation.bottom.cancel.text.font.name"));
        cancelText.setTextSize(theme.getPropertyAsFloat("view.navigation.bottom.cancel.text.font.size"));
        cancelText.setTextColor(theme.getPropertyAsColor("view.navigation.bottom.cancel.text.color.text"));
        cancelText.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.cancel.text.color.background"));
        cancelImage.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.cancel.icon.color.background"));
        cancelImage.setColorFilter(theme.getPropertyAsColor("view.navigation.bottom.cancel.icon.color.tint"));

        previousText.setTypeface(theme.getPropertyAsTypeface("view.navigation.bottom.previous.text.font.name"));
        previousText.setTextSize(theme.getPropertyAsFloat("view.navigation.bottom.previous.text.font.size"));
        previousText.setTextColor(theme.getPropertyAsColor("view.navigation.bottom.previous.text.color.text"));
        previousText.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.previous.text.color.background"));
        previousImage.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.previous.icon.color.background"));
        previousImage.setColorFilter(theme.getPropertyAsColor("view.navigation.bottom.previous.icon.color.tint"));

        nextText.setTypeface(theme.getPropertyAsTypeface("view.navigation.bottom.next.text.font.name"));
        nextText.setTextSize(theme.getPropertyAsFloat("view.navigation.bottom.next.text.font.size"));
        nextText.setTextColor(theme.getPropertyAsColor("view.navigation.bottom.next.text.color.text"));
        nextText.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.next.text.color.background"));
        nextImage.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.next.icon.color.background"));
        nextImage.setColorFilter(theme.getPropertyAsColor("view.navigation.bottom.next.icon.color.tint"));

        locationText.setTypeface(theme.getPropertyAsTypeface("view.navigation.bottom.location.text.font.name"));
        locationText.setTextSize(theme.getPropertyAsFloat("view.navigation.bottom.location.text.font.size"));
        locationText.setTextColor(theme.getPropertyAsColor("view.navigation.bottom.location.text.color.text"));
        locationText.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.location.text.color.background"));
        locationImage.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.location.icon.color.background"));
        locationImage.setColorFilter(theme.getPropertyAsColor("view.navigation.bottom.location.icon.color.tint"));

        levelsText.setTypeface(theme.getPropertyAsTypeface("view.navigation.bottom.levels.text.font.name"));
        levelsText.setTextSize(theme.getPropertyAsFloat("view.navigation.bottom.levels.text.font.size"));
        levelsText.setTextColor(theme.getPropertyAsColor("view.navigation.bottom.levels.text.color.text"));
        levelsText.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.levels.text.color.background"));
        levelsImage.setBackgroundColor(theme.getPropertyAsColor("view.navigation.bottom.levels.icon.color.background"));
        levelsImage.setColorFilter(theme.getPropertyAsColor("view.navigation.bottom.levels.icon.color.tint"));

        typeImage.setBackgroundColor(theme.getPropertyAsColor("view.navigation.top.icon.color.background"));
        typeImage.setColorFilter(theme.getPropertyAsColor("view.navigation.top.icon.color.tint"));
        typeText.setTypeface(theme.getPropertyAsTypeface("view.navigation.top.primary.font.name"));
        typeText.setTextSize(theme.getPropertyAsFloat("view.navigation.top.primary.font.size"));
        typeText.setTextColor(theme.getPropertyAsColor("view.navigation.top.primary.color.text"));
        stepDescriptionText.setTypeface(theme.getPropertyAsTypeface("view.navigation.top.secondary.font.name"));
        stepDescriptionText.setTextSize(theme.getPropertyAsFloat("view.navigation.top.secondary.font.size"));
        stepDescriptionText.setTextColor(theme.getPropertyAsColor("view.navigation.top.secondary.color.text"));
        totalTimeText.setTypeface(theme.getPropertyAsTypeface("view.navigation.top.detail.font.name"));
        totalTimeText.setTextSize(theme.getPropertyAsFloat("view.navigation.top.detail.font.size"));
        totalTimeText.setTextColor(theme.getPropertyAsColor("view.navigation.top.detail.color.text"));

        typeImage.invalidate();
        stepDescriptionText.invalidate();
        typeText.invalidate();
        totalTimeText.invalidate();
        cancelText.invalidate();
        cancelImage.invalidate();
        previousText.invalidate();
        previousImage.invalidate();
        nextText.invalidate();
        nextImage.invalidate();
        locationText.invalidate();
        locationImage.invalidate();
        levelsText.invalidate();
        levelsImage.invalidate();
    }

    /** Listeners */

    private View.OnClickListener fieldClickListener = new View.OnClickListener() {
        // Records which field was tapped and which clear button its text changes should toggle.
        @Override
        public void onClick(View v) {
            focusedEditText = (EditText) v;
            if (v == startPointEdit) {
                activeClearButton = clearStartButton;
            } else {
                activeClearButton = clearEndButton;
            }
        }
    };

    /**
     * Clear button of the field last focused or clicked; searchTextWatcher toggles only this one.
     */
    View activeClearButton;
    /**
     * Clears one side. It makes the field editable, blanks it with watching off (cancelling any
     * pending search), resets the directions button to disabled colours, drops the result and
     * hides itself. requestFocus runs the focus listener when focus actually moves, which rebuilds
     * the default list.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == clearStartButton) {
                if (startPointEdit.getKeyListener() == null) {
                    startPointEdit.setKeyListener(TextKeyListener.getInstance());
                }
                textWatchEnabled = false;
                startPointEdit.setText("");
                showDirectionsButton.setTextColor(theme.getPropertyAsColor("view.directions.show.disabled.color.text"));
                showDirectionsButton.setBackgroundColor(theme.getPropertyAsColor("view.directions.show.disabled.color.background"));
                showDirectionsButton.invalidate();
                startPointEdit.requestFocus();
                startResult = null;
                v.setVisibility(View.INVISIBLE);
            } else {
                if (endPointEdit.getKeyListener() == null) {
                    endPointEdit.setKeyListener(TextKeyListener.getInstance());
                }
                textWatchEnabled = false;
                endPointEdit.setText("");
                showDirectionsButton.setTextColor(theme.getPropertyAsColor("view.directions.show.disabled.color.text"));
                showDirectionsButton.setBackgroundColor(theme.getPropertyAsColor("view.directions.show.disabled.color.background"));
                showDirectionsButton.invalidate();
                endPointEdit.requestFocus();
                endResult = null;
                v.setVisibility(View.INVISIBLE);
            }
            textWatchEnabled = true;
        }
    };


    /**
     * Debounces searches: each change cancels the pending search and posts a new one 900 ms later.
     * Typing "caf" quickly therefore runs one search, for "caf", after the last key. When watching
     * is off, the pending search is still cancelled but no new one is posted.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // remove any existing runnables waiting from previous call
            if (pendingSearchRunnable != null) {
                handler.removeCallbacks(pendingSearchRunnable);
            }
            pendingSearchRunnable = new Runnable() {
                @Override
                public void run() {
                    // The text is turned into a string only when the delayed search runs.
                    searchPois(s.toString());
                }
            };

            if (textWatchEnabled) {
                if (s != null && s.length() > 0) {
                    // The clear button shows whenever the field has text and hides when it is
                    // empty.
                    activeClearButton.setVisibility(View.VISIBLE);
                } else {
                    activeClearButton.setVisibility(View.INVISIBLE);
                }

                // restart the timer on the runnable to delay the search
                handler.postDelayed(pendingSearchRunnable, 900);
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };


    /**
     * On gaining focus, both fields become editable again and the list resets to the relevant and
     * recently viewed sections; losing focus changes nothing.
     */
    private View.OnFocusChangeListener fieldFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                if (startPointEdit.getKeyListener() == null) {
                    startPointEdit.setKeyListener(TextKeyListener.getInstance());
                }

                if (endPointEdit.getKeyListener() == null) {
                    endPointEdit.setKeyListener(TextKeyListener.getInstance());
                }
                // focusedEditText is set here as well as on clicks, so a focus change alone
                // redirects where a picked result goes.
                displayedResults.clear();
                focusedEditText = (EditText) v;
                if (hasRelevantPois) {
                    TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_relevants_poiids));
                    displayedResults.add(text);
                    displayedResults.addAll(relevantPois);
                }

                if (hasRecentlyViewed) {
                    TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_recently_viewved));
                    displayedResults.add(text);
                    displayedResults.addAll(recentResults);
                }
                searchResultsAdapter.notifyDataSetChanged();

                if (v == startPointEdit) {
                    activeClearButton = clearStartButton;
                } else {
                    activeClearButton = clearEndButton;
                }
            }
        }
    };

    private class ShowDirectionsGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            // A double tap suppresses onSingleTapConfirmed, so it is forwarded here and counts as
            // one press.
            onSingleTapConfirmed(e);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // Does nothing until both endpoints are chosen, or when both fields are blank.
            if (startResult != null && endResult != null) {
                if (TextUtils.isEmpty(startPointEdit.getText()) && TextUtils.isEmpty(endPointEdit.getText())) {
                    return true;
                }
                // The button is disabled until the route completes or fails, so a double tap or repeated
                // taps cannot start overlapping route requests.
                showDirectionsButton.setFocusableInTouchMode(false);
                showDirectionsButton.setClickable(false);
                showDirectionsButton.setEnabled(false);

                // The keyboard is hidden before the route is requested.
                InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);


                // The first request adds the recently viewed heading, and later ones only append.
                // The chosen endpoints are appended to the visible list and added to recentResults
                // unless contains already finds them.
                if (!hasRecentlyViewed) {
                    TextSearchResult text = new TextSearchResult(summaryRecycler.getResources().getString(R.string.ll_recently_viewved));
                    displayedResults.add(text);
                    displayedResults.add(startResult);
                    displayedResults.add(endResult);
                    if (!recentResults.contains(startResult)) {
                        recentResults.add(startResult);
                    }
                    if (!recentResults.contains(endResult)) {
                        recentResults.add(endResult);
                    }
                    hasRecentlyViewed = true;
                } else {
                    displayedResults.add(startResult);
                    displayedResults.add(endResult);
                    if (!recentResults.contains(startResult)) {
                        recentResults.add(startResult);
                    }
                    if (!recentResults.contains(endResult)) {
                        recentResults.add(endResult);
                    }
                }

                SecondaryTargetHolder sth;
                MapModeHolder mmh;
                mmh = new MapModeHolder(MapModeHolder.Mode.Navigation);
                sth = new SecondaryTargetHolder(mmh);
                // Posts Navigation mode and a NoticeEvent before the route request starts.
                EventBus.getDefault().post(sth);
                NoticeEvent event = new NoticeEvent();
                EventBus.getDefault().post(event);

                // Positions come from the chosen results; startNavigation fills the route and
                // summary asynchronously.
                startNavigation(startResult.getPosition(), endResult.getPosition());

                // Notifies the adapter of the endpoints appended to displayedResults above.
                searchResultsAdapter.notifyDataSetChanged();
            }
            return true;
        }
    }

    /**
     * Back-tap handling for the levels overlay: a confirmed single tap acts as back, which
     * collapses an open sheet, and double taps are not handled.
     */
    private class RouteBackGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // The return value is ignored, so a tap when nothing can go back does nothing.
            isReady();
            return true;
        }
    }

    /**
     * Maps a segment's type key to a label and icon resources; showSegment uses only getIconRes.
     */
    public enum SegmentType {
        WALK("walk", "Walk", R.drawable.nav_icon_levels, R.drawable.nav_icon_levels, R.drawable.nav_icon_levels),
        TRAIN("train", "Train", R.drawable.nav_icon_train, R.drawable.nav_icon_train_down, R.drawable.nav_icon_train_up),
        STAIRS("stairs", "Stairs", R.drawable.nav_icon_stairs, R.drawable.nav_icon_stairs_down, R.drawable.nav_icon_stairs_up),
        ELEVATOR("elevator", "Elevator", R.drawable.nav_icon_elevator, R.drawable.nav_icon_elevator_down, R.drawable.nav_icon_elevator_up),
        ESCALATOR("escalator", "Escalator", R.drawable.nav_icon_escalator, R.drawable.nav_icon_escalator_down, R.drawable.nav_icon_escalator_up),
        RAMP("ramp", "Ramp", R.drawable.nav_icon_ramp, R.drawable.nav_icon_ramp_down, R.drawable.nav_icon_ramp_up),
        BUS("bus", "Bus", R.drawable.nav_icon_bus, R.drawable.nav_icon_bus_down, R.drawable.nav_icon_bus_up),
        SECURITY("security checkpoint", "Security Checkpoint", R.drawable.nav_icon_security, R.drawable.nav_icon_security, R.drawable.nav_icon_security),
        STARTING("start", "Start", R.drawable.nav_icon_start, R.drawable.nav_icon_start, R.drawable.nav_icon_start),
        ENDING("end", "End", R.drawable.nav_icon_finish, R.drawable.nav_icon_finish, R.drawable.nav_icon_finish),
        /**
         * DEFAULT has the empty key and zero resources, and fromKey also returns it for keys that
         * are not in the table.
         */
        DEFAULT("", "", 0, 0, 0);

        /**
         * Filled by the static block, which runs after every constant is constructed; all keys are
         * lower case.
         */
        static Map<String, SegmentType> lookupByKey = new HashMap<>();
        static {
            lookupByKey.put(WALK.getKey(), WALK);
            lookupByKey.put(TRAIN.getKey(), TRAIN);
            lookupByKey.put(STAIRS.getKey(), STAIRS);
            lookupByKey.put(ELEVATOR.getKey(), ELEVATOR);
            lookupByKey.put(ESCALATOR.getKey(), ESCALATOR);
            lookupByKey.put(RAMP.getKey(), RAMP);
            lookupByKey.put(BUS.getKey(), BUS);
            lookupByKey.put(SECURITY.getKey(), SECURITY);
            lookupByKey.put(STARTING.getKey(), STARTING);
            lookupByKey.put(ENDING.getKey(), ENDING);
            lookupByKey.put(DEFAULT.getKey(), DEFAULT);
        }

        private String key;
        private String label;
        private int iconRes;
        private int iconDownRes;
        private int iconUpRes;

        SegmentType(String key, String label, int iconRes, int iconDownRes, int iconUpRes) {
            this.key = key;
            this.label = label;
            this.iconRes = iconRes;
            this.iconDownRes = iconDownRes;
            this.iconUpRes = iconUpRes;
        }

        public final String getKey() {
            return key;
        }

        public final int getIconDownRes() {
            return iconDownRes;
        }

        public final int getIconUpRes() {
            return iconUpRes;
        }

        public final String getLabel() {
            return label;
        }

        public final int getIconRes() {
            return iconRes;
        }

        /**
         * Finds the segment type by its key, ignoring case.
         * Returns DEFAULT if no segment type matches the key.
         * @param name segment type key.
         * @return the matching segment type.
         */
        public static SegmentType fromKey(String name) {
            // The key is lower-cased before lookup and null becomes the empty key. So "Security
            // Checkpoint" finds SECURITY, while "security_checkpoint" is not found and falls back
            // to DEFAULT.
            SegmentType osType = lookupByKey.get(name != null ? name.toLowerCase() : "");
            return osType == null ? DEFAULT : osType;
        }
    }
    /**
     * Chosen start and end results. They are null until picked or after clearing, swapEndpoints
     * exchanges them, and both are required before directions can be requested.
     */
    SearchResult startResult, endResult;
}
