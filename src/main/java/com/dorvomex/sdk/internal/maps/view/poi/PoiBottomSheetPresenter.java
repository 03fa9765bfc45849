/*
 * Shows a POI's details in a bottom sheet. The constructor splits the PoiView into section holders
 * and attaches a PoiSheetBehavior, which keeps the sheet hideable and starts it hidden. bind
 * rebinds the sections only when a different POI object arrives, then shows the sheet collapsed,
 * with the peek height taken from heights that computeHeight cached. The behavior recomputes that
 * height on every child measure. Its internal callback flips the header arrow on state changes
 * before passing each change to any outside callback.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.widget.LLBottomSheetBehavior;
import com.dorvomex.sdk.internal.widget.poi.PoiView;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.view.MapView;

final class PoiBottomSheetPresenter extends PoiPresenter {
    private final PoiHeaderView headerView;
    private final PoiCarouselHolder imagesHolder;
    private final PoiButtonsView buttonsHolder;
    private final PoiDetailHolder descriptionHolder;
    private final PoiHoursHolder hoursHolder;
    private final PoiContactHolder contactHolder;
    private final NestedScrollView scrollView;
    private final PoiSheetBehavior sheetBehavior;

    private POI currentPoi;
    private boolean hasImages = true;
    private int expandedHeight;
    private int baseHeight;
    private int sheetState;

    PoiBottomSheetPresenter(PoiView view) {
        super(view);

        headerView = new PoiHeaderView(findViewById(R.id.poi_header_container));
        imagesHolder = new PoiCarouselHolder(findViewById(R.id.poi_content_images_container));
        buttonsHolder = new PoiButtonsView(findViewById(R.id.poi_content_extra_buttons_container));
        descriptionHolder = new PoiDetailHolder(findViewById(R.id.poi_content_description_container));
        hoursHolder = new PoiHoursHolder(findViewById(R.id.poi_content_hours_container));
        contactHolder = new PoiContactHolder(findViewById(R.id.poi_content_contact_container));
        scrollView = findViewById(R.id.poi_content_scrollview);

        // The view must already carry CoordinatorLayout params, that is, sit in a
        // CoordinatorLayout, or this cast fails.
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        sheetBehavior = new PoiSheetBehavior();
        layoutParams.setBehavior(sheetBehavior);
    }

    @Override
    public final void clear() {
        // Hiding does not clear currentPoi, so binding the same POI object afterwards does not
        // rebind its sections.
        sheetBehavior.hide();
    }

    @Override
    public final POI getPoi() {
        return currentPoi;
    }

    @Override
    public final void bind(Venue venue, POI poi) {
        // Content is updated before collapsing, so the peek height already reflects the new POI.
        // The scroll view returns to the top even when the POI is unchanged.
        updateContent(venue, poi);
        sheetBehavior.collapse();
        scrollView.scrollTo(0, 0);
    }

    @Override
    public final void setBottomSheetCallback(LLBottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        sheetBehavior.setBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    public final void expand() {
        sheetBehavior.expand();
    }

    @Override
    public final int getBottomSheetState() {
        return sheetBehavior.getState();
    }

    @Override
    public final void enableHideEmptyContacts() {
        contactHolder.enableHideEmpty();
    }

    @Override
    public final void disableHideEmptyContacts() {
        contactHolder.disableHideEmpty();
    }

    @Override
    public final void setOnArrowClickListener(View.OnClickListener listener) {
        headerView.arrowIcon.setOnClickListener(listener);
    }

    @Override
    public final void setOnDirectionsClickListener(View.OnClickListener listener) {
        buttonsHolder.directionsButton.setClickListener(listener);
    }

    @Override
    public final void setOnPhoneClickListener(View.OnClickListener listener) {
        contactHolder.setOnPhoneClickListener(listener);
    }

    @Override
    public final void setOnWebsiteClickListener(View.OnClickListener listener) {
        contactHolder.setOnWebsiteClickListener(listener);
    }

    @Override
    public final void setExtraButtonsHandler(MapView.ExtraButtonsForPoiPopupHandler handler) {
        buttonsHolder.setExtraButtonsHandler(handler);
    }

    @Override
    public final void setMenuButtonHandler(MapView.MenuButtonHandler handler) {
        buttonsHolder.setMenuButtonHandler(handler);
    }

    @Override
    public final void setOnMenuButtonClickedListener(MapView.OnMenuButtonClickedListener listener) {
        buttonsHolder.setMenuButtonClickedListener(listener);
    }

    @Override
    public final void setOnExtraButtonClickedListener(MapView.OnExtraButtonForPoiPopupClickedListener listener) {
        buttonsHolder.setExtraButtonClickedListener(listener);
    }

    private void onStateChanged(int newState) {
        // sheetState starts at 0. A first change to 4 therefore has oldState 0, is neither
        // entering nor leaving 3, and changes no icon. Entering 3 shows the down arrow, and any
        // move out of 3, such as 3 to 4, shows the up arrow.
        if (this.sheetState != newState) {
            int oldState = this.sheetState;
            this.sheetState = newState;
            int resource = -1;
            // state 3 is the expanded sheet
            if (newState == 3) {
                resource = R.drawable.ll_ic_arrow_down_gray_30dp;
            } else if (oldState == 3) {
                resource = R.drawable.ll_ic_arrow_up_gray_30dp;
            }
            if (resource != -1) {
                headerView.arrowIcon.setImageResource(resource);
            }
        }
    }

    private void onSlide(float slideOffset) {

    }

    private boolean updatePoi(POI newPoi) {
        boolean newSelect = false;
        // Compares by reference, so an equal but distinct POI object is rebound, while the same
        // object is not, even with a different venue.
        if (this.currentPoi != newPoi) {
            newSelect = true;
            this.currentPoi = newPoi;
        }

        return newSelect;
    }

    private void updateContent(Venue venue, POI poi) {
        if (updatePoi(poi)) {
            headerView.bind(venue, poi);
            imagesHolder.bind(venue, poi);
            buttonsHolder.bind(venue, poi);
            descriptionHolder.bind(venue, poi);
            hoursHolder.bind(venue, poi);
            contactHolder.bind(venue, poi);

            // hasImages needs both an image and a non-blank description; if either is missing,
            // both the carousel and the description are hidden.
            hasImages = poi.getImage() != null && !ViewUtils.trimToEmpty(poi.getDescription()).isEmpty();

            if (hasImages) {
                imagesHolder.setVisibility(View.VISIBLE);
                descriptionHolder.setVisibility(View.VISIBLE);
            } else {
                imagesHolder.setVisibility(View.GONE);
                descriptionHolder.setVisibility(View.GONE);
            }
            // Uses the heights cached by the last computeHeight, and the next measure pass
            // recomputes them through syncPeekHeight.
            sheetBehavior.setPeekHeight(currentHeight());
        }
    }

    private int computeHeight() {
        // The base height is the top padding plus the outer heights of the arrow and the header,
        // and with images the carousel is added. For example, 8 + 30 + 60 gives a base of 98, and
        // 98 + 200 gives an expanded height of 298.
        int height = getView().getPaddingTop()
                + ViewUtils.getOuterHeight(headerView.arrowIcon)
                + ViewUtils.getOuterHeight(headerView.header);

        if (hasImages) {
            // With images, baseHeight is recorded only while it is still 0, so the first base is
            // kept. Without images it is overwritten on every call, and expandedHeight keeps its
            // last value.
            if (baseHeight == 0) {
                baseHeight = height;
            }
            height += ViewUtils.getOuterHeight(imagesHolder.getView());
            expandedHeight = height;
        } else {
            baseHeight = height;
        }

        return height;
    }

    private int currentHeight() {
        return hasImages ? expandedHeight : baseHeight;
    }

    /**
     * Starts hideable and hidden, blocks touches below the sheet, depends on the view with id
     * ll_map_view_content, and resyncs the peek height after each child measure.
     */
    private final class PoiSheetBehavior extends LLBottomSheetBehavior {
        private LLBottomSheetBehavior.BottomSheetCallback callback;

        public PoiSheetBehavior() {
            super();
            setHideable(true);
            // state 5 is the hidden sheet
            setState(5);
            // Goes to super because this class overrides setBottomSheetCallback so that it only
            // stores the outside callback; the internal SheetCallback stays installed and reaches
            // the outside one.
            super.setBottomSheetCallback(new SheetCallback());
        }

        @Override
        public final boolean blocksInteractionBelow(CoordinatorLayout parent, View child) {
            return blocksBelow(parent, (PoiView) child);
        }

        @Override
        public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependsOn(parent, (PoiView) child, dependency);
        }

        @Override
        public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            return measureChild(parent, (PoiView) child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }

        public final boolean measureChild(CoordinatorLayout parent, PoiView child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            boolean b = super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            // Runs after super's measure, and setPeekHeight is called only when computeHeight's
            // value differs from the current peek height.
            syncPeekHeight();
            return b;
        }

        public final boolean dependsOn(CoordinatorLayout parent, PoiView child, View dependency) {
            return dependency.getId() == R.id.ll_map_view_content;
        }

        public final boolean blocksBelow(CoordinatorLayout parent, PoiView child) {
            return true;
        }

        @Override
        public final void setBottomSheetCallback(LLBottomSheetBehavior.BottomSheetCallback callback) {
            this.callback = callback;
        }

        public final void expand() {
            setState(3);
        }

        public final void collapse() {
            // 4 is the state used for collapse, which is the state bind shows a POI in.
            setState(4);
        }

        public final void hide() {
            setState(5);
        }

        private void syncPeekHeight() {
            int current = getPeekHeight();
            int target = PoiBottomSheetPresenter.this.computeHeight();
            if (current != target) {
                setPeekHeight(target);
            }
        }

        private class SheetCallback extends LLBottomSheetBehavior.BottomSheetCallback {
            @Override
            public void onSlide(View view, float slideOffset) {
                // The presenter sees each event first, then the outside callback if one is set.
                PoiBottomSheetPresenter.this.onSlide(slideOffset);
                if (callback != null) {
                    callback.onSlide(view, slideOffset);
                }
            }

            @Override
            public void onStateChanged(View view, int newState) {
                PoiBottomSheetPresenter.this.onStateChanged(newState);
                if (callback != null) {
                    callback.onStateChanged(view, newState);
                }
            }
        }
    }
}
