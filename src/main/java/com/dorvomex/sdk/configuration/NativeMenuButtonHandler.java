/*
 * Lets JavaScript ask native code for the menu button of a POI. The constructor registers this
 * object with the JavaScript environment through a JavaScriptProxyObject. menuButton converts the
 * POI JSON into a DefaultPOI, passes it to the app's MapView.MenuButtonHandler and returns the
 * result serialized with Gson.
 */
package com.dorvomex.sdk.configuration;

import com.google.gson.Gson;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.implementation.DefaultPOI;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.view.MapView;

public class NativeMenuButtonHandler {

    /**
     * Both fields are transient, so Gson leaves them out when it serializes this object.
     */
    private final transient JavaScriptProxyObject javaScriptProxyObject;

    private final transient MapView.MenuButtonHandler menuButtonHandler;

    public NativeMenuButtonHandler(JavaScriptEnvironment javaScriptEnvironment,
                                   MapView.MenuButtonHandler menuButtonHandler) {
        javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, this,
                "dorvomex.maps.NativeMenuButtonForPoiPopupHandler");
        this.menuButtonHandler = menuButtonHandler;
    }

    @SuppressWarnings("UnusedDeclaration")
    public String menuButton(String poiJsonString) {
        POI poi = new Gson().fromJson(poiJsonString, DefaultPOI.class);
        return new Gson().toJson(menuButtonHandler.menuButton(poi));
    }

    /**
     * Returns the uuid of the proxy object created in the constructor.
     */
    @SuppressWarnings("UnusedDeclaration")
    public String getUuid() { return javaScriptProxyObject.uuid; }

}
