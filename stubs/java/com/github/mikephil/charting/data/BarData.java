// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The x labels of a bar chart and its one data set. */
public class BarData {

    private final List<String> xVals;
    private final List<BarDataSet> dataSets;
    private float valueTextSize = 9f;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = Collections.singletonList(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** Size of the value texts in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
