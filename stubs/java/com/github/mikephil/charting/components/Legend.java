// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; every chart of the app disables it, and this stand-in draws none. */
public class Legend extends ComponentBase {
}
