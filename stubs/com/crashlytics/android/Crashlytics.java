/*
 * Stand-in for the Crashlytics kit (crash reporting is not served by any registry): a kit that
 * Fabric.with is handed and that reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
