// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.components;

/** The axis of the x labels (bottom of a bar chart, left of a horizontal one). */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private int labelsToSkip = 0;

    /** Labels are always drawn at the bottom (left of a horizontal chart). */
    public void setPosition(XAxisPosition position) {
    }

    /** Draws one label, then skips this many. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(count, 0);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
