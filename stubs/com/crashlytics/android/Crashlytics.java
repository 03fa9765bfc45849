/*
 * Stand-in for the Crashlytics crash-reporting kit, which no registry serves here. It reports
 * nothing: the app only hands it to Fabric.with at start.
 */
package com.crashlytics.android;

public class Crashlytics {
}
