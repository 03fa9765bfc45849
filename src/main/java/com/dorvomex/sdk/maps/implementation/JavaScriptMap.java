/*
 * Java-side proxy for a map that lives in the JavaScript environment: each setter forwards its
 * arguments by name through javaScriptProxyObject, and overlays are built as JavaScriptCircle and
 * JavaScriptMarker proxies that share that same object. The proxy object is attached only by
 * JavaScriptMapDeserializer, and only when the JSON it reads carries a uuid. Change events come
 * back to Java through a wrapped listener that calls a named method by reflection.
 */
package com.dorvomex.sdk.maps.implementation;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyInitializedOnJavaScriptSide;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.implementation.overlay.JavaScriptCircle;
import com.dorvomex.sdk.maps.implementation.overlay.JavaScriptMarker;
import com.dorvomex.sdk.maps.model.Circle;
import com.dorvomex.sdk.maps.model.Flight;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.Position;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;

public class JavaScriptMap implements JavaScriptProxyInitializedOnJavaScriptSide {
    private transient JavaScriptProxyObject javaScriptProxyObject;
    
    public Circle addCircle(Circle.Options options, final String callbackFunctionName) {
        // The circle shares this map's proxy object, so it talks to the same JavaScript map;
        // callbackFunctionName is passed on unchanged.
        return new JavaScriptCircle(javaScriptProxyObject, options, callbackFunctionName);
    }

    public Marker addMarker(Marker.Options options, final String callbackFunctionName, final String failFunctionName) {
        // Like addCircle, the marker reuses this map's proxy; both function names are passed on
        // unchanged.
        return new JavaScriptMarker(javaScriptProxyObject, options, callbackFunctionName, failFunctionName);
    }
    
    public void setRadius(Double radius) {
        javaScriptProxyObject.callJavaScriptMethod(
                "setRadius",
                radius);    
    }

    public void setCenterPosition(Position position) {
        javaScriptProxyObject.callJavaScriptMethod(
                "setCenterPositionForNativeApp",
                position);
    }
    
    public void setFlights(Collection<Flight> flights){

        javaScriptProxyObject.callJavaScriptMethod(
               "setFlights",
               flights);
    }

    public void setPOILabel(String poiId, String poiLabel) {
        javaScriptProxyObject.callJavaScriptMethod(
           "setPOILabel",
            poiId,
            poiLabel);
    }

    public void setRelevantPOIs(Collection<String> poiIdsToHide) {
        javaScriptProxyObject.callJavaScriptMethod(
           "setRelevantPOIs",
           poiIdsToHide);
    }
    
    public void setFloorId(String floorId) {
        javaScriptProxyObject.callJavaScriptMethod(
           "setFloorId",
           floorId);
    }
    
    public void setMapView(JavaScriptMapView mapView) {
        javaScriptProxyObject.callJavaScriptMethod(
                "setMapView",
                "uuid:" + mapView.getUuid());
    }

    public JavaScriptMapView createJavaScriptMapView() {
        // The new view is tied to this map by receiving this proxy's environment and uuid.
        return new JavaScriptMapView(javaScriptProxyObject.getJavaScriptEnvironment(), javaScriptProxyObject.uuid);
    }

    public void setOnSecretTermEnteredListener(final DefaultMap.OnSecretTermEnteredListener listener) {
        // Registered without a uuid argument, unlike the venue's listener registrations.
        javaScriptProxyObject.callJavaScriptMethod(
            "addListenerForNativeApp",
            "secretTermEntered",
            javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, DefaultMap.OnSecretTermEnteredListener.class));
    }

    interface InternalChangeEventListener {
        void onChangeEvent(Object oldValue, Object newValue);
    }

    /**
     * objectToCall must declare methodName itself, since getDeclaredMethod ignores inherited
     * methods, with one parameter whose type is exactly newValue's runtime class; for example a
     * Double newValue needs a method taking Double, not double or Number.
     */
    public void addChangeEventListener(final String event, final Object objectToCall, final String methodName) {
        javaScriptProxyObject.callJavaScriptMethod(
            "addListenerForNativeApp",
            event,
            javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                new InternalChangeEventListener() {
                    @Override
                    public void onChangeEvent(Object oldValue, Object newValue) {
                        Logger.debug(event + " changed to " + newValue);

                        try {
                            // With a null objectToCall the event is only logged.
                            if (objectToCall != null) {
                                Class[] paramsClass = new Class[1];
                                // A null newValue throws here; like a missing method or a failing
                                // invoke, it is caught below and logged, never rethrown to the
                                // JavaScript side.
                                paramsClass[0] = newValue.getClass();
                                Method method = objectToCall.getClass().getDeclaredMethod(methodName, paramsClass);
                                method.invoke(objectToCall, newValue);
                            }
                        } catch (Exception exception) {
                            Logger.error("ChangeEventListener Failed : " + exception);
                        }
                    }
                },
                InternalChangeEventListener.class));
    }

    /**
     Provides a {@link TypeAdapter} for reading a {@link JavaScriptMap} proxy from JSON
     */
    public static class JavaScriptMapDeserializer extends TypeAdapter<JavaScriptMap> {
        private JavaScriptEnvironment javaScriptEnvironment;

        /**
         * The environment is kept so that every map read by this adapter gets a proxy bound to it.
         */
        public JavaScriptMapDeserializer(JavaScriptEnvironment javaScriptEnvironment) {
            super();

            this.javaScriptEnvironment = javaScriptEnvironment;
        }

        @Override
        public JavaScriptMap read(JsonReader jsonReader) throws IOException {
            // Without a uuid field in the JSON, the returned map keeps a null proxy object.
            JavaScriptMap javaScriptMap = new JavaScriptMap();

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("uuid")) {
                    // The map itself is handed to its proxy together with the uuid read from JSON;
                    // if uuid appears twice, the later value replaces the first proxy.
                    javaScriptMap.javaScriptProxyObject = new JavaScriptProxyObject(this.javaScriptEnvironment, javaScriptMap, 0, jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();

            return javaScriptMap;
        }

        @Override
        public void write(JsonWriter out, JavaScriptMap value) throws IOException {
            // This will never be called since we are not sending this back.

            throw new IOException("Shouldn't get here");
        }
    }
}
