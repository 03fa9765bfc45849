/*
 * Callback pair for an outcome: success receives a mapId string, failure a response string.
 */
package com.dorvomex.sdk.internal.maps.rx;

public interface Callback2 {
    void onSuccess(String mapId);
    void onFailure(String response);
}
