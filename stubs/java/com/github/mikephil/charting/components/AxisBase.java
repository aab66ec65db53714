// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** An axis: its line and its labels. Grid lines are never drawn by this stand-in. */
public abstract class AxisBase extends ComponentBase {

    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected int axisLineColor = Color.GRAY;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return enabled && drawLabels;
    }
}
