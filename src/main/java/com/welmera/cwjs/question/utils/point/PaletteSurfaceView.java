package com.welmera.cwjs.question.utils.point;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft paper: the finger draws strokes with the pen (point type 0) or wipes them out with the
 * eraser (point type 1). Strokes are kept so the last one can be undone.
 */
public class PaletteSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private float lastX, lastY;
    private int pointType = 0;
    private float strokeWidth = 6f;
    private int paintColor = Color.RED;
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public PaletteSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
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
            redraw();
        }
    }

    /** Removes every stroke. */
    public void cleanWhiteBoard() {
        strokes.clear();
        redraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bufferCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(newPaint());
                current.path.moveTo(x, y);
                current.path.lineTo(x, y);
                strokes.add(current);
                bufferCanvas.drawPoint(x, y, current.paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    bufferCanvas.drawLine(lastX, lastY, x, y, current.paint);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        render();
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
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    /** Draws all kept strokes again into the buffer. */
    private void redraw() {
        if (bufferCanvas == null) {
            return;
        }
        buffer.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            bufferCanvas.drawPath(stroke.path, stroke.paint);
        }
        render();
    }

    /** Shows the buffer on white paper. */
    private void render() {
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(buffer, 0, 0, null);
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }
}
