/*
 * Draws a round progress ring: a translucent white full circle as the track, with an orange arc
 * over it whose sweep is the clamped fraction of progress between min and max. Each setter stores
 * its value and calls invalidate so that onDraw runs again. Assigning the public fields directly
 * does not trigger a redraw.
 */
package com.melvelor.thermalcamera.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from min to max.
 */
public final class CircleProgressBar extends View {
    public int min;
    public int max = 100;
    public float progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke in pixels, for example 8 px at density 2; the progress paint gets the same
        // width so the arc covers the track exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(96, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(255, 140, 0));
    }

    public final void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public final void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The filled part of the ring, from 0 to 1.
     */
    public final float getFraction() {
        // With min 0, max 100 and progress 25 this gives 0.25, a 90 degree sweep. When max is not
        // above min the fraction is 0, so a zero or negative range never divides.
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        // Clamped so that progress outside the range never sweeps past a full circle or backwards.
        return Math.max(0f, Math.min(1f, fraction));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the whole stroke
        // inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        // Angle 0 lies at three o'clock, so -90 starts the arc at the top, and a positive sweep
        // runs clockwise.
        canvas.drawArc(bounds, -90f, 360f * getFraction(), false, progressPaint);
    }
}
