/*
 * Mirrors a map object that lives in a JavaScript environment, so native code can drive it and
 * receive its events. Commands go out through the proxy's callJavaScriptMethod, naming the
 * JavaScript method and its arguments. Events come back through addListeners, which wraps internal
 * listener objects as generated JavaScript functions; each one dispatches to whichever public
 * MapView listener field is set when the event arrives. A view is either created fresh by the
 * public constructor or rebuilt from a JSON uuid by the nested Gson TypeAdapter. Gson skips all
 * the transient fields.
 */
package com.dorvomex.sdk.maps.implementation;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.configuration.NativeExtraButtonsForPoiPopupHandler;
import com.dorvomex.sdk.configuration.NativeMenuButtonHandler;
import com.dorvomex.sdk.ibeacon.BeaconReading;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.UIConfiguration;
import com.dorvomex.sdk.maps.view.MapView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class JavaScriptMapView {
    /**
     * Shared with every native handler this view creates; final and set by both constructors.
     */
    private final transient JavaScriptEnvironment javaScriptEnvironment;
    /**
     * Every forwarding method dereferences this, so it must be assigned, by the public constructor
     * or by the deserializer, before any call.
     */
    private transient JavaScriptProxyObject javaScriptProxyObject;
    /**
     * Replaced on each setExtraButtonsForPoiPopupHandler call; the field keeps the Java object
     * referenced while JavaScript holds only its uuid string.
     */
    private transient NativeExtraButtonsForPoiPopupHandler nativeExtraButtonsForPoiPopupHandler;
    private transient NativeMenuButtonHandler nativeMenuButtonHandler;
    /**
     * Becomes true when the JavaScript "ready" event arrives, or at once for deserialized views;
     * setOnReadyListener uses it to notify listeners that are registered late.
     */
    transient boolean isReady = false;
    /**
     * These listener fields are read at event time rather than captured in addListeners, so
     * setting or clearing one later takes effect on the next event; a null field means that event
     * is ignored beyond logging.
     */
    transient MapView.OnReadyListener onReadyListener;
    transient MapView.OnClickAtPositionListener onClickAtPositionListener;
    transient MapView.OnExtraButtonForPoiPopupClickedListener onExtraButtonForPoiPopupClickedListener;
    transient MapView.OnMenuButtonClickedListener onMenuButtonClickedListener;
    transient MapView.OnSupplyCurrentActivityListener onSupplyCurrentActivityListener;
    transient MapView.OnPoiUrlClickedListener onPoiUrlClickedListener;
    transient MapView.OnPoiPhoneClickedListener onPoiPhoneClickedListener;
    transient MapView.OnClickPoiListener onClickPoiListener;
    transient MapView.OnRadiusChangedListener onRadiusChangedListener;
    transient MapView.OnCenterPositionChangedListener onCenterPositionChangedListener;

    // package-level visibility
    final void urlActivityStarted(StartRequestActivity activity) {
        // The "url" entry of the request data is launched as an ACTION_VIEW intent, so the
        // receiving app is chosen by Android.
        String url = activity.data.get("url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        // The supplier is called twice, once for the check and once to start, so it must return
        // the same activity both times; this method also expects onSupplyCurrentActivityListener
        // to be non-null, which the start-activity handler checks first.
        if (onSupplyCurrentActivityListener.onSupplyCurrentActivity() != null) {
            onSupplyCurrentActivityListener.onSupplyCurrentActivity().startActivity(intent);
        } else {
            Logger.info("A null value was provided when an activity was expected. Ending request to start activity.");
        }
    }

    // package-level
    final void phoneActivityStarted(StartRequestActivity activity) {
        String phone = activity.data.get("phone");
        // ACTION_CALL places the call directly rather than opening the dialer, which on Android
        // needs the CALL_PHONE permission; data "123" becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));

        if (onSupplyCurrentActivityListener.onSupplyCurrentActivity() != null) {
            onSupplyCurrentActivityListener.onSupplyCurrentActivity().startActivity(intent);
        } else {
            Logger.info("A null value was provided when an activity was expected. Ending request to start activity.");
        }
    }

    /**
     * Reads the uuid held by the proxy, so it fails if the proxy was never set.
     */
    public String getUuid() {
        return javaScriptProxyObject.uuid;
    }

    /**
     * Used only by the deserializer: the JavaScript map already exists, so the view starts ready,
     * and the proxy is attached afterwards from the JSON uuid.
     */
    private JavaScriptMapView(JavaScriptEnvironment javaScriptEnvironment) {
        this.javaScriptEnvironment = javaScriptEnvironment;
        this.isReady = true;
    }

    /**
     * Creates the JavaScript map object and passes the variable name as a "uuid:"-prefixed string;
     * the proxy must exist before addListeners runs, because registration goes through it.
     */
    public JavaScriptMapView(JavaScriptEnvironment javaScriptEnvironment, String jsVarName) {
        this.javaScriptEnvironment = javaScriptEnvironment;
        javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, this, "dorvomex.maps.MapView",  "uuid:" + jsVarName, "map");
        addListeners();
    }

    public void setUIConfiguration(UIConfiguration uiConfiguration) {
        javaScriptProxyObject.callJavaScriptMethod("setUIConfiguration", uiConfiguration);
    }

    public void setExtraButtonsForPoiPopupHandler(MapView.ExtraButtonsForPoiPopupHandler extraButtonsForPoiPopupHandler) {
        // The native wrapper is handed to JavaScript as a reference string of the form uuid:<id>,
        // not as a serialized object; each call builds a new wrapper.
        nativeExtraButtonsForPoiPopupHandler = new NativeExtraButtonsForPoiPopupHandler(javaScriptEnvironment,
                extraButtonsForPoiPopupHandler);
        javaScriptProxyObject.callJavaScriptMethod("setExtraButtonsForPoiPopupHandler", "uuid:" + nativeExtraButtonsForPoiPopupHandler.getUuid());
    }

    public void beaconReadings(List<BeaconReading> bles) {
        javaScriptProxyObject.callJavaScriptMethod("beaconReadings", bles);
    }

    public void setMenuButtonHandler(MapView.MenuButtonHandler menuButtonHandler) {
        // Uses the same pattern as the popup handler: build a native wrapper, then pass "uuid:"
        // plus its uuid.
        nativeMenuButtonHandler = new NativeMenuButtonHandler(javaScriptEnvironment, menuButtonHandler);
        javaScriptProxyObject.callJavaScriptMethod("setMenuButtonHandler", "uuid:" + nativeMenuButtonHandler.getUuid());
    }

    public void setOnReadyListener(MapView.OnReadyListener onReadyListener) {
        this.onReadyListener = onReadyListener;
        // If the map is already ready, the new listener fires synchronously inside this call;
        // otherwise it fires later from the ready callback in addListeners.
        if (isReady && (onReadyListener != null)) {
            onReadyListener.onReady();
        }
    }

    public void setOnClickAtPositionListener(MapView.OnClickAtPositionListener onClickAtPositionListener) {
        this.onClickAtPositionListener = onClickAtPositionListener;
    }

    public void setOnExtraButtonForPoiPopupClickedListener(MapView.OnExtraButtonForPoiPopupClickedListener onExtraButtonForPoiPopupClickedListener) {
        this.onExtraButtonForPoiPopupClickedListener = onExtraButtonForPoiPopupClickedListener;
    }

    public void setOnMenuButtonClickedListener(MapView.OnMenuButtonClickedListener onMenuButtonClickedListener) {
        this.onMenuButtonClickedListener = onMenuButtonClickedListener;
    }

    public void setOnSupplyCurrentActivityListener(MapView.OnSupplyCurrentActivityListener onSupplyCurrentActivityListener) {
        this.onSupplyCurrentActivityListener = onSupplyCurrentActivityListener;
    }

    public void setOnPoiUrlClickedListener(MapView.OnPoiUrlClickedListener onPoiUrlClickedListener) {
        this.onPoiUrlClickedListener = onPoiUrlClickedListener;
    }

    public void setOnPoiPhoneClickedListener(MapView.OnPoiPhoneClickedListener onPoiPhoneClickedListener) {
        this.onPoiPhoneClickedListener = onPoiPhoneClickedListener;
    }

    public void setOnClickPoiListener(MapView.OnClickPoiListener onClickPoiListener) {
        this.onClickPoiListener = onClickPoiListener;
    }

    public void setOnRadiusChangedListener(MapView.OnRadiusChangedListener onRadiusChangedListener) {
        this.onRadiusChangedListener = onRadiusChangedListener;
    }

    public void setOnCenterPositionChangedListener(MapView.OnCenterPositionChangedListener onCenterPositionChangedListener) {
        this.onCenterPositionChangedListener = onCenterPositionChangedListener;
    }

    public void setPositioningEnabled(boolean isPositioningEnabled) {
        // Each forwarding method below passes its arguments unchanged to the JavaScript method of
        // the same name; the proxy handles their conversion.
        javaScriptProxyObject.callJavaScriptMethod("setPositioningEnabled", isPositioningEnabled);
    }

    public void showSearchResults(String searchString) {
        javaScriptProxyObject.callJavaScriptMethod("showSearchResults", searchString);
    }

    public void cancelUserNavigation() {
        javaScriptProxyObject.callJavaScriptMethod("cancelUserNavigation");
    }

    public void userClickedMyLocation() {
        javaScriptProxyObject.callJavaScriptMethod("userClickedMyLocation");
    }

    public void closePoiPopup() {
        javaScriptProxyObject.callJavaScriptMethod("closePoiPopup");
    }

    /**
     * Registers eight event names through addListenerForNativeApp, each with a JavaScript function
     * generated from an internal listener instance and its interface class. Both construction
     * paths call this exactly once; a second call would register every handler again.
     */
    private void addListeners() {

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "ready",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnReadyListener() {
                            @Override
                            public void onReady() {
                                Logger.debug("MapView ready");

                                // isReady is set before the user listener runs, so a listener
                                // attached later through setOnReadyListener is notified
                                // immediately instead of waiting for an event that has already
                                // happened.
                                isReady = true;
                                if (onReadyListener != null) {
                                    onReadyListener.onReady();
                                }
                            }
                        },
                        InternalOnReadyListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "click",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnClickListener() {
                            @Override
                            public void onClick(Position position) {
                                Logger.debug("Location clicked: " + position);

                                // Map clicks and POI clicks both use InternalOnClickListener; only
                                // the event name decides which user listener receives the
                                // position.
                                if (onClickAtPositionListener != null) {
                                    onClickAtPositionListener.onClickAtPosition(position);
                                }
                            }
                        },
                        InternalOnClickListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "poi_click",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnClickListener() {
                            @Override
                            public void onClick(Position position) {
                                // The POI id comes from the clicked Position itself, and this log
                                // line dereferences position before the listener check.
                                Logger.debug("POI clicked: " + position.getPoiId());

                                if (onClickPoiListener != null) {
                                    onClickPoiListener.onClickPoi(position, position.getPoiId());
                                }
                            }
                        },
                        InternalOnClickListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "radius_changed",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnRadiusChangedListener() {
                            @Override
                            public void onRadiusChanged(Double oldRadius, Double newRadius) {
                                if (onRadiusChangedListener != null) {
                                    // The old radius is dropped and a null new radius is reported
                                    // as 0, so the event (5.0, null) reaches the listener as 0.
                                    onRadiusChangedListener.onRadiusChanged((newRadius==null?0:newRadius));
                                }
                            }
                        },
                        InternalOnRadiusChangedListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "centerPosition_changed",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnCenterPositionChangedListener() {
                            @Override
                            public void onCenterPositionChanged(Position oldCenterPosition, Position newCenterPosition) {
                                if (onCenterPositionChangedListener != null) {
                                    // Only the new center is passed on; the old center from
                                    // JavaScript is discarded.
                                    onCenterPositionChangedListener.onCenterPositionChanged(newCenterPosition);
                                }
                            }
                        },
                        InternalOnCenterPositionChangedListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "poi-extra-button-clicked",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnExtraButtonForPoiPopupClickedListener() {
                            @Override
                            public void onExtraButtonForPoiPopupClicked(DefaultPOI poi, MapView.ExtraButtonsForPoiPopupHandler.ButtonDefinition data) {

                                // Logging reads poi.getName() and data.text whether or not a
                                // listener is set, so both must be non-null.
                                Logger.debug("Extra button pushed for " + poi.getName() +
                                        " text: " + data.text);

                                if (onExtraButtonForPoiPopupClickedListener != null) {
                                    onExtraButtonForPoiPopupClickedListener.onExtraButtonForPoiPopupClicked(poi, data);
                                }
                            }
                        },
                        InternalOnExtraButtonForPoiPopupClickedListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "poi-menu-button-clicked",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnMenuButtonClickedListener() {
                            @Override
                            public void onMenuButtonClicked(DefaultPOI poi, MapView.MenuButtonHandler.MenuButtonDefinition data) {

                                // Menu button events carry the POI and the menu button definition;
                                // they are forwarded unchanged with no logging.
                                if (onMenuButtonClickedListener != null) {
                                    onMenuButtonClickedListener.onMenuButtonClicked(poi, data);
                                }
                            }
                        },
                        InternalOnMenuButtonClickedListener.class));

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "start-activity",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalOnStartActivityListener() {
                            @Override
                            public void onStartActivity(StartRequestActivity activity) {
                                // Registered url/phone listeners take precedence over starting an activity
                                if( onPoiUrlClickedListener != null && activity.getActivity().equalsIgnoreCase("url")){
                                    onPoiUrlClickedListener.onPoiUrlClicked(activity.getData().get("url"));
                                } else if( onPoiPhoneClickedListener != null && activity.getActivity().equalsIgnoreCase("phone")){
                                    onPoiPhoneClickedListener.onPoiPhoneClicked(activity.getData().get("phone"));
                                }
                                else if (onSupplyCurrentActivityListener != null) {
                                    // Reads the package-visible field directly; it holds the same
                                    // value as getActivity(), matched ignoring case.
                                    if (activity.activity.equalsIgnoreCase("url")) {
                                        urlActivityStarted(activity);
                                    } else if (activity.activity.equalsIgnoreCase("phone")) {
                                        phoneActivityStarted(activity);
                                    }
                                }
                            }
                        },
                        InternalOnStartActivityListener.class));
    }
    
    /**
     * @hide
     */
    public static class JavaScriptMapViewDeserializer extends TypeAdapter<JavaScriptMapView> {
        /**
         * Each view built by read() gets this environment.
         */
        private JavaScriptEnvironment javaScriptEnvironment;

        public JavaScriptMapViewDeserializer(JavaScriptEnvironment javaScriptEnvironment) {
            this.javaScriptEnvironment = javaScriptEnvironment;
        }

        @Override
        public JavaScriptMapView read(JsonReader reader) throws IOException {

            // The private constructor marks the view ready, because the JSON describes a map that
            // already exists in JavaScript.
            JavaScriptMapView javaScriptMapView = new JavaScriptMapView(javaScriptEnvironment);

            reader.beginObject();
            while (reader.hasNext()) {
                String fieldName = reader.nextName();

                // Only the "uuid" field is used; any other field is skipped, so extra JSON content
                // does not break parsing.
                if (fieldName.equals("uuid")) {
                    String uuid = reader.nextString();
                    javaScriptMapView.javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, javaScriptMapView, 0, uuid);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            // Listeners are registered only after the whole object has been read, so the proxy
            // from the uuid field is in place; JSON without "uuid" leaves the proxy null and makes
            // this call fail.
            javaScriptMapView.addListeners();

            return javaScriptMapView;
        }

        @Override
        public void write(JsonWriter out, JavaScriptMapView value) throws IOException {
            // Only deserialization is supported; any attempt to serialize a view through this
            // adapter throws.
            throw new IOException("Shouldn't get here");
        }
    }

    /**
     * These internal interfaces define the shape of each JavaScript callback; their class objects
     * are passed with the instances when the callback functions are generated.
     */
    interface InternalOnReadyListener {
        void onReady();
    }

    interface InternalOnClickListener {
        void onClick(Position position);
    }

    interface InternalOnRadiusChangedListener {
        void onRadiusChanged(Double oldRadius, Double newRadius);
    }

    interface InternalOnCenterPositionChangedListener {
        void onCenterPositionChanged(Position oldCenterPosition, Position newCenterPosition);
    }

    interface InternalOnExtraButtonForPoiPopupClickedListener {
        void onExtraButtonForPoiPopupClicked(DefaultPOI poi, MapView.ExtraButtonsForPoiPopupHandler.ButtonDefinition data);
    }

    interface InternalOnMenuButtonClickedListener {
        void onMenuButtonClicked(DefaultPOI poi, MapView.MenuButtonHandler.MenuButtonDefinition data);
    }

    /**
     * The untyped old and new values suit addChangeEventListener, which resolves the target method
     * by reflection at event time.
     */
    interface InternalChangeEventListener {
        void onChangeEvent(Object oldValue, Object newValue);
    }

    interface InternalOnStartActivityListener {
        void onStartActivity(StartRequestActivity activity);
    }

    public void showNavigation(Position sourcePosition, Position destinationPosition) {
        // Both positions are forwarded as arguments to the JavaScript showNavigation method.
        javaScriptProxyObject.callJavaScriptMethod("showNavigation", sourcePosition, destinationPosition);
    }

    public void showPoiPopup(String onPoiId) {
        // Only the POI id string is sent; JavaScript looks up the POI and opens its popup.
        javaScriptProxyObject.callJavaScriptMethod("showPoiPopup", onPoiId);
    }

    /*
     * Example JSON that maps onto this object:
     * { 
     *     "activity":"url", 
     *     "data":{ 
     *          "url":"..." 
     *     },
     *     "type":"start-activity"
     *  }
     *
     */
    public static class StartRequestActivity {
        /**
         * The request type, compared ignoring case with "url" and "phone"; it is package-visible
         * so the start-activity handler can read it directly.
         */
        final String activity;
        /**
         * Holds the "url" or "phone" entry, depending on the activity type.
         */
        private final HashMap<String, String> data;

        public String getActivity() {
            return activity;
        }

        public HashMap<String, String> getData() {
            return data;
        }

        /**
         * The built request shares the builder's map reference; nothing is copied, so changes made
         * through either getData() are visible to both.
         */
        private StartRequestActivity(Builder builder) {
            activity = builder.activity;
            data = builder.data;
        }

        public static class Builder {
            private final String activity;
            private final HashMap<String, String> data;

            /**
             * Both values are stored as given, and null is not rejected.
             */
            public Builder(String activity, HashMap<String, String> data) {
                this.activity = activity;
                this.data = data;
            }

            public StartRequestActivity build() {
                return new StartRequestActivity(this);
            }

            public HashMap<String, String> getData() {
                return data;
            }
        }
    }

    /**
     * Subscribes to any named JavaScript change event and calls methodName on objectToCall with
     * the new value. For event "zoom" with new value Double 3.0, it looks for methodName(Double)
     * declared directly on objectToCall's class. Inherited methods are not found, and neither is a
     * method that takes primitive double.
     */
    public void addChangeEventListener(final String event,
                                       final Object objectToCall, final String methodName) {

        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", event,
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                        new InternalChangeEventListener() {
                            @Override
                            public void onChangeEvent(Object oldValue, Object newValue) {
                                Logger.debug(event + " changed to " + newValue);

                                try {
                                    if (objectToCall != null) {
                                        Class[] inputArray = new Class[1];
                                        // A null newValue throws here; that failure, a missing
                                        // method, or an inaccessible method is caught below and
                                        // only logged.
                                        inputArray[0] = newValue.getClass();
                                        Method method = objectToCall.getClass().getDeclaredMethod(methodName, inputArray);

                                        // The old value is never passed on; the target method
                                        // receives only the new one.
                                        method.invoke(objectToCall, newValue);
                                    }
                                } catch (Exception e) {
                                    Logger.error("ChangeEventListener Failed : " + e);
                                }

                            }
                        },
                        InternalChangeEventListener.class));
    }

}
