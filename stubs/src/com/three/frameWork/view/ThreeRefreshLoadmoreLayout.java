/*
 * Stand-in for the com.three framework (no registry serves it): wraps one ListView or GridView
 * (the child from XML). Dragging down while the list is at its top and letting go past the
 * header's height starts a refresh; dragging up at its bottom starts a load-more (only while
 * load-more is on). The listener is told, and the indicator stays until the screen reports the
 * outcome. Header and footer are built in code. The SmartRefreshLayout stand-in builds on it.
 */
package com.three.frameWork.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ThreeRefreshLoadmoreLayout extends FrameLayout {

    public interface OnStartListener {
        void onStartRefresh(ThreeRefreshLoadmoreLayout layout);

        void onStartLoadmore(ThreeRefreshLoadmoreLayout layout);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnStartListener listener;
    private boolean refreshable = true;
    private boolean loadmoreable = true;
    private int state = IDLE;

    private final TextView header;
    private final TextView footer;
    private final int indicatorHeight;
    private final int touchSlop;

    private float downY;
    private boolean dragging;
    private int dragDirection;
    private float offset;
    private ValueAnimator animator;

    public ThreeRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context);
        footer = indicator(context);
    }

    private TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setVisibility(INVISIBLE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight, Gravity.TOP));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight, Gravity.BOTTOM));
    }

    /** The wrapped list, the child from XML, ahead of the indicators added here. */
    private View content() {
        return getChildAt(0);
    }

    public void setOnStartListener(OnStartListener listener) {
        this.listener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setLoadmoreable(boolean loadmoreable) {
        this.loadmoreable = loadmoreable;
    }

    public void refreshSuccess() {
        finish(true, "刷新成功");
    }

    public void refreshFailed() {
        finish(true, "刷新失败");
    }

    public void loadmoreSuccess() {
        finish(false, "加载成功");
    }

    public void loadmoreFailed() {
        finish(false, "加载失败");
    }

    /** Ends the refresh (or load-more) under way, showing the text while the indicator slides away. */
    protected void finish(boolean refresh, String text) {
        int which = refresh ? REFRESHING : LOADING;
        if (state == which) {
            state = IDLE;
            (which == REFRESHING ? header : footer).setText(text);
        }
        if (state == IDLE && !dragging) {
            animateOffset(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfNeeded(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != IDLE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    startDragIfNeeded(dy);
                    dy = ev.getY() - downY;
                }
                if (dragging) {
                    float moved = dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    float damped = moved / 2;
                    damped = Math.max(-indicatorHeight * 2, Math.min(indicatorHeight * 2, damped));
                    setOffset(damped);
                    boolean past = Math.abs(damped) >= indicatorHeight;
                    if (dragDirection > 0) {
                        header.setText(past ? "松开刷新" : "下拉刷新");
                    } else {
                        footer.setText(past ? "松开加载更多" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return true;
    }

    private void startDragIfNeeded(float dy) {
        View content = content();
        if (dy > touchSlop && refreshable && !content.canScrollVertically(-1)) {
            dragging = true;
            dragDirection = 1;
            downY += touchSlop;
        } else if (dy < -touchSlop && loadmoreable && !content.canScrollVertically(1)) {
            dragging = true;
            dragDirection = -1;
            downY -= touchSlop;
        }
        if (dragging) {
            if (animator != null) {
                animator.cancel();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release(boolean up) {
        if (up && dragDirection > 0 && offset >= indicatorHeight) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateOffset(indicatorHeight);
            if (listener != null) {
                listener.onStartRefresh(this);
            }
        } else if (up && dragDirection < 0 && -offset >= indicatorHeight && loadmoreable) {
            state = LOADING;
            footer.setText("正在加载...");
            animateOffset(-indicatorHeight);
            if (listener != null) {
                listener.onStartLoadmore(this);
            }
        } else {
            animateOffset(0);
        }
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        content().setTranslationY(value);
        header.setTranslationY(value - indicatorHeight);
        footer.setTranslationY(value + indicatorHeight);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
    }
}
