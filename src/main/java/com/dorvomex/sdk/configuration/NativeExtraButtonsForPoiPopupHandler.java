/*
 * Lets JavaScript ask native code which extra buttons to show in a POI popup. The constructor
 * registers this object with the JavaScript environment through a JavaScriptProxyObject.
 * extraButtonsForPoiPopup turns the POI JSON it receives into a DefaultPOI, calls the app's
 * handler and returns the handler's result as a JSON string.
 */
package com.dorvomex.sdk.configuration;

import com.google.gson.Gson;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.implementation.DefaultPOI;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.view.MapView;

public class NativeExtraButtonsForPoiPopupHandler {

    /**
     * Both fields are transient, so Gson, which skips transient fields by default, does not
     * serialize the proxy or the handler along with this object.
     */
    private final transient JavaScriptProxyObject javaScriptProxyObject;

    private final transient MapView.ExtraButtonsForPoiPopupHandler extraButtonsForPoiPopupHandler;

    public NativeExtraButtonsForPoiPopupHandler(JavaScriptEnvironment javaScriptEnvironment,
                                                MapView.ExtraButtonsForPoiPopupHandler extraButtonsForPoiPopupHandler) {
        javaScriptProxyObject = new JavaScriptProxyObject(javaScriptEnvironment, this,
                "dorvomex.maps.NativeExtraButtonsForPoiPopupHandler");
        this.extraButtonsForPoiPopupHandler = extraButtonsForPoiPopupHandler;
    }

    @SuppressWarnings("UnusedDeclaration")
    public String extraButtonsForPoiPopup(String poiJsonString) {
        POI poi = new Gson().fromJson(poiJsonString, DefaultPOI.class);
        return new Gson().toJson(extraButtonsForPoiPopupHandler.extraButtonsForPoiPopup(poi));
    }

    /**
     * Returns the uuid of the proxy object created in the constructor.
     */
    @SuppressWarnings("UnusedDeclaration")
    public String getUuid() { return javaScriptProxyObject.uuid; }

}
