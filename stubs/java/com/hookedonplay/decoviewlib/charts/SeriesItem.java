// Stand-in for DecoView (not served by any registry): only what the app calls.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

/** One arc of a DecoView: its colour, its range and where it stands in it. */
public class SeriesItem {

    public enum ChartStyle { STYLE_DONUT }

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int color;
    private final float minValue, maxValue;
    private float position;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        color = builder.color;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        position = builder.initialValue;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getPosition() {
        return position;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    /** Moves the arc to the value and tells the listeners, as at the end of the real animation. */
    public void moveTo(float value) {
        position = Math.max(minValue, Math.min(maxValue, value));
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemAnimationProgress(1f, position);
            listener.onSeriesItemDisplayProgress(1f);
        }
    }

    public static class Builder {
        private final int color;
        private float minValue = 0, maxValue = 100, initialValue = 0;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        /** Every arc is drawn as a donut. */
        public Builder setChartStyle(ChartStyle style) {
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
