// Stand-in for DecoView (not served by any registry): only what the app calls.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/** Arcs on a ring, one a series, each filled from the top clockwise to its position in its range. */
public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Returns the index of the series, for events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** Removes every series: the ring is empty until series are added again. */
    public void deleteAll() {
        series.clear();
        invalidate();
    }

    public void addEvent(DecoEvent event) {
        series.get(event.getIndex()).moveTo(event.getEndPosition());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF ring = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStrokeWidth(stroke);
        for (SeriesItem item : series) {
            float share = (item.getPosition() - item.getMinValue()) / (item.getMaxValue() - item.getMinValue());
            if (share > 0) {
                paint.setColor(item.getColor());
                canvas.drawArc(ring, -90, 360 * share, false, paint);
            }
        }
    }
}
