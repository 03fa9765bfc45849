/*
 * Provides a FrameLayout map view that forwards nearly every setting and command to a
 * MapViewController, together with the listener interfaces, button definition types and mode enum
 * that callers use with it. The controller field is set only by MapView.Builder.build, so the
 * delegating methods need a view that came from that builder. After assigning it, build calls
 * setup, which registers one internal radius wrapper and one internal center wrapper with the
 * controller. Each wrapper caches the reported value on the view and then passes it on to an
 * optional user listener. Getters read those caches, while setters go to the controller, so a new
 * value shows up in a getter only after the controller reports it back.
 */
package com.dorvomex.sdk.maps.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.internal.maps.view.ThemedContext;
import com.dorvomex.sdk.maps.model.Airport;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.ThemeBuilder;

import java.util.List;
import java.util.UUID;

/**
 * A custom {@link android.view.View View} class that can display a map
 */
public class MapView extends FrameLayout
{
    /**
     * No constructor sets controller or calls setup; both happen only in Builder.build.
     */
    public MapView(Context context)
    {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setOnSupplyCurrentActivityListener(OnSupplyCurrentActivityListener onSupplyCurrentActivityListener)
    {
        controller.setOnSupplyCurrentActivityListener(onSupplyCurrentActivityListener);
    }

        public interface OnSupplyCurrentActivityListener
    {
        Activity onSupplyCurrentActivity();
    }

    public Map getMap()
    {
        return controller.getMap();
    }

    public void showAllWidgets()
    {
        controller.hide();
    }

    public void hideAllWidgets()
    {
        controller.show();
    }

    public void showMissingPOIInfo()
    {
        controller.clearSelection();
    }

    public void hideMissingPOIInfo()
    {
        controller.zoomIn();
    }

    public void cancelUserNavigation()
    {
        controller.zoomOut();
    }

    public void showNavigation(Position fromPosition, Position toPosition)
    {
        controller.setBounds(fromPosition, toPosition);
    }

    public interface OnReadyListener
    {
        void onReady();
    }

    public void setOnReadyListener(OnReadyListener onReadyListener)
    {
        controller.setOnReadyListener(onReadyListener);
    }

    public void setOnModeChangedListener(OnModeChangedListener onModeChangedListener)
    {
        controller.setOnModeChangedListener(onModeChangedListener);
    }

    public void setOnClickAtPositionListener(OnClickAtPositionListener onClickAtPositionListener)
    {
        controller.setOnClickAtPositionListener(onClickAtPositionListener);
    }

    public void setOnClickPoiListener(OnClickPoiListener onClickPoiListener)
    {
        controller.setOnClickPoiListener(onClickPoiListener);
    }

    /**
     * Registered with the controller in setup, it is the only writer of MapView.radius, so the
     * cache stays filled even when no user listener is set.
     */
    private class InternalOnRadiusChangedListener implements OnRadiusChangedListener
    {
        /**
         * Null until setOnRadiusChangedListener supplies one; while null, changes are still cached
         * but nobody is told.
         */
        private OnRadiusChangedListener userOnRadiusChangedListener = null;

        public OnRadiusChangedListener getUserOnRadiusChangedListener()
        {
            return userOnRadiusChangedListener;
        }

        public void setUserOnRadiusChangedListener(OnRadiusChangedListener userOnRadiusChangedListener)
        {
            this.userOnRadiusChangedListener = userOnRadiusChangedListener;
        }

        @Override
        public void onRadiusChanged(Double radius)
        {
            // Caching before forwarding means a user listener that calls getRadius inside its
            // callback already sees the new value.
            MapView.this.radius = radius;
            // The outer view's wrapper is this same object, so the check and the call read the
            // listener this instance holds.
            if (MapView.this.getInternalOnRadiusChangedListener().getUserOnRadiusChangedListener() != null)
            {
                MapView.this.getInternalOnRadiusChangedListener().getUserOnRadiusChangedListener().onRadiusChanged(radius);
            }
        }
    }

    /**
     * Created once with the view, so a user listener can be set or replaced before or after build
     * without re-registering anything with the controller.
     */
    private InternalOnRadiusChangedListener internalOnRadiusChangedListener = new InternalOnRadiusChangedListener();

    private InternalOnRadiusChangedListener getInternalOnRadiusChangedListener()
    {
        return internalOnRadiusChangedListener;
    }

    /**
     * Swaps only the forwarded target; passing null stops notifications but leaves radius caching
     * running.
     */
    public void setOnRadiusChangedListener(OnRadiusChangedListener editOnRadiusChangedListener)
    {
        getInternalOnRadiusChangedListener().setUserOnRadiusChangedListener(editOnRadiusChangedListener);
    }

    /**
     * Registered with the controller in setup, it is the only writer of MapView.centerPosition,
     * caching each reported center before notifying the optional user listener.
     */
    private class InternalOnCenterPositionChangedListener implements OnCenterPositionChangedListener
    {
        /**
         * Null until setOnCenterPositionChangedListener supplies one; while null, the center is
         * still cached.
         */
        private OnCenterPositionChangedListener userOnCenterPostionChangedListener = null;

        public OnCenterPositionChangedListener getUserOnCenterPostionChangedListener()
        {
            return userOnCenterPostionChangedListener;
        }

        public void setUserOnCenterPostionChangedListener(OnCenterPositionChangedListener userOnCenterPostionChangedListener)
        {
            this.userOnCenterPostionChangedListener = userOnCenterPostionChangedListener;
        }

        @Override
        public void onCenterPositionChanged(Position position)
        {
            // Cached before the user listener runs, so getCenterPosition is already current inside
            // that callback.
            MapView.this.centerPosition = position;
            if (MapView.this.getInternalCenterPositionChangedListener().getUserOnCenterPostionChangedListener() != null)
            {
                MapView.this.getInternalCenterPositionChangedListener().getUserOnCenterPostionChangedListener().onCenterPositionChanged(position);
            }
        }
    }

    /**
     * A single wrapper per view, which is why replacing the user listener never touches the
     * controller.
     */
    private InternalOnCenterPositionChangedListener internalCenterPositionChangedListener = new InternalOnCenterPositionChangedListener();

    private InternalOnCenterPositionChangedListener getInternalCenterPositionChangedListener()
    {
        return internalCenterPositionChangedListener;
    }

    /**
     * Passing null silences notifications without stopping the center from being cached.
     */
    public void setOnCenterPositionChangedListener(OnCenterPositionChangedListener onCenterPositionChangedListener)
    {
        getInternalCenterPositionChangedListener().setUserOnCenterPostionChangedListener(onCenterPositionChangedListener);
    }

    /**
     * Must run after controller is assigned, because it registers on it; without this call
     * getRadius and getCenterPosition would stay null and no user listener would fire.
     */
    private void setup()
    {
        controller.setOnCenterPositionChangedListener(getInternalCenterPositionChangedListener());
        controller.setOnRadiusChangedListener(getInternalOnRadiusChangedListener());
    }

    //
//    Interfaces
//
    public interface OnCenterPositionChangedListener
    {
        void onCenterPositionChanged(Position centerPosition);
    }

    public interface OnRadiusChangedListener
    {
        void onRadiusChanged(Double zoom);
    }

    /**
     * Assigned only by Builder.build; until then every delegating method dereferences null.
     */
    private MapViewController controller;

    public void setTheme(Theme theme)
    {
        controller.setTheme(theme);
    }

    public ThemeBuilder themeBuilder()
    {
        return controller.getThemeBuilder();
    }


    //
//    Radius
//
    private Double radius;

    /**
     * Returns the last radius the controller reported, or null before its first report.
     */
    public Double getRadius()
    {
        return radius;
    }

    /**
     * Sent to the controller as a zoom value without touching the cached radius, which updates
     * only when the controller calls back.
     */
    public void setRadius(double radius)
    {
        controller.setZoom(radius);
    }

    //
//    CenterPosition
//
    private Position centerPosition;

    /**
     * Returns the last center the controller reported, or null before its first report.
     */
    public Position getCenterPosition()
    {
        return centerPosition;
    }

    /**
     * The cached center is left alone here; it changes only once the controller reports the new
     * center.
     */
    public void setCenterPosition(Position centerPosition)
    {
        controller.setCenter(centerPosition);
    }

    /**
     * @hide
     */
    public void setPositioningEnabled(Airport airport, boolean on)
    {
        controller.setAirport(airport, on);
    }


    /**
     * Builds the controller through the superclass, then links the controller and its view to each
     * other so the view's delegating methods work.
     */
    public static final class Builder extends MapViewController.Builder
    {
        /**
         * Prepare to build an {@link MapViewController} featuring a custom built-in {@link android.view.View}
         *
         * @param context The {@link android.content.Context} for creating the built-in
         *                {@link android.view.View} with
         */
        public Builder(ThemedContext context)
        {
            // Inflates with the themed context's LayoutInflater into a fresh LinearLayout created
            // from the same context.
            this(LayoutInflater.from(context), new LinearLayout(context));
        }

        private Builder(LayoutInflater inflater, ViewGroup container)
        {
            super(inflater, container);
        }

        /**
         * Builds the controller and wires it into its {@link MapView}.
         *
         * @return The built {@link MapViewController}
         */
        @Override
        public final MapViewController build()
        {
            // The superclass creates the controller and its view; the steps below must follow, in
            // this order.
            MapViewController controller = super.build();

            // The view the controller returns is the MapView instance that gets wired up here.
            MapView mapView = controller.getView();
            // Assigned before setup, because setup registers the internal listeners on this
            // controller.
            mapView.controller = controller;
            mapView.setup();

            return controller;
        }
    }

    public void setExtraButtonsForPoiPopupHandler(ExtraButtonsForPoiPopupHandler extraButtonsForPoiPopupHandler)
    {
        controller.setExtraButtonsForPoiPopupHandler(extraButtonsForPoiPopupHandler);
    }

    public void setOnExtraButtonForPoiPopupClickedListener(OnExtraButtonForPoiPopupClickedListener onExtraButtonForPoiPopupClickedListener)
    {
        controller.setOnExtraButtonForPoiPopupClickedListener(onExtraButtonForPoiPopupClickedListener);
    }

    public void setMenuButtonHandler(MenuButtonHandler menuButtonHandler)
    {
        controller.setMenuButtonHandler(menuButtonHandler);
    }

    public void setOnMenuButtonClickedListener(OnMenuButtonClickedListener onMenuButtonClickedListener)
    {
        controller.setOnMenuButtonClickedListener(onMenuButtonClickedListener);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setOnPoiUrlClickedListener(OnPoiUrlClickedListener onPoiUrlClickedListener)
    {
        controller.setOnPoiUrlClickedListener(onPoiUrlClickedListener);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setOnPoiPhoneClickedListener(OnPoiPhoneClickedListener onPoiPhoneClickedListener)
    {
        controller.setOnPoiPhoneClickedListener(onPoiPhoneClickedListener);
    }

    public interface OnClickPoiListener
    {
        void onClickPoi(Position position, String s);
    }

    // Custom Buttons, Start

    public interface ExtraButtonsForPoiPopupHandler
    {
        /**
         * Each instance gets a fresh random UUID when it is constructed, so two definitions with
         * the same text and url still differ by uuid.
         */
        class ButtonDefinition
        {
            public final String text;
            public final String url;
            public final String uuid;

            public ButtonDefinition(String text, String url)
            {
                this.text = text;
                this.url = url;
                this.uuid = UUID.randomUUID().toString();
            }
        }

        /**
         * Called with a POI to supply the definitions for that POI's popup.
         */
        List<ButtonDefinition> extraButtonsForPoiPopup(POI poi);
    }

    public interface OnExtraButtonForPoiPopupClickedListener
    {
        /**
         * Receives the POI together with the exact definition that was clicked, so its uuid can be
         * matched against the ones created earlier.
         */
        void onExtraButtonForPoiPopupClicked(POI poi, ExtraButtonsForPoiPopupHandler.ButtonDefinition buttonDefinition);
    }

    /**
     * @deprecated Use ExtraButtonsForPoiPopupHandler and OnExtraButtonForPoiPopupClickedListener instead
     */
    @Deprecated
    public interface OnPoiUrlClickedListener
    {
        void onPoiUrlClicked(String url);
    }

    /**
     * Both fields hold the given string unchanged, so one value can be read as either a phone or a
     * url.
     */
    public class WrappedString
    {
        public final String phone;
        public final String url;

        public WrappedString(String s)
        {
            this.phone = s;
            this.url = s;
        }
    }

    /**
     * @deprecated Use ExtraButtonsForPoiPopupHandler and OnExtraButtonForPoiPopupClickedListener instead
     */
    @Deprecated
    public interface OnPoiPhoneClickedListener
    {
        void onPoiPhoneClicked(String phone);
    }

    // Custom Buttons, Stop

    public interface MenuButtonHandler
    {
        /**
         * Like ButtonDefinition, every instance carries its own random UUID created on
         * construction.
         */
        class MenuButtonDefinition
        {
            public final String text;
            public final String url;
            public final String uuid;

            public MenuButtonDefinition(String text, String url)
            {
                this.text = text;
                this.url = url;
                this.uuid = UUID.randomUUID().toString();
            }
        }

        /**
         * Called with a POI to supply its menu button definitions.
         */
        List<MenuButtonDefinition> menuButton(POI poi);
    }

    public interface OnMenuButtonClickedListener
    {
        /**
         * Gets back the same definition object, so its uuid identifies the clicked button.
         */
        void onMenuButtonClicked(POI poi, MenuButtonHandler.MenuButtonDefinition menuButtonDefinition);
    }

    public interface OnClickAtPositionListener
    {
        void onClickAtPosition(Position position);
    }

    public interface OnModeChangedListener
    {
        void onModeChanged(Mode mode);
    }

    /**
     * Describes the various modes the {@link MapView} goes through depending on the user's interaction with it.
     */
    public enum Mode
    {
        /**
         * Each public mode wraps exactly one MapModeHolder mode, and facadeFromUnderlying maps
         * back by that pairing.
         */
        Normal(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.Normal),
        POI(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.POI),
        Navigation(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.Navigation),
        FlightStatus(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.FlightStatus),
        LevelSelector(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.LevelSelector),
        Directions(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.Directions),
        NavigationSummary(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode.NavigationSummary);

        /**
         * Set once by the constructor from the constant's declaration and only read by
         * facadeFromUnderlying.
         */
        private com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode underlyingMode;

        Mode(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode underlyingMode)
        {
            this.underlyingMode = underlyingMode;
        }

        /**
         * Scans the seven constants in declaration order and compares references with ==; for
         * example MapModeHolder.Mode.Directions returns Directions, while null or a mode no
         * constant wraps falls through to null, so callers must handle a null result.
         */
        public static Mode facadeFromUnderlying(com.dorvomex.sdk.internal.maps.results.MapModeHolder.Mode underlyingMode)
        {
            for (Mode mode : Mode.values())
            {
                if (underlyingMode == mode.underlyingMode)
                {
                    return mode;
                }
            }

            // Should never get here
            return null;
        }
    }

    public void showPoiPopup(String poiID)
    {
        controller.setFilter(poiID);
    }

    public void closePoiPopup()
    {
        controller.reset();
    }

    public boolean onBackPressed()
    {
        return controller.isReady();
    }

    public void close()
    {
        controller.refresh();
    }

    public String getUuid()
    {
        return controller.getVenueId();
    }

    public void showSearchResults(String query)
    {
        controller.setLocale(query);
    }
}
