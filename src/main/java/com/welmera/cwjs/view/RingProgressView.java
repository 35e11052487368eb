/*
 * Draws a progress ring and its labels in onDraw from two pieces of state, the fraction and the
 * title, each setter storing its value and calling invalidate. The ring is sized to the smaller
 * side inside the padding and centred in that area, so a wide view gets a round ring in its
 * middle.
 */
package com.welmera.cwjs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welmera.cwjs.R;

/**
 * A ring filled clockwise from the top by a fraction 0..1, with the percentage and a title in
 * the middle.
 */
public class RingProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int trackColor;
    private final int progressColor;
    private String progressTitle = "";
    private float progress;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = ContextCompat.getColor(context, R.color.divider_color);
        progressColor = ContextCompat.getColor(context, R.color.holo_blue);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressTitle(String title) {
        progressTitle = title == null ? "" : title;
        invalidate();
    }

    /** The filled fraction, 0..1; NaN and infinities count as 0. */
    public void setProgress(float fraction) {
        if (Float.isNaN(fraction) || Float.isInfinite(fraction)) {
            fraction = 0;
        }
        // Clamped, so 1.4 draws a full ring and -0.2 an empty one.
        progress = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the size and the radius shrinks by half of it, so the ring's
        // outer edge touches the padding: size 120 gives stroke 10, radius 55, outer edge 60.
        float stroke = size / 12f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(trackColor);
        // The full track first, then the progress arc over it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (progress > 0) {
            ringPaint.setColor(progressColor);
            // Starts at -90, the top, and a positive sweep runs clockwise; 0.25 covers the
            // top-right quarter.
            canvas.drawArc(oval, -90, progress * 360, false, ringPaint);
        }
        textPaint.setColor(progressColor);
        textPaint.setTextSize(size / 5f);
        // The percent is rounded, so 0.456 shows as "46%"; its baseline sits on the centre line.
        canvas.drawText(Math.round(progress * 100) + "%", cx, cy, textPaint);
        textPaint.setColor(0xFF8A8A8A);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        // The title's baseline is 1.6 times its own text size below the centre.
        canvas.drawText(progressTitle, cx, cy + textPaint.getTextSize() * 1.6f, textPaint);
    }
}
