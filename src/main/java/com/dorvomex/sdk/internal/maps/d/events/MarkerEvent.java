/*
 * Carries no fields or behaviour, so an instance holds no data.
 */
package com.dorvomex.sdk.internal.maps.d.events;

public class MarkerEvent
{
}
