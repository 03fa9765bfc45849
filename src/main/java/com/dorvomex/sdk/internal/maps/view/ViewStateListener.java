/*
 * Lets a component be reset and asked whether it is ready.
 */
package com.dorvomex.sdk.internal.maps.view;

public interface ViewStateListener
{
    void reset();
    boolean isReady();
}
