// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.utils;

/** The chart's drawing area, handed to value formatters; the app's formatters read nothing from it. */
public class ViewPortHandler {
}
