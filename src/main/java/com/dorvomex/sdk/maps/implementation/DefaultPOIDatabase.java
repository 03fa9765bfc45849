/*
 * Gives POI lookups by id through a JavaScript proxy object named at construction. loadPOI calls
 * the JavaScript method with the id and a generated callback, and that callback passes the loaded
 * DefaultPOI on to the caller's listener. The result comes back asynchronously.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyInitializedOnJavaScriptSide;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.POIDatabase;

public class DefaultPOIDatabase implements JavaScriptProxyInitializedOnJavaScriptSide, POIDatabase {
    private transient JavaScriptProxyObject javaScriptProxyObject;

    DefaultPOIDatabase(JavaScriptEnvironment javaScriptEnvironment, String name) {
        // The proxy is created with this object, 0 and the given name in the environment.
        javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, this, 0, name);
    }

    @Override
    public void loadPOI(String poiId, final OnLoadPoiListener listener) {
        // The internal listener takes the concrete DefaultPOI and hands it on unchanged, so the
        // caller sees it as a POI.
        javaScriptProxyObject.callJavaScriptMethod("loadPOIForNativeApp", poiId, javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(new InternalOnLoadPoiListener() {
            @Override
            public void onLoadPoi(DefaultPOI poi) {
                listener.onLoadPoi(poi);
            }
        }, InternalOnLoadPoiListener.class));
    }

    interface InternalOnLoadPoiListener {
        void onLoadPoi(DefaultPOI poi);
    }
}
