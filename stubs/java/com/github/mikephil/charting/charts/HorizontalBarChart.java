// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/** A bar chart on its side: x index 0 at the bottom, labels at the left, values right of the bars. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontal = true;
    }
}
