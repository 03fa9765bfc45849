package com.dorvomex.sdk.javascriptintegration;

/**
 * Marker interface with no methods; it is recognised by type alone.
 */
public interface JavaScriptProxyInitializedOnJavaScriptSide {
    // A JavaScriptProxy object that has a constructor that runs on the JavaScript side should implement this.
}
