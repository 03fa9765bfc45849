/*
 * An empty class that holds no state and defines no behaviour.
 */
package com.renribex.mobile.core;

public class NoOpEvent {
}
