// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/** A value axis: labels from 0 to the axis maximum, the maximum leaving spaceTop percent above the largest bar. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float spaceTop = 10f;
    private int labelCount = 2;
    private YAxisValueFormatter formatter;

    /** Labels are always drawn outside the chart. */
    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    /** The axis always starts at 0. */
    public void setSpaceBottom(float percent) {
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(count, 2);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return formatter == null ? String.valueOf(Math.round(value)) : formatter.getFormattedValue(value, this);
    }
}
