// Stand-in for MPAndroidChart 2.x (not served by any registry): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A bar chart: one bar a x index, from 0 up to its value, the x labels under the bars, the values
 * above them and the left axis labels beside them. A tap on a bar tells the listener its entry.
 * No animation, zoom or grid: animateY only redraws.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private BarData data;
    private String description = "";
    private int maxVisibleValueCount = 100;
    private boolean drawValueAboveBar = true;
    private OnChartValueSelectedListener listener;
    /** Bars run from the left edge to the right, x index 0 at the bottom. */
    protected boolean horizontal = false;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data: the chart shows no bars and a tap selects none. */
    public void clear() {
        setData(null);
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Values are written only while the chart has no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    // drawn never: bar shadows, grid background; no touch gesture but the tap
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Only the first data set of the BarData is read, for drawing and for taps alike, unlike
     * MPAndroidChart, which draws every data set and can select an entry in any of them.
     */
    private BarDataSet dataSet() {
        return data == null ? null : data.getDataSets().get(0);
    }

    private int slots() {
        int slots = data.getXVals().size();
        for (BarEntry e : dataSet().getEntries()) {
            slots = Math.max(slots, e.getXIndex() + 1);
        }
        return Math.max(slots, 1);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float maxValue() {
        float max = 0;
        for (BarEntry e : dataSet().getEntries()) {
            max = Math.max(max, e.getVal());
        }
        return max <= 0 ? 1 : max * (1 + axisLeft.getSpaceTop() / 100f);
    }

    private void layoutContent() {
        float pad = dp(6);
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTypeface(xAxis.getTypeface());
        float textHeight = paint.getFontSpacing();
        content.set(pad, pad, getWidth() - pad, getHeight() - pad);
        if (horizontal) {
            float widest = 0;
            for (String label : data.getXVals()) {
                widest = Math.max(widest, paint.measureText(label));
            }
            content.left += widest + pad;
            content.right -= dp(40);
        } else {
            content.top += textHeight;
            content.bottom -= textHeight + pad;
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setTextSize(dp(axisLeft.getTextSize()));
                content.left += paint.measureText(axisLeft.getFormattedLabel(maxValue())) + pad;
            }
            if (axisRight.isDrawLabelsEnabled()) {
                paint.setTextSize(dp(axisRight.getTextSize()));
                content.right -= paint.measureText(axisRight.getFormattedLabel(maxValue())) + pad;
            }
        }
    }

    /** The bar of x index i. */
    private RectF bar(int i, float value) {
        // A negative value is clamped to a bar of zero length in this stub, unlike MPAndroidChart,
        // which draws it downward from the zero line.
        float share = Math.max(value, 0) / maxValue();
        if (horizontal) {
            float slot = content.height() / slots();
            float bottom = content.bottom - i * slot;
            return new RectF(content.left, bottom - slot * 0.85f, content.left + share * content.width(), bottom - slot * 0.15f);
        }
        float slot = content.width() / slots();
        float left = content.left + i * slot;
        return new RectF(left + slot * 0.15f, content.bottom - share * content.height(), left + slot * 0.85f, content.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        if (data == null || dataSet().getEntries().isEmpty()) {
            paint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", dp(6), getHeight() / 2f, paint);
            return;
        }
        layoutContent();
        BarDataSet set = dataSet();
        ValueFormatter formatter = set.getValueFormatter();
        boolean drawValues = set.isDrawValuesEnabled() && set.getEntries().size() <= maxVisibleValueCount;
        for (BarEntry e : set.getEntries()) {
            RectF r = bar(e.getXIndex(), e.getVal());
            paint.setColor(set.getColor());
            canvas.drawRect(r, paint);
            if (drawValues) {
                String text = formatter == null ? String.format("%.1f", e.getVal())
                        : formatter.getFormattedValue(e.getVal(), e, 0, viewPortHandler);
                paint.setColor(Color.DKGRAY);
                paint.setTypeface(null);
                paint.setTextSize(dp(data.getValueTextSize()));
                if (horizontal) {
                    float x = drawValueAboveBar ? r.right + dp(4) : r.right - paint.measureText(text) - dp(4);
                    canvas.drawText(text, x, r.centerY() + paint.getTextSize() / 3, paint);
                } else {
                    float y = drawValueAboveBar ? r.top - dp(3) : r.top + paint.getTextSize() + dp(2);
                    canvas.drawText(text, r.centerX() - paint.measureText(text) / 2, y, paint);
                }
            }
        }
        drawAxes(canvas);
        if (description != null && !description.isEmpty()) {
            paint.setTextSize(dp(9));
            canvas.drawText(description, getWidth() - paint.measureText(description) - dp(6), getHeight() - dp(6), paint);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setColor(xAxis.getAxisLineColor());
        if (xAxis.isDrawAxisLineEnabled()) {
            if (horizontal) {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            } else {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        if (xAxis.isDrawLabelsEnabled()) {
            paint.setTypeface(xAxis.getTypeface());
            paint.setTextSize(dp(xAxis.getTextSize()));
            for (int i = 0; i < data.getXVals().size(); i += xAxis.getLabelsToSkip() + 1) {
                String label = data.getXVals().get(i);
                RectF r = bar(i, 0);
                if (horizontal) {
                    canvas.drawText(label, content.left - paint.measureText(label) - dp(6), r.centerY() + paint.getTextSize() / 3, paint);
                } else {
                    canvas.drawText(label, r.centerX() - paint.measureText(label) / 2, content.bottom + paint.getFontSpacing(), paint);
                }
            }
        }
        if (!horizontal) {
            drawValueLabels(canvas, axisLeft, content.left - dp(4), Paint.Align.RIGHT);
            drawValueLabels(canvas, axisRight, content.right + dp(4), Paint.Align.LEFT);
        }
    }

    private void drawValueLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setTypeface(axis.getTypeface());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            // The labels split the range from zero to the top of the scale into equal steps,
            // unrounded, unlike MPAndroidChart, which rounds the step to a readable interval.
            float value = maxValue() * i / (n - 1);
            canvas.drawText(axis.getFormattedLabel(value), x, content.bottom - content.height() * i / (n - 1), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** A tap selects the bar of the x index under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || listener == null) {
            return true;
        }
        layoutContent();
        float offset = horizontal ? content.bottom - event.getY() : event.getX() - content.left;
        float size = horizontal ? content.height() : content.width();
        int index = (int) Math.floor(offset / (size / slots()));
        for (BarEntry e : dataSet().getEntries()) {
            if (e.getXIndex() == index) {
                // The tapped bar is only reported and is not drawn highlighted, unlike
                // MPAndroidChart, which marks the selected bar when it next draws.
                listener.onValueSelected(e, 0, new Highlight(index, 0));
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
