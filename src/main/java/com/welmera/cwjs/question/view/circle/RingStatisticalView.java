/*
 * Draws a ring chart of DataItem values with a leader line and label for each slice. setItems
 * stores the list and its sum, which onDraw splits into slices: drawItem moves the origin to the
 * view centre and paints divider and slice wedges, drawCenter covers the middle with a disc
 * holding the result and tag text, and drawItemInfo runs a leader from each slice to a label at
 * the side. Sizes come from the measured height in onMeasure. setItems must run before the first
 * draw, because items is read there.
 */
package com.welmera.cwjs.question.view.circle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.welmera.cwjs.model.DataItem;

import java.util.List;
import java.util.Stack;

public class RingStatisticalView extends View {
    private List<DataItem> items;

    /**
     * Sum of all item values, kept by setItems; each slice gets value / total of the degrees left
     * after the dividers.
     */
    private float total;
    private int radius;
    private int centerRadius;
    private int centerColor = Color.WHITE;
    private RectF discRect;
    /**
     * Vertical step in pixels between stacked labels; it also caps the horizontal run of a
     * leader's diagonal.
     */
    private int itemHeight = 40;
    /**
     * Gap in pixels between a label end and the left or right edge of the view.
     */
    private int margin = 30;

    private int textSize = (int) dpToPx(11);
    /**
     * Degrees taken by each white divider drawn before a slice.
     */
    private float lineAngle = 1.0f;
    private String result="测试结果";
    private float resultTextSize=dpToPx(18);
    private int resultTextColor=Color.BLACK;

    private String resultTag="测试分类";
    private float resultTagTextSize=dpToPx(14);
    private int resultTagTextColor=Color.parseColor("#000000");

    private int defaultColor = Color.parseColor("#333333");
    private Paint mPaint = new Paint();
    private Paint dividerPaint;
    private Paint linePaint;
    private Paint textPaint;

    public RingStatisticalView(Context context) {
        this(context, null);
    }

    public RingStatisticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingStatisticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setAntiAlias(true);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(defaultColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(defaultColor);
        textPaint.setTextSize(textSize);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs whatever their mode, and the radii use only the height: a
        // 900 px tall view gets an outer radius of 200 and an inner radius of 163, a 37 px band.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 外半径

        radius = (int) (height / 4.5);
        // 内半径。
        centerRadius = (int) (height / 5.5);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawItem translates the canvas to the centre, so the two later calls draw in
        // centre-relative coordinates and must follow it; the disc drawn next hides the inner part
        // of the wedges, leaving a ring.
        drawItem(canvas);
        drawCenter(canvas);
        drawItemInfo(canvas);
    }

    /**
     * Labels on each side pile away from the horizontal axis, so they must be placed starting from
     * the item nearest that axis. Clockwise order already does this in the lower-right and
     * upper-left quarters. Anchors in the upper-right (x > 0, y < 0) and lower-left (x < 0, y > 0)
     * are instead pushed on a stack and drawn in reverse when the quarter ends or the last item is
     * reached.
     */
    private void drawItemInfo(Canvas canvas) {
        float[] angles = new float[items.size()];//各个项目占的角度
        Point[] points = new Point[items.size()];
        Stack<Point> stack = new Stack<>();
        Point pre = null;

        for (int i = 0; i < items.size(); i++) {
            // Each angle is the item's share of the degrees left after the dividers, plus one
            // divider: three items valued 1, 1, 2 split 357 as 89.25, 89.25 and 178.5, giving
            // 90.25, 90.25 and 179.5.
            angles[i] = (float) ((items.get(i).getValue() / total * (360f - items.size() * lineAngle)) + lineAngle);

            // The anchor sits at the middle of this item's own span, offset by angles[i - 1],
            // which already holds the previous item's running end angle; the first anchor in the
            // example above is at 45.125 degrees.
            points[i] = getPointByAngle(angles[i] / 2f + (i > 0 ? angles[i - 1] : 0));
            pre = getEndPoint(points[i], pre);
            if (i > 0) {
                angles[i] += angles[i - 1];
            }
            if ((points[i].x < 0 && points[i].y > 0) || (points[i].x > 0 && points[i].y < 0)) {
                // A stacked run ends when the quarter changes; the stacked items are indices i - 1
                // downward, and the next label is then measured from the previous anchor.
                if (!stack.isEmpty() && !isSameQuadrant(stack.peek(), points[i])) {
                    reverseDrawItemInfo(stack, i - 1, canvas, null);
                    pre = points[i - 1];
                }
                stack.push(points[i]);
                if (i == items.size() - 1) {
                    // The last item closes any stacked run, using the first item's anchor as the
                    // starting reference.
                    reverseDrawItemInfo(stack, i, canvas, points[0]);
                }
            } else {
                if (!stack.isEmpty()) {
                    reverseDrawItemInfo(stack, i - 1, canvas, null);
                    // After a stacked run, spacing restarts from the previous item's anchor rather
                    // than from its label end.
                    pre = getEndPoint(points[i], points[i - 1]);
                }
                drawDataLine(points[i], pre, canvas, items.get(i));
            }
        }
    }

    /**
     * Pops the newest anchor first and pairs it with items.get(index) while counting index down,
     * so anchors and items stay matched; each label end is placed against the one drawn just
     * before it.
     */
    private void reverseDrawItemInfo(Stack<Point> stack, int index, Canvas canvas, Point preEnd) {
        while (!stack.isEmpty()) {
            Point point = stack.pop();
            preEnd = getEndPoint(point, preEnd);
            drawDataLine(point, preEnd, canvas, items.get(index--));
        }
    }

    /**
     * If the previous end lies within 1.5 itemHeight vertically (60 px with 40), or already
     * further from the horizontal axis than the anchor, the new end goes 2 itemHeight (80 px)
     * beyond it: a previous y of 100 and an anchor y of 130 give 180. Ends on opposite sides, or
     * no previous end, fall back to standalone placement.
     */
    private Point getEndPoint(Point point, Point preEnd) {
        if (preEnd == null || point.x * preEnd.x < 0) {
            return getEndPoint(point);
        }
        if (Math.abs(preEnd.y - point.y) < 3 * itemHeight / 2 || (point.y >= 0 && preEnd.y > point.y) || (point.y < 0 && preEnd.y < point.y)) {
            Point endPoint = new Point();
            endPoint.x = point.x > 0 ? getWidth() / 2 - margin : -getWidth() / 2 + margin;
            endPoint.y = point.y >= 0 ? preEnd.y + itemHeight * 2 : preEnd.y - itemHeight * 2;
            return endPoint;
        }
        return getEndPoint(point);
    }

    private boolean isSameQuadrant(Point point1, Point point2) {
        return point1.x * point2.x >= 0 && point1.y * point2.y >= 0;
    }

    /**
     * Puts the end at margin from the edge on the anchor's side (x of 0 counts as left), e.g. x
     * 510 or -510 in a 1080 px wide view. Anchors more than 5/6 of the radius above or below the
     * centre (166 px for radius 200) move another itemHeight away from the centre.
     */
    private Point getEndPoint(Point point) {
        Point endPoint = new Point();
        endPoint.x = point.x > 0 ? getWidth() / 2 - margin : -getWidth() / 2 + margin;
        if (Math.abs(point.y) > 5 * radius / 6) {
            endPoint.y = point.y + (point.y > 0 ? itemHeight : -itemHeight);
        } else {
            endPoint.y = point.y;
        }
        return endPoint;
    }

    /**
     * @param angle 以顺时针定点(相对)为起点的角度
     * @return 该角度的坐标
     */
    private Point getPointByAngle(float angle) {
        Point point = new Point();
        point.x = (int) (radius * Math.cos(Math.toRadians(angle - 90)));
        point.y = (int) (radius * Math.sin(Math.toRadians(angle - 90)));
        return point;
    }

    /**
     * Baselines are offset by an average character width (measured width divided by length): the
     * bold result sits a third of that above the centre. The tag sits below the centre by half the
     * result's average width measured at the tag size, plus half the tag's own average width.
     */
    private void drawCenter(Canvas canvas) {
        mPaint.setColor(centerColor);
        canvas.drawCircle(0, 0, centerRadius, mPaint);



        Paint centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setTextSize(resultTextSize);

        centerTextPaint.setColor(resultTextColor);
        centerTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(result,-centerTextPaint.measureText(result)/2,-centerTextPaint.measureText(result)/result.length()/3f,centerTextPaint);

        centerTextPaint.setTypeface(Typeface.DEFAULT);
        centerTextPaint.setColor(resultTagTextColor);
        centerTextPaint.setTextSize(resultTagTextSize);
        canvas.drawText(resultTag,-centerTextPaint.measureText(resultTag)/2,centerTextPaint.measureText(result)/result.length()/2f+centerTextPaint.measureText(resultTag)/resultTag.length()/2f,centerTextPaint);
    }

    private void drawItem(Canvas canvas) {
        // Coordinates become relative to the view centre, which drawCenter and drawItemInfo rely
        // on.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        discRect = new RectF(-radius, -radius, radius, radius);

        // Android arc angles run clockwise from 3 o'clock, so 270 starts the first divider at the
        // top; each item draws a lineAngle divider wedge and then its own wedge right after it.
        float currentAngle = 270;
        float remainingAngle = 0f;
        for (DataItem item : items) {
            mPaint.setColor(item.getColor());
            currentAngle += remainingAngle;
            // Sweeps share 360 minus one degree per item; with lineAngle at 1 the dividers add
            // those degrees back, so the circle is filled exactly.
            remainingAngle = (float) (item.getValue() / total * (360 - items.size()));
            canvas.drawArc(discRect, currentAngle, lineAngle, true, dividerPaint);
            currentAngle += lineAngle;
            canvas.drawArc(discRect, currentAngle, remainingAngle, true, mPaint);
        }
    }


    /**
     * Draws the leader from the anchor to the label end pre. When their heights differ, a diagonal
     * first climbs to pre.y while moving outward by at most itemHeight, so a 30 px rise gives a 45
     * degree step and an 80 px rise moves 40 px; a horizontal segment then reaches pre, where the
     * text goes.
     */
    private void drawDataLine(Point point, Point pre, Canvas canvas, DataItem item) {
        linePaint.setColor(item.getColor());
        if (point.y != pre.y) {
            Point bendPoint = new Point(0, pre.y);
            int space = Math.abs(point.y - pre.y) > itemHeight ? itemHeight : Math.abs(point.y - pre.y);
            if (point.x > 0) {
                bendPoint.x=point.x+space;
            } else {
                bendPoint.x=point.x-space;
            }
            canvas.drawLine(point.x, point.y, bendPoint.x, bendPoint.y, linePaint);
            point = bendPoint;
        }
        drawText(canvas, pre, item);

        canvas.drawLine(point.x, point.y, pre.x, pre.y, linePaint);
    }

    private void drawText(Canvas canvas, Point pre, DataItem item) {
        drawText(canvas, pre, item.getTopText(), true);
        drawText(canvas, pre, item.getBottomText(), false);
    }

    /**
     * Right-side labels end at pre.x by shifting left by the text width, and left-side ones start
     * there. Top text sits 4 dp above the line, and bottom text 4 dp plus its average character
     * width below it; null text is skipped.
     */
    private void drawText(Canvas canvas, Point pre, String text, boolean onTop) {
        if (text != null) {
            canvas.drawText(text, pre.x + (pre.x > 0 ? -getAlignLength(text) : 0), onTop ? pre.y - dpToPx(4) : pre.y + textPaint.measureText(text) / text.length() + dpToPx(4), textPaint);
        }
    }

    private float getAlignLength(String maxText) {
        return textPaint.measureText(maxText);
    }

    /**
     * Recomputes total from scratch and requests a redraw; both the slice sweeps and the label
     * angles divide by this total.
     */
    public void setItems(List<DataItem> items) {
        this.items = items;
        total = 0;
        for (DataItem i : items) {
            total += i.getValue();
        }
        invalidate();
    }

    private static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Uses the system display density and needs no Context, so field initialisers can call it
     * before the constructor body runs.
     */
    private static float dpToPx(float dp) {
        return dp * (getScreenDensity());
    }

    /**
     * The result and tag setters only store values and do not call invalidate; new text shows on
     * the next draw.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public float getResultTextSize() {
        return resultTextSize;
    }

    public void setResultTextSize(float resultTextSize) {
        this.resultTextSize = resultTextSize;
    }

    public int getResultTextColor() {
        return resultTextColor;
    }

    public void setResultTextColor(int resultTextColor) {
        this.resultTextColor = resultTextColor;
    }

    public String getResultTag() {
        return resultTag;
    }

    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }

    public float getResultTagTextSize() {
        return resultTagTextSize;
    }

    public void setResultTagTextSize(float resultTagTextSize) {
        this.resultTagTextSize = resultTagTextSize;
    }

    public int getResultTagTextColor() {
        return resultTagTextColor;
    }

    public void setResultTagTextColor(int resultTagTextColor) {
        this.resultTagTextColor = resultTagTextColor;
    }
}
