/*
 * Draws one marker in one map view through a JavaScript proxy object. The constructor creates the
 * JavaScript marker from the options, attaches it to the map named by the collection's uuid, and
 * registers one listener for dragend and one for click. Each listener sends a broadcast that
 * CoordinatingMarker's receivers filter by coordination id. setValues resends the whole options
 * object, and remove detaches the JavaScript marker from its map.
 */
package com.dorvomex.sdk.maps.implementation.overlay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.Position;

/**
 * Marker drawn through a JavaScript "dorvomex.maps.Marker" object; drag and click events come
 * back as local broadcasts carrying the coordination id.
 */
public class JavaScriptMarker extends AbstractMarker {
    private final transient JavaScriptProxyObject javaScriptProxyObject;
    /**
     * Shared by all per-view markers that belong to one coordinating marker.
     */
    private final String coordinationId;
    /**
     * Sent with click broadcasts so that the receiver can tell which map view was clicked.
     */
    final String mapViewUuid;

    public JavaScriptMarker(JavaScriptProxyObject markerCollectionToBeDisposed, Marker.Options options, String coordinationId, String mapViewUuid) {
        super(options);

        this.coordinationId = coordinationId;
        this.mapViewUuid = mapViewUuid;

        // The proxy is built from the same options passed to super, as a dorvomex.maps.Marker in
        // the collection's JavaScript environment.
        javaScriptProxyObject = new JavaScriptProxyObject(markerCollectionToBeDisposed.getJavaScriptEnvironment(), this, "dorvomex.maps.Marker", options);
        // Associate this newly-created marker with the map in question

        javaScriptProxyObject.callJavaScriptMethod("setMap", "uuid:" + markerCollectionToBeDisposed.uuid);

        // drag listener
        InternalDragEndListener originalDragEndListener = new InternalDragEndListener() {
            @Override
            public void onDragEnd(Position position) {
                Intent intent = new Intent();
                intent.setAction(MARKER_MOVED_ACTION);
                // Intent extras carry the position as a JSON string; the receiving side parses it
                // back into a Position with Gson.
                String positionAsJson = new Gson().toJson(position);
                intent.putExtra(MARKER_MOVED_POSITION, positionAsJson);
                // This literal is the same string as COORDINATION_ID, the key the receivers read.
                intent.putExtra("CoordinationId", coordinationId);
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DorvoMex.shared.context);
                localBroadcastManager.sendBroadcast(intent);
            }
        };

        // The proxy turns the Java listener into a callback handle, which addListenerForNativeApp
        // then binds to the dragend event.
        JavaScriptProxyObject.JavaScriptCallbackToFakeClosure invocationId = javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(originalDragEndListener, InternalDragEndListener.class);
        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "dragend", invocationId);

        // click listener
        InternalClickListener originalClickListener = new InternalClickListener() {
            @Override
            public void onClick(Position position) {
                // The Position argument is not used; the broadcast carries only the two ids.
                Intent intent = new Intent();
                intent.setAction(MARKER_CLICKED_ACTION);
                intent.putExtra("CoordinationId", coordinationId);
                // The view's uuid lets CoordinatingMarker find the MapView where the click
                // happened.
                intent.putExtra(MAP_VIEW_UUID, JavaScriptMarker.this.mapViewUuid);
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DorvoMex.shared.context);
                localBroadcastManager.sendBroadcast(intent);
            }
        };
        JavaScriptProxyObject.JavaScriptCallbackToFakeClosure clickInvocationId = javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(originalClickListener, InternalClickListener.class);
        javaScriptProxyObject.callJavaScriptMethod("addListenerForNativeApp", "click", clickInvocationId);
    }

    /**
     * Only detaches the JavaScript marker from its map; the options and the proxy are kept.
     */
    @Override
    public void remove() {
        // Detach from the map by setting it to null
        javaScriptProxyObject.callJavaScriptMethod("setMap", new Object [] { null} );
    }

    @Override
    void setValues() {
        // Sends the whole options object, so one call carries every property set so far.
        javaScriptProxyObject.callJavaScriptMethod("setValues", options);
    }

    /**
     * Java side of the dragend callback, which receives the marker's final position.
     */
    interface InternalDragEndListener {
        void onDragEnd(Position position);
    }

    interface InternalClickListener {
        void onClick(Position position);
    }

    /**
     * Action names and extra keys shared with CoordinatingMarker's receivers; sender and receivers
     * have to use the same strings.
     */
    public static final String MARKER_MOVED_ACTION = "Marker Moved";
    public static final String MARKER_MOVED_POSITION = "Position";
    public static final String COORDINATION_ID = "CoordinationId";
    public static final String MARKER_CLICKED_ACTION = "Marker Clicked";
    public static final String MAP_VIEW_UUID = "MapViewUuid";

}
