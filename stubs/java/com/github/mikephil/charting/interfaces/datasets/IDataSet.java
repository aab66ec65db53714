// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A series of entries whose values may be drawn beside them. */
public interface IDataSet<T extends Entry> {

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
