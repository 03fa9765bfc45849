/*
 * Drives the map's search overlay. It owns the search field, the result list, two status labels
 * and three floating buttons, and it exchanges state with the rest of the map mostly through the
 * default EventBus. Typing flows from SearchTextWatcher through a posted SearchRunnable into
 * search(). That method chains an autocomplete, a proximity and a plain search, and each step
 * appends rows to the shared searchResults list that the adapter displays. The helper listener
 * classes read and write this class's package-private fields, such as searchResults,
 * recentSearches, searchActive, handler and pendingSearchRunnable. The constructor registers with
 * the bus and the bus keeps delivering events here until reset() unregisters it.
 * onLevelsCountEvent reads the theme, so a ThemeHolder event must arrive before it.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.adapter.SearchResultsAdapter;
import com.dorvomex.sdk.internal.maps.d.events.Counters;
import com.dorvomex.sdk.internal.maps.d.events.CountsHolder;
import com.dorvomex.sdk.internal.maps.d.events.NoticeEvent;
import com.dorvomex.sdk.internal.maps.d.events.SignalEvent;
import com.dorvomex.sdk.internal.maps.d.events.ResultHolder;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.TextHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.d.events.PoiHolders.PoiRef;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;
import com.dorvomex.sdk.internal.maps.results.TextSearchResult;
import com.dorvomex.sdk.internal.maps.rx.Callback2;
import com.dorvomex.sdk.internal.maps.rx.SearchRx;
import com.dorvomex.sdk.internal.maps.view.TouchFadeController;
import com.dorvomex.sdk.internal.maps.view.ViewStateListener;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.SearchResult;
import com.dorvomex.sdk.maps.model.SearchResults;
import com.dorvomex.sdk.maps.model.Theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

final
public class SearchOverlay implements Callback2, ViewStateListener {

    /**
     * Keys into buttonsByTag for the location, navigation and levels buttons; bindViews fills the
     * map with these three tags.
     */
    public static final String MY_LOCATION_BUTTON = "MyLocationButton";
    public static final String NAVIGATION_BUTTON = "NavigationButton";

    public static final String LEVELS_BUTTON = "LevelsButton";
    /**
     * Fixed terms that appear as named entries under the popular header each time the list is
     * rebuilt.
     */
    private static final String[] POPULAR_SEARCHES = {"coffee", "lounge", "restaurant", "atm", "baggage"};
    /**
     * Kept so setSearchText and clearSearch can detach it while they set text in code; without
     * that, setting the text would trigger a search.
     */
    private TextWatcher textWatcher;

    ImageButton clearTextButton;
    /**
     * Backing list shared with the adapter and with every step of the search chain. Changing it in
     * place only shows on screen after notifyDataSetChanged.
     */
    List<SearchResult> searchResults;
    /**
     * Entries the user has tapped, in tap order, added by ResultClickListener and shown under the
     * recent header after the popular terms.
     */
    List<SearchResult> recentSearches;
    /**
     * Set when the first entry is recorded and never cleared here; it controls whether the recent
     * header and entries are added at all.
     */
    boolean hasRecentSearches;
    RecyclerView searchResultsRecyclerView;
    private View overlayBackground;
    private CardView searchContainer;
    /**
     * Latest search posted by the text watcher; each edit replaces it so the previous queued one
     * can be removed from the handler.
     */
    Runnable pendingSearchRunnable;
    /**
     * Subscription to the running search chain; search() cancels it before starting a new one, and
     * reset() cancels it too.
     */
    private Subscription searchSubscription;
    /**
     * Bound to the main looper, so searches posted by the text watcher run on the UI thread.
     */
    Handler handler;
    private TextView levelStatus;
    private TextView countLevels;
    private TextView countLevelsText;

    private TextView searchTextView;
    /**
     * Desired visibility of the location button; the show and hide methods apply it when they
     * change the button state.
     */
    private boolean myLocationVisible = false;
    private FloatingActionButton levelsButton;
    private FloatingActionButton navigationButton;
    private FloatingActionButton locationButton;
    private ImageView searchImageView;
    /**
     * Null until a ThemeHolder event arrives; applyTheme and onLevelsCountEvent read it.
     */
    private Theme theme;

    ViewGroup container;
    SearchResultsAdapter searchResultsAdapter;
    DefaultVenue venue;
    private SearchOverlayListener overlayListener;

    /**
     * True while the result list or another mode holds the overlay; the focus listener opens the
     * list only while this is false.
     */
    boolean searchActive = false;
    /**
     * Initial capacity 3 matches the three buttons that bindViews registers.
     */
    private HashMap<String, FloatingActionButton> buttonsByTag = new HashMap<>(3);

    public SearchOverlay(ViewGroup container, DefaultVenue venue, SearchOverlayListener listener) {
        this.container = container;
        this.venue = venue;
        this.overlayListener = listener;
        // Uses the main looper regardless of which thread builds the overlay.
        this.handler = new Handler(Looper.getMainLooper());
        // Registers every @Subscribe method below; events keep arriving until reset() unregisters
        // this instance.
        EventBus.getDefault().register(this);
        bindViews(container);
    }

    /**
     * Sets the field without starting a search by detaching the watcher around setText. The clear
     * button is shown even when the text is empty.
     */
    public final void setSearchText(String text) {
        searchTextView.removeTextChangedListener(textWatcher);
        searchTextView.setText(text);
        searchTextView.addTextChangedListener(textWatcher);
        clearTextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Notifies the listener, posts a CountsHolder with an empty map, empties the field without
     * triggering the watcher, and then restores the popular and recent list.
     */
    public final void clearSearch() {
        overlayListener.onSearchCleared();
        CountsHolder countHolder = new CountsHolder(new HashMap<>());
        EventBus.getDefault().post(countHolder);
        searchTextView.removeTextChangedListener(textWatcher);
        searchTextView.setText("");
        searchTextView.addTextChangedListener(textWatcher);
        resetSearchList();
        clearTextButton.setVisibility(View.GONE);
    }

    /**
     * Looks up the views, wires the listeners and adapter, and registers the buttons by tag. The
     * constructor passes the container as root, so lookups through root and through container
     * search the same tree.
     */
    private void bindViews(ViewGroup root) {
        searchContainer = (CardView) container.findViewById(R.id.searchContainerLayout);
        overlayBackground = container.findViewById(R.id.overlayBackgroundView);
        overlayBackground.setVisibility(View.GONE);

        levelStatus = (TextView) root.findViewById(R.id.levelStatus);
        // Only the first building's floors are scanned. The status shows the floor whose id
        // matches the venue center's floor id, ignoring case; if none matches it stays unset, and
        // if several match the last one wins.
        for (Floor floor : venue.getBuildings().get(0).getFloors()) {
            if (venue.getVenueCenter().getFloorId().equalsIgnoreCase(floor.getId())) {
                levelStatus.setText(levelStatus.getResources().getString(R.string.ll_levels_item__s__s, floor.getName(), floor.getDetails()));
            }
        }
        countLevels = (TextView) root.findViewById(R.id.countLevels);
        countLevelsText = (TextView) root.findViewById(R.id.countLevelsText);
        clearTextButton = root.findViewById(R.id.clearTextButton);
        clearTextButton.setOnClickListener(new ClearTextClickListener(this));

        searchTextView = root.findViewById(R.id.searchTextView);
        searchImageView = root.findViewById(R.id.searchImageView);
        // The hint is built from a format string with the venue id in upper case.
        searchTextView.setHint(searchTextView.getResources().getString(R.string.ll_search_particular_venue, venue.getId().toUpperCase()));


        // The watcher is attached before the list is built, and it is kept in textWatcher so it
        // can be detached later.
        textWatcher = new SearchTextWatcher(this);
        searchTextView.addTextChangedListener(textWatcher);
        searchTextView.setOnFocusChangeListener(new SearchFocusListener(this));
        searchTextView.setOnClickListener(new SearchClickListener(this));

        // Setting up our search list.
        searchResultsRecyclerView = root.findViewById(R.id.searchResultsRecyclerView);

        int space = (int) searchResultsRecyclerView.getContext().getResources().getDimension(R.dimen.ll_margin_half_vertical);
        searchResultsRecyclerView.addItemDecoration(new SearchResultsAdapter.SectionSpacingDecoration(space));
        searchResultsRecyclerView.addItemDecoration(new SearchResultsAdapter.DividerDecoration(searchResultsRecyclerView.getContext()));

        searchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        // Both lists must exist before populatePopularSearches, which writes into searchResults
        // and reads resources from the recycler view.
        searchResults = new ArrayList<>();
        recentSearches = new ArrayList<>();
        populatePopularSearches();
        // The adapter is given the same list object, so rows added later by the search chain show
        // once the adapter is notified.
        searchResultsAdapter = new SearchResultsAdapter(searchResults);
        searchResultsAdapter.setOnItemClickListener(new ResultClickListener(this));
        searchResultsRecyclerView.setAdapter(searchResultsAdapter);

        // Setting up our floating buttons.
        levelsButton = (FloatingActionButton) root.findViewById(R.id.levelsFloatingButton);
        levelsButton.setOnClickListener(new LevelsClickListener(this));
        buttonsByTag.put(LEVELS_BUTTON, levelsButton);

        navigationButton = (FloatingActionButton) root.findViewById(R.id.navigationFloatingButton);
        navigationButton.setOnClickListener(new DirectionsClickListener(this));
        buttonsByTag.put(NAVIGATION_BUTTON, navigationButton);

        locationButton = (FloatingActionButton) root.findViewById(R.id.locationFloatingButton);
        // Starts hidden; showOverlay reveals it only after setMyLocationVisible(true).
        locationButton.setVisibility(View.INVISIBLE);

        buttonsByTag.put(MY_LOCATION_BUTTON, locationButton);
    }

    /**
     * Opens directions with no destination.
     */
    public final void openDirections() {
        openDirectionsTo(null);
    }

    /**
     * Switches the map to Directions mode, hides the overlay, and posts a PoiRef with id -1 that
     * carries the given POI; when poi is null, the PoiRef's poi field is left at its default.
     */
    public final void openDirectionsTo(POI poi) {
        MapModeHolder holder = new MapModeHolder(MapModeHolder.Mode.Directions);
        SecondaryTargetHolder target = new SecondaryTargetHolder(holder);
        EventBus.getDefault().post(target);
        hideOverlay();
        int poiId = -1;
        PoiRef poiRef = new PoiRef(poiId);
        if ( poi != null ) {
            poiRef.poi = poi;
        }
        EventBus.getDefault().post(poiRef);
    }

    /**
     * Returns the overlay's own map, so callers act on the same button instances.
     */
    public final HashMap<String, FloatingActionButton> getButtonsByTag() {
        return buttonsByTag;
    }

    /**
     * Only records the flag; it takes effect on the next showOverlay, hideOverlay,
     * showSearchResults or hideSearchResults call.
     */
    public final void setMyLocationVisible(boolean isVisible) {
        myLocationVisible = isVisible;
    }

    /**
     * Returns the overlay to its idle state: search inactive, container and search bar visible,
     * dim background hidden, levels and navigation buttons shown, and the location button set by
     * myLocationVisible.
     */
    public final void showOverlay() {
        searchActive = false;
        container.setVisibility(View.VISIBLE);
        overlayBackground.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);

        FloatingActionButton floatButton = (FloatingActionButton) container.findViewById(R.id.levelsFloatingButton);
        floatButton.show();
        FloatingActionButton navButton = (FloatingActionButton) container.findViewById(R.id.navigationFloatingButton);
        navButton.show();
        FloatingActionButton locButton = (FloatingActionButton) container.findViewById(R.id.locationFloatingButton);
        if (myLocationVisible) {
            locButton.setVisibility(View.VISIBLE);
        }
        else {
            locButton.setVisibility(View.INVISIBLE);
        }
        new TouchFadeController(searchTextView, 500).show();
        searchTextView.setVisibility(View.VISIBLE);

        View clLayout = container.findViewById(R.id.countLevelsLayout);
        // The status label is faded out while the level count bar is showing.
        if (clLayout.getVisibility() == View.VISIBLE) {
            new TouchFadeController(levelStatus, 500).hide();
        }
        // Clearing focus means the next tap that focuses the field fires the focus listener again,
        // which opens the list because searchActive is now false.
        searchTextView.clearFocus();
    }

    /**
     * Hides the keyboard, the container and the search UI, and sets searchActive so a focus change
     * does not reopen the list while hidden.
     */
    public final void hideOverlay() {
        InputMethodManager imm = (InputMethodManager) clearTextButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(clearTextButton.getWindowToken(), 0);
        searchActive = true;
        container.setVisibility(View.GONE);
        searchContainer.setVisibility(View.INVISIBLE);
        overlayBackground.setVisibility(View.GONE);
        searchResultsRecyclerView.setVisibility(View.GONE);

        FloatingActionButton floatingButton = container.findViewById(R.id.levelsFloatingButton);
        floatingButton.hide();
        FloatingActionButton navButton = container.findViewById(R.id.navigationFloatingButton);
        navButton.hide();

        FloatingActionButton locButton = (FloatingActionButton) container.findViewById(R.id.locationFloatingButton);
        if (myLocationVisible) {
            locButton.setVisibility(View.INVISIBLE);
        }

        new TouchFadeController(searchTextView, 500).show();
        new TouchFadeController(levelStatus, 500).show();
        searchTextView.setVisibility(View.GONE);
    }

    /**
     * Opens the result list: it rebuilds the popular and recent entries, marks search as active,
     * shows the dim background and the list, and hides the status label and buttons.
     */
    final void showSearchResults() {
        resetSearchList();

        searchActive = true;
        overlayBackground.setVisibility(View.VISIBLE);
        searchResultsRecyclerView.setVisibility(View.VISIBLE);
        // The status label stays faded while the list is open; hideSearchResults fades it back in
        // only when the level count bar is gone.
        new TouchFadeController(levelStatus, 500).hide();

        FloatingActionButton fbLevels = (FloatingActionButton) container.findViewById(R.id.levelsFloatingButton);
        fbLevels.hide();
        FloatingActionButton fbNavigation = (FloatingActionButton) container.findViewById(R.id.navigationFloatingButton);
        fbNavigation.hide();

        FloatingActionButton floatButton = (FloatingActionButton) container.findViewById(R.id.locationFloatingButton);
        if (myLocationVisible) {
            floatButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the result list and shows the buttons and status label again. Unlike
     * showSearchResults, it empties the list instead of rebuilding it, and it leaves searchActive
     * false.
     */
    private void hideSearchResults() {
        searchResults.clear();
        searchActive = false;

        container.findViewById(R.id.overlayBackgroundView).setVisibility(View.GONE);
        searchResultsRecyclerView.setVisibility(View.GONE);
        View levelCountLayout = container.findViewById(R.id.countLevelsLayout);
        if (levelCountLayout.getVisibility() == View.GONE) {
            new TouchFadeController(levelStatus, 500).show();
        }

        FloatingActionButton floatingButton = (FloatingActionButton) container.findViewById(R.id.levelsFloatingButton);
        floatingButton.show();
        FloatingActionButton navButton = (FloatingActionButton) container.findViewById(R.id.navigationFloatingButton);
        navButton.show();
        FloatingActionButton locButton = (FloatingActionButton) container.findViewById(R.id.locationFloatingButton);
        if (myLocationVisible) {
            locButton.setVisibility(View.VISIBLE);
        }
        else {
            locButton.setVisibility(View.INVISIBLE);
        }
        searchTextView.clearFocus();
    }

    /**
     * Rebuilds the list in a fixed order: the popular header, the popular terms, then the recent
     * header and recent entries if there are any. It then refreshes the adapter. For example, with
     * two recent entries the list holds 1 + 5 + 1 + 2 = 9 rows.
     */
    private void resetSearchList() {
        searchResults.clear();
        populatePopularSearches();
        addRecentSearches();
        searchResultsAdapter.notifyDataSetChanged();
    }

    private void populatePopularSearches() {
        Resources resources = searchResultsRecyclerView.getResources();
        // Index 0 puts the header first, but the terms are appended at the end, so the list must
        // be empty beforehand to keep them together.
        searchResults.add(0, new TextSearchResult(resources.getString(R.string.ll_popular_searches)));
        for (String entry : POPULAR_SEARCHES) {
            searchResults.add(new NamedSearchResult(entry));
        }
    }

    private void addRecentSearches() {
        if ( hasRecentSearches ) {
            Resources resources = searchResultsRecyclerView.getResources();
            TextSearchResult recentHeader = new TextSearchResult(resources.getString(R.string.ll_recent_searches));
            searchResults.add(recentHeader);
            searchResults.addAll(recentSearches);
        }
    }

    /**
     * Cancels the previous query's chain and clears the list, notifying the adapter; it is
     * refreshed again when the chain completes.
     */
    public final void search(String queryString) {
        // Stops the earlier chain so its steps don't append rows for an old query to the list that
        // is cleared next.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchResults.clear();
        searchResultsAdapter.notifyDataSetChanged();
        searchActive = true;

        // Both observables use the same search service: one gives autocomplete terms, and the
        // other is a plain search for the query whose results the chain emits last.
        Observable<List<String>> suggestions = SearchRx.autocomplete(venue.search(), queryString);
        final Observable<SearchResults> nearby = SearchRx.search(venue.search(), queryString);

        Func1 fetchSuggestions = new SuggestionsFunc(this);
        Func1 collectNearbyResults = new NearbyResultsFunc(this, nearby);
        // Resulting row order: suggestions from SuggestionsFunc, then the nearby header and
        // proximity results from NearbyResultsFunc, then the other-locations header and plain
        // results from SearchResultsSubscriber.
        Observable<SearchResults> nearbyResults = suggestions.flatMap(fetchSuggestions).flatMap(collectNearbyResults);

        Observer subscriber = new SearchResultsSubscriber(this);
        // The subscription is stored so the next search() or reset() can cancel it.
        searchSubscription = nearbyResults.subscribe((Subscriber)subscriber);
    }

    /**
     * If the result list is open, which shows as both the container and the dim background being
     * visible, posts a Normal mode change, closes the list and returns true. Otherwise it changes
     * nothing and returns false.
     */
    @Override
    public final boolean isReady() {
        boolean retVal = false;
        if (container.getVisibility() == View.VISIBLE && overlayBackground.getVisibility() == View.VISIBLE) {
            MapModeHolder holder = new MapModeHolder(MapModeHolder.Mode.Normal);
            SecondaryTargetHolder target = new SecondaryTargetHolder(holder);
            EventBus.getDefault().post(target);
            hideSearchResults();
            retVal = true;
        }
        return retVal;
    }

    /**
     * Unregisters from the bus if registered, cancels any running search and detaches the adapter.
     * The isRegistered check means a repeated call skips the unregister step.
     */
    @Override
    public final void reset() {
        if ( EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Dropping the adapter detaches it from its list, which unregisters it from the bus.
        searchResultsRecyclerView.setAdapter(null);
    }

    /**
     * A posted NoticeEvent clears the search the same way a tap on the clear button does.
     */
    @Subscribe
    public final void onClearSearchEvent(NoticeEvent event) {
        clearSearch();
    }

    /**
     * Fills the field from the event without starting a search.
     */
    @Subscribe
    public final void onSearchTextEvent(TextHolder textEvent) {
        setSearchText(textEvent.getText());
    }

    /**
     * Any posted ResultHolder closes the list, including the one ResultClickListener posts for
     * non-named rows.
     */
    @Subscribe
    public final void onSearchHiddenEvent(ResultHolder resultEvent) {
        hideSearchResults();
    }

    /**
     * showOverlay runs last and sets searchActive back to false, so the overlay ends in its idle
     * state.
     */
    @Subscribe
    public final void onLevelsOverlayEvent(Counters.CounterIndex event) {
        container.setVisibility(View.VISIBLE);
        searchActive = true;
        searchTextView.clearFocus();

        showOverlay();
    }

    @Subscribe
    public final void onResultsHiddenEvent(SignalEvent event) {
        hideSearchResults();
    }

    /**
     * A positive count tints the levels button with the active color, shows the count bar with the
     * formatted count and hides the status. A count of zero or less restores the default tint,
     * hides the bar and shows the status.
     */
    @Subscribe
    public final void onLevelsCountEvent(Counters.CounterValue countEvent) {
        if (countEvent.getValue() > 0) {
            levelsButton.setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.levels.active.color.background")));
            container.findViewById(R.id.countLevelsLayout).setVisibility(View.VISIBLE);
            countLevels.setText(countLevels.getResources().getString(R.string.ll_levels_count__d, countEvent.getValue()));
            levelStatus.setVisibility(View.INVISIBLE);
        }
        else {
            levelsButton.setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.levels.default.color.background")));
            container.findViewById(R.id.countLevelsLayout).setVisibility(View.GONE);
            levelStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A success message from Callback2 replaces the floor status text.
     */
    @Override
    public final void onSuccess(String msg) {
        levelStatus.setText(msg);
    }

    /**
     * A failure message is written into the level count label.
     */
    @Override
    public final void onFailure(String msg) {
        countLevels.setText(msg);
    }

    /**
     * Stores the theme and reapplies colors, sizes and typefaces; later onLevelsCountEvent calls
     * also read this theme.
     */
    @Subscribe
    public final void onThemeEvent(ThemeHolder theme) {
        this.theme = theme.getTheme();
        applyTheme();
    }

    /**
     * Reads each style by its key from the theme and invalidates each view after changing it so
     * the view redraws.
     */
    private void applyTheme() {
        searchContainer.setCardBackgroundColor(theme.getPropertyAsColor("view.search.results.color.background"));
        searchContainer.setBackgroundColor(theme.getPropertyAsColor("view.search.results.color.background"));
        searchContainer.invalidate();
        levelStatus.setTextColor(theme.getPropertyAsColor("view.overlay.locationStatusBar.color.text"));
        levelStatus.setBackgroundColor(theme.getPropertyAsColor("view.overlay.locationStatusBar.color.background"));
        levelStatus.setTextSize(theme.getPropertyAsFloat("view.overlay.locationStatusBar.font.size"));
        levelStatus.setTypeface(theme.getPropertyAsTypeface("view.overlay.locationStatusBar.font.name"));
        levelStatus.invalidate();
        overlayBackground.setBackgroundColor(theme.getPropertyAsColor("view.search.color.background"));
        overlayBackground.invalidate();
        searchTextView.setTextColor(theme.getPropertyAsColor("view.overlay.searchbar.placeholder.color.text"));
        searchTextView.setBackgroundColor(theme.getPropertyAsColor("view.overlay.searchbar.placeholder.color.background"));
        searchTextView.setTextSize(theme.getPropertyAsFloat("view.overlay.searchbar.placeholder.font.size"));
        searchTextView.setTypeface(theme.getPropertyAsTypeface("view.overlay.searchbar.placeholder.font.name"));
        searchTextView.setHintTextColor(theme.getPropertyAsColor("view.overlay.searchbar.placeholder.color.hint"));
        searchTextView.invalidate();
        clearTextButton.setColorFilter(theme.getPropertyAsColor("view.overlay.searchbar.clear.color.tint"));
        Drawable clearIcon = searchImageView.getDrawable();
        clearIcon.setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.overlay.searchbar.clear.color.tint"), PorterDuff.Mode.SRC_ATOP));
        clearIcon.invalidateSelf();
        clearTextButton.invalidate();
        searchImageView.setColorFilter(theme.getPropertyAsColor("view.overlay.searchbar.icon.color.tint"));
        Drawable searchIcon = searchImageView.getDrawable();
        searchIcon.setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.overlay.searchbar.icon.color.tint"), PorterDuff.Mode.SRC_ATOP));
        searchIcon.invalidateSelf();
        searchImageView.invalidate();
        countLevels.setTextColor(theme.getPropertyAsColor("view.overlay.result.color.text"));
        countLevels.setBackgroundColor(theme.getPropertyAsColor("view.overlay.result.color.background"));
        countLevels.setTextSize(theme.getPropertyAsFloat("view.overlay.result.font.size"));
        countLevels.setTypeface(theme.getPropertyAsTypeface("view.overlay.result.font.name"));
        countLevels.invalidate();
        countLevelsText.setTextColor(theme.getPropertyAsColor("view.overlay.result.color.text"));
        countLevelsText.setBackgroundColor(theme.getPropertyAsColor("view.overlay.result.color.background"));
        countLevelsText.invalidate();

        // Sets both the background color and the tint list; onLevelsCountEvent later switches this
        // tint list between the default and active colors.
        levelsButton.setBackgroundColor(theme.getPropertyAsColor("view.overlay.levels.default.color.background"));
        levelsButton.setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.levels.default.color.background")));
        levelsButton.invalidate();
        Drawable levelsIcon = levelsButton.getDrawable();
        levelsIcon.setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.overlay.levels.default.color.tint"), PorterDuff.Mode.SRC_ATOP));
        levelsIcon.invalidateSelf();

        // Set up navigation button
        navigationButton.setBackgroundColor(theme.getPropertyAsColor("view.overlay.navigate.default.color.background"));
        navigationButton.setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.navigate.default.color.background")));
        navigationButton.invalidate();
        Drawable navigateIcon = navigationButton.getDrawable();
        navigateIcon.setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.overlay.navigate.default.color.tint"), PorterDuff.Mode.SRC_ATOP));
        navigateIcon.invalidateSelf();

        // Set up location button
        locationButton.setBackgroundColor(theme.getPropertyAsColor("view.overlay.locate.default.color.background"));
        locationButton.setBackgroundTintList(ColorStateList.valueOf(theme.getPropertyAsColor("view.overlay.locate.default.color.background")));
        locationButton.invalidate();
        Drawable locateIcon = locationButton.getDrawable();
        locateIcon.setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.overlay.locate.default.color.tint"), PorterDuff.Mode.SRC_ATOP));
        locateIcon.invalidateSelf();
    }
}
