/*
 * Drives a collapsible bottom sheet that lists the floors of the venue's first building, marks the
 * selected floor, shows result counts per floor and switches the map floor when a row is tapped.
 * The constructor registers the object on the default EventBus and builds the views. After that,
 * the subscriber methods react to posted floor queries, sheet open and close requests, count
 * updates and theme changes. floors, floorsByOrdinal and floorCounts are shared by those handlers
 * and the adapter, and counts are keyed by floor ordinal rather than by list index. reset detaches
 * the object from the bus.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.adapter.LevelsAdapter;
import com.dorvomex.sdk.internal.maps.d.events.CountsHolder;
import com.dorvomex.sdk.internal.maps.d.events.Counters;
import com.dorvomex.sdk.internal.maps.d.events.LevelSelectedEvent;
import com.dorvomex.sdk.internal.maps.d.events.QueryHolder;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.d.events.ValueHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.rx.Callback2;
import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.internal.maps.view.ViewStateListener;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.Theme;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ViewStateListener, so a host can call reset on teardown and isReady to collapse an
 * open sheet.
 */
public class LevelsPresenter implements ViewStateListener {
    private int pendingHeight;
    // view group holding the levels sheet
    ViewGroup container;
    // Reference to the venue
    DefaultVenue venue;
    // map view, used to change the floor and to look up the route overlay
    MapViewController mapView;
    Callback2 breadcrumb;
    RecyclerView levelList;
    private Theme theme;
    View sheetLayout;
    /**
     * Height of the sheet for the floor rows alone, set once after layout; onSheetEvent adds room
     * for count rows on top of this base.
     */
    int sheetHeight;
    /**
     * Floors of building 0 in the order the venue returns them; adapter positions and
     * selectedPosition index into this list.
     */
    List<Floor> floors = new ArrayList<>();
    /**
     * Total result count per floor ordinal, summed over every building; this same instance is
     * passed to the adapter's constructor.
     */
    SparseIntArray floorCounts = new SparseIntArray();
    LevelsAdapter levelAdapter;

    /**
     * Maps an ordinal to a floor of building 0; if two floors share an ordinal, the later one
     * overwrites the earlier.
     */
    private SparseArray<Floor> floorsByOrdinal = new SparseArray<>();

    private TextView headerLabel;

    BottomSheetBehavior sheetBehavior;

    /**
     * @param container     view group holding the levels sheet
     * @param venue         venue
     * @param mapView       a reference to the map view
     * @param breadcrumb    add breadcrumb text
     */
    public LevelsPresenter(final ViewGroup container, final DefaultVenue venue, final MapViewController mapView, final Callback2 breadcrumb) {
        this.container = container;
        this.venue = venue;
        this.mapView = mapView;
        this.breadcrumb = breadcrumb;
        // EventBus throws if an object is registered twice, so the check guards against
        // re-registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setUp(this.container);
    }

    private void setUp(final ViewGroup root) {

        // The sheet container starts hidden and becomes visible only through onSheetEvent.
        container.setVisibility(View.GONE);

        final GestureDetector detector = new GestureDetector(container.getContext(), new GestureListener());
        // Every touch on the container is consumed, so it never reaches views beneath; only a
        // confirmed single tap acts, by collapsing an expanded sheet.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                detector.onTouchEvent(motionEvent);
                return true;
            }
        });

        levelList = (RecyclerView) root.findViewById(R.id.levelRecyclerView);

        levelList.getContext().getResources().getDimension(R.dimen.ll_margin_half_vertical);

        levelList.setLayoutManager(new LinearLayoutManager(root.getContext()));

        floors.clear();
        floorsByOrdinal.clear();
        List<Floor> oneTwoAndThree = venue.getBuildings().get(0).getFloors();
        int size = oneTwoAndThree.size();
        // Stays 0 when no floor id matches the venue center's floor id, so the first row is then
        // marked.
        int selectedPosition = 0;

        for (int i = 0; i < oneTwoAndThree.size(); i++) {
            floors.add(oneTwoAndThree.get(i));
            floorsByOrdinal.put(oneTwoAndThree.get(i).getOrdinal(), oneTwoAndThree.get(i));
            // Case-insensitive id comparison; if several floors match, the last one wins.
            if (venue.getVenueCenter().getFloorId().equalsIgnoreCase(oneTwoAndThree.get(i).getId())) {
                selectedPosition = i;
            }
        }

        // header text: venue id followed by the levels label
        headerLabel = (TextView) root.findViewById(R.id.label_levels);
        headerLabel.setText(venue.getId().toUpperCase() + " " + (headerLabel.getResources().getString(R.string.ll_levels)));

        sheetLayout = root.findViewById(R.id.levelSheetLayout);

        // dynamically set the sheet height
        sheetLayout.post(new Runnable() {
            @Override
            public void run() {
                //calculate the height based on the size list and item
                int floorHeight = (size + 1) * (int) levelList.getContext().getResources().getDimension(R.dimen.ll_list_item);

                View parent = ((View) root.getParent());

                // Capped at the parent's height: with 240 px wanted and a 200 px parent,
                // sheetHeight becomes 200.
                sheetHeight = floorHeight > parent.getHeight() ? ((View) root.getParent()).getHeight() : floorHeight;
                sheetLayout.getLayoutParams().height = sheetHeight;
            }
        });

        sheetBehavior = BottomSheetBehavior.from(sheetLayout);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    // When the sheet reaches collapsed, a task 100 ms later picks the map mode and
                    // then hides the container.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Navigation mode is chosen when the route overlay is visible,
                            // otherwise Normal; visibility is read when the delayed task runs, not
                            // when the state changed.
                            if (mapView.findViewById(R.id.ll_map_view_navigation_overlay_route).getVisibility() == View.VISIBLE) {
                                SecondaryTargetHolder holder = new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.Navigation));
                                EventBus.getDefault().post(holder);
                            } else {
                                SecondaryTargetHolder holder = new SecondaryTargetHolder(new MapModeHolder(MapModeHolder.Mode.Normal));
                                EventBus.getDefault().post(holder);
                            }

                            container.setVisibility(View.GONE);
                        }
                        // set delayed after the bottom sheet has been closed
                    }, 100);
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });

        levelAdapter = new LevelsAdapter(floors, floorCounts);
        levelAdapter.setSelectedPosition(selectedPosition);

        // OnFloorClickListener listener
        levelAdapter.setListener(new LevelsAdapter.OnFloorClickListener() {
            @Override
            public void onFloorClick(LevelsAdapter.LevelViewHolder holder, int position) {
                // A tap switches the map to that floor's id, sets the breadcrumb to "name -
                // details", collapses the sheet and posts the scroll offset for that position.
                mapView.setVenueId(floors.get(position).getId());
                breadcrumb.onSuccess(floors.get(position).getName() + " - " + floors.get(position).getDetails());
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                postScrollOffset(position);
            }
        });

        levelList.setLayoutManager(new LinearLayoutManager(levelList.getContext()));
        levelList.setAdapter(levelAdapter);
    }

    @Subscribe
    public void onFloorChanged(QueryHolder qh) {
        // The query is treated as a floor id; a null query is ignored.
        if (qh.getQuery() != null) {
            Integer ordinal = venue.getOrdinalForFloorId(qh.getQuery());
            Floor selectedFloor = floorsByOrdinal.get(ordinal);
            // A floor whose ordinal has no entry in building 0's list leaves the selection and
            // breadcrumb unchanged.
            if (selectedFloor == null) {
                return;
            }
            int index = floors.indexOf(selectedFloor);
            String levelText = selectedFloor.getName() + " - " + selectedFloor.getDetails();
            breadcrumb.onSuccess(levelText);
            int oldSelected = levelAdapter.getSelectedPosition();
            levelAdapter.setSelectedPosition(index);
            // Both the new and the old row are refreshed so the highlight moves; if they are the
            // same index, that row is refreshed twice.
            levelAdapter.notifyItemChanged(index);
            levelAdapter.notifyItemChanged(oldSelected);
            // Posts the level label and list index for other subscribers.
            LevelSelectedEvent levelSelectedEvent = new LevelSelectedEvent(levelText, index);
            EventBus.getDefault().post(levelSelectedEvent);
        }
    }

    @Subscribe
    public void onSheetEvent(ValueHolder value) {

        // set sheet height based on the size of the floorCounts
        sheetLayout.getLayoutParams().height = sheetHeight + ((floorCounts.size()) * (int) levelList.getContext().getResources().getDimension(R.dimen.ll_list_result_count_item));
        // Value -1 toggles the sheet, 1 forces it open, and any other value collapses it if
        // expanded.
        if (value.getValue() == -1) {
            // current state of the sheet
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                // Nested posts: the first makes the container visible, and the second runs on a
                // later loop turn, so the refresh and expand happen after the visibility change
                // has been handled.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.VISIBLE);

                        // refresh and expand once the container has become visible
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                levelAdapter.notifyDataSetChanged();
                                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        });
                    }
                });

            } else if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else if (value.getValue() == 1) {
            // Opens at once without posting, so expansion is requested in the same turn the
            // container becomes visible.
            container.setVisibility(View.VISIBLE);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    @Subscribe
    public void onFloorCountsChanged(CountsHolder ch) {
        // The rebuild is posted to the main thread because floorCounts is shared with the adapter
        // and the views.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                floorCounts.clear();
                // Counts from all buildings are summed per ordinal, so floors on the same level in
                // different buildings share one total; counts 3 and 2 on ordinal 1 give 5.
                for (int i = 0; i < venue.getBuildings().size(); i++) {
                    List<Floor> floors = venue.getBuildings().get(i).getFloors();
                    for (int j = 0; j < floors.size(); j++) {
                        Floor floor = floors.get(j);
                        venue.getVenueCenter().getFloorId().equalsIgnoreCase(floors.get(j).getId());
                        Integer count = ch.getCounts().get(floor.getId());
                        if (count != null) {
                            // SparseIntArray.get returns 0 for a missing key, so the first count
                            // for an ordinal is added to 0.
                            Integer prevCount = floorCounts.get(floor.getOrdinal());

                            if (prevCount == null) {
                                floorCounts.put(floor.getOrdinal(), count);
                            } else {
                                floorCounts.put(floor.getOrdinal(), prevCount + count);
                            }
                        }
                    }
                }

                // The scroll offset is recomputed from the new counts for the current selection
                // before the adapter is refreshed.
                int currentSelectedLevel = levelAdapter.getSelectedPosition();
                postScrollOffset(currentSelectedLevel);
                levelAdapter.setResultCounts(floorCounts);
                levelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sums the counts of every ordinal except the selected floor's: counts {0:3, 1:5, 2:2} with
     * the selected floor on ordinal 1 give 3 + 2 = 5. currentSelectedLevel must be a valid index
     * into floors, or get throws.
     */
    private void postScrollOffset(int currentSelectedLevel){
        int totalOffset = 0;
        for(int i = 0; i < floorCounts.size(); i++) {
            int ordinal = floorCounts.keyAt(i);
            if (ordinal != floors.get(currentSelectedLevel).getOrdinal()) {
                totalOffset = totalOffset + floorCounts.valueAt(i);
            }
        }

        // post scroll offset
        Counters.CounterValue counterValue = new Counters.CounterValue(totalOffset);
        EventBus.getDefault().post(counterValue);
    }

    @Override
    public void reset() {
        // Unregistering first stops later events from reaching these views after teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dropping the adapter detaches it from its list, which unregisters it from the bus.
        levelList.setAdapter(null);
    }

    @Override
    public boolean isReady() {
        // Returns true only when it collapsed an expanded sheet; every other state, including
        // dragging and settling, returns false and changes nothing.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        } else {
            return false;
        }
    }

    @Subscribe
    public void onThemeChanged(ThemeHolder themeHolder) {
        // Stores the theme and applies it at once; this relies on setUp having created the views,
        // which the constructor guarantees.
        this.theme = themeHolder.getTheme();
        applyTheme();
    }

    private void applyTheme(){
        // Header text color, background, font size and typeface, and the list and sheet
        // backgrounds, are each read from the theme by property key.
        headerLabel.setTextColor(theme.getPropertyAsColor("view.levels.header.color.text"));
        headerLabel.setBackgroundColor(theme.getPropertyAsColor("view.levels.header.color.background"));
        headerLabel.setTextSize(theme.getPropertyAsFloat("view.levels.header.font.size"));
        headerLabel.setTypeface(theme.getPropertyAsTypeface("view.levels.header.font.name"));
        headerLabel.invalidate();
        levelList.setBackgroundColor(theme.getPropertyAsColor("view.levels.color.overlay"));
        levelList.invalidate();
        sheetLayout.setBackgroundColor(theme.getPropertyAsColor("view.levels.color.overlay"));
        levelList.invalidate();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The result of isReady is ignored, and the tap is always reported as handled.
            isReady();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning false leaves double taps unhandled by this listener.
            return false;
        }
    }
}
