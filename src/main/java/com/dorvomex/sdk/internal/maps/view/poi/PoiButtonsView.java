/*
 * Builds the row of action buttons under a POI popup: a fixed directions button, an optional menu
 * button, an optional ride button and any extra buttons a handler supplies. Handlers and click
 * listeners are set from outside, then bind rebuilds the container for one POI.
 * ButtonClickListener and UberClickListener read this view's package-private fields back when a
 * button is tapped. The theme and the current-activity supplier arrive as EventBus events and are
 * cached in fields, so a ThemeHolder must be received before bind styles anything. Extra button
 * icons are loaded with Glide into ButtonImageTarget, which restyles the button once the image
 * arrives.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.internal.ViewUtils;
import com.dorvomex.sdk.internal.maps.d.events.ActivityHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the action buttons shown for a POI
 */
public final class PoiButtonsView extends PoiSectionView {

    private static final String TAG = PoiButtonsView.class.getName();

    private static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    /**
     * Created once in the constructor and added again on every bind, because bind clears the
     * container first.
     */
    final ExtraButton directionsButton;
    private final LayoutInflater inflater;
    private final ViewGroup container;
    private final int iconSize;
    private final Drawable placeholderIcon;
    /**
     * One listener instance shared by the menu and extra buttons; it tells them apart by the
     * definition tag each view carries.
     */
    private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    /**
     * These two listeners and poi are package-private so the click listener classes can read them
     * at tap time; poi always holds the POI from the latest bind, and is null when the row is
     * hidden.
     */
    MapView.OnMenuButtonClickedListener menuButtonClickedListener;
    MapView.OnExtraButtonForPoiPopupClickedListener extraButtonClickedListener;
    POI poi;
    private MapView.MenuButtonHandler menuButtonHandler;
    private MapView.ExtraButtonsForPoiPopupHandler extraButtonsHandler;
    private Theme theme;
    /**
     * Set from ActivityHolder events and read by UberClickListener to reach an activity; it stays
     * null until such an event arrives.
     */
    MapView.OnSupplyCurrentActivityListener supplyActivityListener;

    PoiButtonsView(View view) {
        super(view);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        inflater = LayoutInflater.from(view.getContext());
        container = (ViewGroup) view;
        stayRegisteredWhileAttached(container);
        iconSize = getResources().getDimensionPixelSize(R.dimen.ll_icon_size);
        placeholderIcon = ContextCompat.getDrawable(getContext(), R.drawable.ll_poi_extra_button_placeholder_24dp);
        // The ExtraButton constructor already adds this view to the container; its definition tag
        // is null, so ButtonClickListener would ignore it.
        directionsButton = new ExtraButton("DIRECTIONS", null);
    }

    /**
     * Rebuilds the buttons in a fixed order: directions, menu, ride, then extras. A null POI only
     * clears poi and hides the row. Otherwise venue must be non-null for its account id, and theme
     * must already be set for the directions styling.
     */
    @Override
    final void bind(Venue venue, POI POI) {
        poi = POI;

        if (POI == null) {
            setVisibility(View.GONE);
        } else {
            container.removeAllViews();
            // removeAllViews detached the directions view, so it is added back first, ahead of the
            // other buttons.
            container.addView(directionsButton.getView());

            styleDirectionsButton();

            addMenuButton();
            addUberButton(venue.getUberAccountId());

            addExtraButtons();

            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the handler, if any, for this POI's definitions and adds one button per definition,
     * each showing placeholderIcon until Glide delivers its icon; a null handler or a null list
     * adds no buttons.
     */
    private void addExtraButtons() {
        final List<MapView.ExtraButtonsForPoiPopupHandler.ButtonDefinition> extraButtonDefinitions;
        if (extraButtonsHandler != null) {
            extraButtonDefinitions = extraButtonsHandler.extraButtonsForPoiPopup(poi);
        } else {
            extraButtonDefinitions = null;
        }

        // Any child whose plain tag holds a FutureTarget from an icon load has that load cancelled
        // without interrupting, and its callbacks then skip the view through isCancelled.
        int cnt = container.getChildCount();
        for (int ii = 0; ii < cnt; ++ii) {
            final Object child = container.getChildAt(ii).getTag();
            if (child instanceof FutureTarget<?>) {
                ((FutureTarget<?>) child).cancel(false);
            }
        }
        for (MapView.ExtraButtonsForPoiPopupHandler.ButtonDefinition buttonDefinition : ViewUtils.emptyIfNull(extraButtonDefinitions)) {
            final ExtraButton extraButton = new ExtraButton(buttonDefinition.text, buttonDefinition);
            final TextView view = extraButton.getView();

            view.setOnClickListener(buttonClickListener);

            // The target is stored as the view's plain tag so a later pass can find and cancel it;
            // the definition itself stays under the keyed tag set by ExtraButton.
            final ButtonImageTarget target = new ButtonImageTarget(view);
            Glide.with(getContext())
                    .load(buttonDefinition.url)
                    .placeholder(placeholderIcon)
                    .error(placeholderIcon)
                    .dontAnimate()
                    .into(target);

            view.setTag(target);
        }
    }

    final void setExtraButtonsHandler(MapView.ExtraButtonsForPoiPopupHandler extraButtonsHandler) {
        this.extraButtonsHandler = extraButtonsHandler;
    }

    final void setMenuButtonHandler(MapView.MenuButtonHandler menuButtonHandler) {
        this.menuButtonHandler = menuButtonHandler;
    }

    final void setMenuButtonClickedListener(MapView.OnMenuButtonClickedListener listener) {
        this.menuButtonClickedListener = listener;
    }

    final void setExtraButtonClickedListener(MapView.OnExtraButtonForPoiPopupClickedListener listener) {
        this.extraButtonClickedListener = listener;
    }

    /**
     * Puts the navigation icon on top of the directions button, tinted with SRC_ATOP so only its
     * opaque pixels take the theme tint color, and applies the themed background and text colors.
     * Requires a non-null theme.
     */
    private void styleDirectionsButton() {
        TextView view = directionsButton.getView();
        view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ll_ic_nav_white_28dp, 0, 0);
        view.getCompoundDrawables()[1].setColorFilter(new PorterDuffColorFilter(theme.getPropertyAsColor("view.poi.button.color.tint"), PorterDuff.Mode.SRC_ATOP));

        view.setBackgroundColor(theme.getPropertyAsColor("view.poi.button.color.background"));
        view.setTextColor(theme.getPropertyAsColor("view.poi.button.color.text"));
    }

    /**
     * Adds a MENU button only when the handler returns a non-empty list; the whole list becomes
     * the button's tag, which ButtonClickListener walks on tap.
     */
    private void addMenuButton() {
        if (menuButtonHandler != null) {
            final List<MapView.MenuButtonHandler.MenuButtonDefinition> menu = ViewUtils.emptyIfNull(menuButtonHandler.menuButton(poi));
            if (!menu.isEmpty()) {
                ExtraButton menuButton = new ExtraButton("MENU", menu);
                TextView view = menuButton.getView();
                view.setOnClickListener(buttonClickListener);
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ll_ic_menu_24dp, 0, 0);
            }
        }
    }

    private void addUberButton(String uberAccountId) {
        if (poi.getTags().contains("uber")) {

            if (uberAccountId != null && !uberAccountId.trim().isEmpty()) {
                String url = "uber://?client_id="+ uberAccountId +"&action=setPickup&pickup[latitude]="+ poi.getPosition().getLatLng().getLat().toString() +"&pickup[longitude]=" + poi.getPosition().getLatLng().getLng().toString();
                ExtraButton uberButton = new ExtraButton("GET A RIDE", null);
                TextView view = uberButton.getView();
                uberButton.setUrl(url);
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.uber_icon, 0, 0);
                // Colors come from fixed resources through the shared context rather than from the
                // theme.
                view.setBackgroundColor(ContextCompat.getColor(DorvoMex.shared.context, R.color.ll_gray));
                view.setTextColor(ContextCompat.getColor(DorvoMex.shared.context, R.color.ll_dark));
                // Taps go to UberClickListener, which receives the URL and account id directly
                // instead of through a view tag.
                uberButton.setClickListener(new UberClickListener(this, url, uberAccountId));
            }
        }
    }

    /**
     * Inflates one button from the extra-button layout, sets the given definition under the keyed
     * tag and adds the view to the container during construction. Creating an ExtraButton is
     * therefore enough to show it.
     */
    class ExtraButton {

        public final String uniqueId = UUID.randomUUID().toString();
        private String url;
        private TextView view = (TextView) inflater.inflate(R.layout.ll_poi_view_extra_button, container, false);

        public ExtraButton(String text, Object tag) {
            view.setTag(R.id.ll_poi_view_button_definition, tag);
            view.setText(text);
            container.addView(view);
        }

        private TextView getView () {
            return view;
        }

        private void setUrl(String url) {
            this.url = url;
        }

        private String getUrl() {
            return url;
        }

        void setClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }

    }

    // Loads a button icon and shows it as the button's top drawable
    private final class ButtonImageTarget extends RequestFutureTarget {

        private final TextView textView;

        /**
         * Requests the icon at iconSize by iconSize pixels.
         */
        public ButtonImageTarget(TextView textView) {
            super(mainHandler, iconSize, iconSize);
            this.textView = textView;
        }

        @Override
        public final void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // Each callback checks isCancelled, so a load cancelled by a later rebuild leaves the
            // view untouched.
            if (!isCancelled()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
            }
        }

        @Override
        public final synchronized void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            if (!isCancelled()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, errorDrawable, null, null);
            }
        }

        /**
         * When the icon arrives, the button also takes the theme's text color, background, font
         * size and typeface. Extra buttons are only fully styled once their image loads.
         */
        public final synchronized void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

            super.onResourceReady(glideDrawable, glideAnimation);

            if (!isCancelled()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, glideDrawable, null, null);
                textView.setTextColor(theme.getPropertyAsColor("view.poi.button.color.text"));
                textView.setBackgroundColor(theme.getPropertyAsColor("view.poi.button.color.background"));
                textView.setTextSize(theme.getPropertyAsFloat("view.poi.button.font.size"));
                textView.setTypeface(theme.getPropertyAsTypeface("view.poi.button.font.name"));
                textView.invalidate();
            }
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            super.onLoadCleared(placeholder);
            if (!isCancelled()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
            }
        }

        /**
         * This untyped overload casts the resource and forwards it to the GlideDrawable version.
         */
        @Override
        public final void onResourceReady(Object resource, GlideAnimation animation) {
            //noinspection unchecked
            onResourceReady((GlideDrawable) resource, animation);
        }
    }

    /**
     * Caches the activity supplier carried by the event for UberClickListener.
     */
    @Subscribe
    public final void onActivityListener(ActivityHolder activity) {
        supplyActivityListener = activity.getActivitySupplier();
    }

    /**
     * Only stores the theme; it is read at bind and icon-load time, so buttons already built keep
     * their old colors until rebuilt.
     */
    @Subscribe
    public final void onThemeChanged(ThemeHolder themeEvent) {
        theme = themeEvent.getTheme();
    }

}
