// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** What a part of a chart (axis, legend) shares: whether it shows, its typeface and text size. */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected Typeface typeface = Typeface.DEFAULT;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /** Text size in dp. */
    public float getTextSize() {
        return textSize;
    }
}
