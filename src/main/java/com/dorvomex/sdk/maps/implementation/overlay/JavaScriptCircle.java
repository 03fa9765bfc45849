package com.dorvomex.sdk.maps.implementation.overlay;

import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.Circle;

/**
 * Circle drawn through a JavaScript "dorvomex.maps.Circle" object; the proxy is transient so it
 * is left out of serialization.
 */
public class JavaScriptCircle extends AbstractCircle {
    private final transient JavaScriptProxyObject javaScriptProxyObject;
    public final String coordinationId;

    public JavaScriptCircle(JavaScriptProxyObject circleCollectionToBeDisposed, Circle.Options options, String coordinationId) {
        super(options);

        this.coordinationId = coordinationId;

        // Created in the same JavaScript environment as the collection so the "uuid:" reference
        // below resolves there.
        javaScriptProxyObject = new JavaScriptProxyObject(circleCollectionToBeDisposed.getJavaScriptEnvironment(), this, "dorvomex.maps.Circle", this.options);

        // Associate this newly-created circle with the map in question

        javaScriptProxyObject.callJavaScriptMethod("setMap", "uuid:" + circleCollectionToBeDisposed.uuid);
    }

    @Override
    protected void setValues() {
        // Sends the whole options object, not just the changed field.
        javaScriptProxyObject.callJavaScriptMethod("setValues", options);
    }

    @Override
    public void remove() {
        // Detach from the map by setting it to null
        javaScriptProxyObject.callJavaScriptMethod("setMap", new Object [] { null} );
        // Pushes the options again after the circle is detached from its map.
        setValues();
    }

}
