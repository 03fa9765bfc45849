/*
 * Defines the operations the POI pop-up offers to the map, over a PoiView held by
 * TypedViewWrapper. These cover binding a POI, expanding and clearing, toggling hidden empty
 * contacts, wiring click and button handlers, and reading the bottom-sheet state. Builder is the
 * way shown to obtain a presenter, and it always produces a PoiBottomSheetPresenter.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.view.View;

import com.dorvomex.sdk.internal.maps.view.TypedViewWrapper;
import com.dorvomex.sdk.internal.widget.LLBottomSheetBehavior;
import com.dorvomex.sdk.internal.widget.poi.PoiView;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.view.MapView;

/**
 * Presenter for the views of the POI pop-up.
 */
public abstract class PoiPresenter extends TypedViewWrapper<PoiView> {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    PoiPresenter(PoiView view) {
        super(view);
    }

    public abstract POI getPoi();
    public abstract void bind(final Venue venue, final POI poi);
    public abstract void clear();
    public abstract void expand();
    public abstract void enableHideEmptyContacts();
    public abstract void disableHideEmptyContacts();

    public abstract void setExtraButtonsHandler(final MapView.ExtraButtonsForPoiPopupHandler extraButtonsHandler);
    public abstract void setMenuButtonHandler(final MapView.MenuButtonHandler menuButtonHandler);

    public abstract void setOnArrowClickListener(final View.OnClickListener listener);
    public abstract void setOnExtraButtonClickedListener(final MapView.OnExtraButtonForPoiPopupClickedListener listener);
    public abstract void setOnMenuButtonClickedListener(final MapView.OnMenuButtonClickedListener listener);
    public abstract void setOnWebsiteClickListener(final View.OnClickListener listener);
    public abstract void setOnPhoneClickListener(final View.OnClickListener listener);
    public abstract void setOnDirectionsClickListener(final View.OnClickListener listener);

    public abstract int getBottomSheetState();
    public abstract void setBottomSheetCallback(final LLBottomSheetBehavior.BottomSheetCallback callback);

    public static final class Builder {

        /**
         * A builder that never calls setView passes null to PoiBottomSheetPresenter.
         */
        private PoiView view;

        public final Builder setView(final PoiView view) {
            this.view = view;
            return this;
        }

        /**
         * Each call creates a new presenter around the view set most recently.
         */
        public final PoiPresenter build() {
            return new PoiBottomSheetPresenter(view);
        }
    }
}
