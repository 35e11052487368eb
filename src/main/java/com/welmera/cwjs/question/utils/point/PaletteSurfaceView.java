/*
 * Keeps a finger-drawn sketch as a list of strokes, each a path with the paint it was started
 * with. onTouchEvent opens a stroke on a press, extends it while the finger moves and closes it on
 * release, and each of these calls invalidate so onDraw repaints the whole list in order. The
 * setters only shape strokes started after them; undo and clearing take strokes out of the list.
 */
package com.welmera.cwjs.question.utils.point;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft paper: the finger draws strokes with the pen (point type 0) or wipes them out with the
 * eraser (point type 1). Strokes are kept so the last one can be undone; onDraw paints them in
 * order on white paper (in a layer of their own, so the eraser clears only ink).
 */
public class PaletteSurfaceView extends View {
    /**
     * Drawing order matters: an eraser stroke clears only the ink of strokes that come before it
     * in this list.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The stroke the finger is drawing now, or null between touches.
     */
    private Stroke current;
    private int pointType = 0;
    private float strokeWidth = 6f;
    private int paintColor = Color.RED;

    public PaletteSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /** 0 = pen, 1 = eraser. */
    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setCurStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    /** Removes the last stroke. */
    public void undoAction() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /** Removes every stroke. */
    public void cleanWhiteBoard() {
        strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The paint is built once here, so changing the width, colour or tool during a
                // stroke leaves that stroke as it started.
                current = new Stroke(newPaint());
                current.path.moveTo(x, y);
                // A line to the same point makes a plain tap draw a round dot.
                current.path.lineTo(x, y);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                // Other actions, such as a second finger, are consumed but change nothing and
                // trigger no redraw.
                return true;
        }
        invalidate();
        // Returning true for the press keeps the move and up events coming to this view.
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(paintColor);
        if (pointType == 1) {
            // CLEAR makes the pixels under the stroke transparent within the layer, so undoing an
            // eraser stroke brings the ink back.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // The strokes go into their own layer so CLEAR wipes ink only and the white paint below
        // shows through after restore.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(layer);
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }
}
