/*
 * Draws a heading tape. Each setter stores its value and invalidates the view. onDraw places a
 * tick every 5 degrees through xOf, which maps a heading's signed offset from the current heading
 * onto the width. Lines and text are white and sized by screen density, and the centre marker is
 * drawn while showMarker is set.
 */
package com.melvelor.thermalcamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal compass tape: the heading (degrees) in the middle and rangeDegrees of the circle
 * across the width, a tick every 5 degrees and a labelled one every 45.
 */
public final class CompassView extends View {
    public static final String[] LABELS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public float degrees;
    public float rangeDegrees = 180f;
    public boolean showMarker = true;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(density);
        linePaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public final void setDegrees(float degrees) {
        this.degrees = degrees;
        invalidate();
    }

    public final void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public final void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public final void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
        invalidate();
    }

    public final void setRangeDegrees(float rangeDegrees) {
        this.rangeDegrees = rangeDegrees;
        invalidate();
    }

    /**
     * The x position of a heading on the tape; headings off the tape fall outside 0..width.
     */
    public final float xOf(float heading) {
        // Adding 540 wraps negative differences too, because Java's % keeps the sign. This gives
        // an offset in -180..180. For example, heading 10 at degrees 350 gives (-340 % 360 + 540)
        // % 360 - 180 = 20.
        float offset = ((heading - degrees) % 360 + 540) % 360 - 180;
        // With width 360 and range 180, offset 20 lands at 180 + 20 * 2 = 220.
        return getWidth() / 2f + offset * getWidth() / rangeDegrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        for (int heading = 0; heading < 360; heading += 5) {
            float x = xOf(heading);
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every ninth tick is labelled and drawn twice as long. heading / 45 gives 0..7, which
            // indexes LABELS.
            boolean labelled = heading % 45 == 0;
            canvas.drawLine(x, 0, x, height * (labelled ? 0.4f : 0.2f), linePaint);
            if (labelled) {
                canvas.drawText(LABELS[heading / 45], x, height * 0.85f, textPaint);
            }
        }
        if (showMarker) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, linePaint);
        }
    }
}
