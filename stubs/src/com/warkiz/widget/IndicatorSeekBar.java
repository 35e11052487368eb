/*
 * Stand-in for IndicatorSeekBar (com.warkiz.widget, not served for the support library): a seek
 * bar whose range runs from the first to the last tick value, with the tick values written
 * under it and the current value shown above it.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IndicatorSeekBar extends LinearLayout {
    private final TextView indicator;
    private final SeekBar seekBar;
    private final TickTexts tickTexts;
    private int min = 0;
    private int max = 100;
    private int[] ticks = {0, 100};

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * This stub passes the attribute set only to LinearLayout, so the library's own layout
     * attributes for range, ticks and colours are ignored, unlike the real IndicatorSeekBar, which
     * reads them. The range here stays 0 to 100 until setTickValues is called.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(0xFF22C3C0);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tickTexts = new TickTexts(context);
        addView(tickTexts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())));
        seekBar.setMax(max - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                indicator.setText(String.valueOf(getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        indicator.setText(String.valueOf(getProgress()));
    }

    /** The labelled ticks, in rising order; the first and last bound the range. */
    public void setTickValues(int... values) {
        if (values == null || values.length == 0) {
            return;
        }
        int progress = getProgress();
        ticks = values.clone();
        min = ticks[0];
        max = ticks[ticks.length - 1];
        seekBar.setMax(Math.max(0, max - min));
        setProgress(progress);
        tickTexts.invalidate();
    }

    public void setProgress(int progress) {
        int value = Math.max(min, Math.min(max, progress));
        seekBar.setProgress(value - min);
        indicator.setText(String.valueOf(value));
    }

    public int getProgress() {
        return min + seekBar.getProgress();
    }

    /** The tick values, each under its place on the bar. */
    private class TickTexts extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TickTexts(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int left = seekBar.getPaddingLeft();
            int width = getWidth() - left - seekBar.getPaddingRight();
            float baseline = getHeight() - paint.descent();
            for (int tick : ticks) {
                float x = left + (max == min ? 0 : width * (tick - min) / (float) (max - min));
                canvas.drawText(String.valueOf(tick), x, baseline, paint);
            }
        }
    }
}
