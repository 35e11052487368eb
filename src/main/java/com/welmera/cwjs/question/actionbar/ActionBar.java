/*
 * Custom title bar view that inflates layout_actionbar as its child and colors it from its XML
 * attributes. It sets its own id to R.id.actionbar, which OldBaseActivity.getActionbar looks up.
 * Left (home), close and right slots are bound to Action objects: an action with non-null text is
 * shown in a text view, otherwise its image in an image view. The right action is kept so later
 * text, color and visibility calls reach the view it uses.
 */
package com.welmera.cwjs.question.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmera.cwjs.R;

public class ActionBar extends LinearLayout {

    private LayoutInflater mInflater;
    private LinearLayout mBarView;
    private final View vStatausBar;
    private final RelativeLayout rlActionBar;
    private final ImageView ivClose;
    private TextView tvTitle;
    private TextView tvLeftText;
    private final TextView tvRightText;
    private final ImageView ivRightImage;
    private ImageView ivBack;
    private View vTitleLine;
    private Action rightAction;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The id is set here, so the lookup by R.id.actionbar finds this view whatever id the XML
        // gives it.
        setId(R.id.actionbar); // 设置该视图的id

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null parent the inflated root's layout_ attributes are not applied, and addView
        // gives it default LinearLayout params.
        mBarView = (LinearLayout) mInflater.inflate(R.layout.layout_actionbar, null);

        addView(mBarView); // 为根布局添加子布局

        vStatausBar = mBarView.findViewById(R.id.vStatusBar);
        rlActionBar = mBarView.findViewById(R.id.rlActionBar);
        ivBack = mBarView.findViewById(R.id.ivBack);
        ivClose = mBarView.findViewById(R.id.ivClose);
        tvLeftText = mBarView.findViewById(R.id.tvLeftTitle);
        tvTitle = mBarView.findViewById(R.id.tvTitle);
        tvRightText = mBarView.findViewById(R.id.tvRightTitle);
        ivRightImage = mBarView.findViewById(R.id.ivRightImage);
        vTitleLine = mBarView.findViewById(R.id.vTitleLine);

        // 导入自定义属性
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {

        // Values are read by index, which is the attribute's place in the ActionBar styleable
        // array; reordering that declaration changes which value each index reads. Defaults: white
        // bar, black texts, transparent status strip and title bar, left arrow icon, bottom line
        // shown.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        int colorActionBar = a.getColor(1, Color.WHITE);
        int colorTextLeft = a.getColor(4, Color.BLACK);
        int colorTitle = a.getColor(8, Color.BLACK);
        int colorTextRight = a.getColor(5, Color.BLACK);
        int colorStatusBar = a.getColor(7, Color.TRANSPARENT);
        int colorTitleBar = a.getColor(0, Color.TRANSPARENT);
        int rid = a.getResourceId(3, R.drawable.icon_arrow_left);
        boolean visible = a.getBoolean(6, true);

        mBarView.setBackgroundColor(colorActionBar);
        vStatausBar.setBackgroundColor(colorStatusBar);
        rlActionBar.setBackgroundColor(colorTitleBar);
        ivBack.setImageResource(rid);
        tvLeftText.setTextColor(colorTextLeft);
        tvTitle.setTextColor(colorTitle);
        tvRightText.setTextColor(colorTextRight);
        vTitleLine.setVisibility(visible ? VISIBLE : GONE);

        a.recycle(); // 及时回收
    }

    public void setHomeAction(final Action action) {
        // Text takes precedence: the left text is shown and ivBack keeps its current visibility
        // and icon. For example, OldBaseActivity's BackAction has no text and a nonzero id, so it
        // takes the image branch.
        if (action.getText() != null) {
            tvLeftText.setText(action.getText());
            tvLeftText.setVisibility(VISIBLE);
            tvLeftText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    action.performAction(v);
                }
            });
        } else {
            int rid = action.getImageResId();
            if (rid > 0) {
                ivBack.setImageResource(rid);
            } else {
                // With no id above 0 the drawable is used, and a null drawable leaves the button
                // with no image.
                ivBack.setImageDrawable(action.getDrawable());
            }
            ivBack.setVisibility(VISIBLE);
            ivBack.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    action.performAction(v);
                }
            });
        }
    }

    /**
     * Text is not checked here and visibility is not changed; use setCloseActionVisibility to show
     * the close button.
     */
    public void setCloseAction(final Action action) {
        int rid = action.getImageResId();
        if (rid > 0) {
            ivClose.setImageResource(rid);
        } else {
            ivClose.setImageDrawable(action.getDrawable());
        }
        ivClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
    }

    public void setHomeActionVisibility(int visibility) {
        ivBack.setVisibility(visibility);
    }

    public void setCloseActionVisibility(int visibility) {
        ivClose.setVisibility(visibility);
    }

    /**
     * Only one right view is used, chosen by whether the action has text. isShow decides whether
     * that view is visible.
     */
    public void setRightAction(final Action action, boolean isVisible, boolean isShow) {

        if (action.getText() != null) {
            // The image view is hidden so that, after switching from an image action to a text
            // action, only one right view stays on screen.
            ivRightImage.setVisibility(GONE);
            tvRightText.setText(action.getText());
            tvRightText.setTextColor(action.getTextColor());
            tvRightText.setVisibility(isShow ? VISIBLE : GONE);
            tvRightText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    action.performAction(v);
                }
            });
        } else {
            tvRightText.setVisibility(GONE);
            int rid = action.getImageResId();
            if (rid > 0) {
                ivRightImage.setImageResource(rid);
            } else {
                ivRightImage.setImageDrawable(action.getDrawable());
            }
            ivRightImage.setVisibility(isShow ? VISIBLE : GONE);
            ivRightImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    action.performAction(v);
                }
            });
        }

        // Stored so the setters below can tell which right view the current action uses.
        rightAction = action;
    }

    public ImageView getRightImageView() {
        return ivRightImage;
    }

    public TextView getRightTextView() {
        return tvRightText;
    }


    public void setRightAction(Action action, boolean isVisible) {
        setRightAction(action, isVisible, true);
    }

    /**
     * Shows the right view, because the chain ends with isShow set to true.
     */
    public void setRightAction(Action action) {
        setRightAction(action, false);
    }

    public void setRightActionText(CharSequence text) {

        // No effect before any right action is set, or when the stored action has no text.
        if (rightAction != null) {
            if (rightAction.getText() != null) {
                tvRightText.setText(text);
            }
        }
    }

    public void setRightActionTextColor(int color) {

        if (rightAction != null) {
            if (rightAction.getText() != null) {
                tvRightText.setTextColor(color);
            }
        }
    }

    public void setRightActionText(int resId) {
        String text = getContext().getResources().getString(resId);
        if (rightAction != null) {
            if (rightAction.getText() != null) {
                tvRightText.setText(text);
            }
        }
    }

    public void showRightAction(boolean isShow) {
        // Toggles whichever right view the stored action uses; it does nothing before a right
        // action is set.
        if (rightAction != null) {
            if (rightAction.getText() != null) {
                tvRightText.setVisibility(isShow ? VISIBLE : GONE);
            } else {
                ivRightImage.setVisibility(isShow ? VISIBLE : GONE);
            }
        }
    }


    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setLeftClickable(boolean clickable) {
        // Affects both left views, whichever of them is showing.
        if (ivBack != null)
            ivBack.setClickable(clickable);
        if (tvLeftText != null) {
            tvLeftText.setClickable(clickable);
        }
    }

    public void setRightClickable(boolean clickable) {
        if (ivRightImage != null)
            ivRightImage.setClickable(clickable);
        if (tvRightText != null)
            tvRightText.setClickable(clickable);
    }

    /**
     * Contract read by ActionBar: getText decides text versus image display, getImageResId above 0
     * is used over getDrawable, getTextColor applies only to the right text, and performAction
     * receives the clicked view.
     */
    public static interface Action {
        String getText();

        int getImageResId();

        int getTextColor();

        Drawable getDrawable();

        void performAction(View view);

    }

}
