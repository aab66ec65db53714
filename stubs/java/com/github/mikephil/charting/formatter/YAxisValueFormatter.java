// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Writes a label of a value axis. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
