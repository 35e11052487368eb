/*
 * Base for ActionBar actions, made from one of an image resource id, a Drawable, or text with an
 * optional color; subclasses supply only performAction. The fields a constructor leaves unset keep
 * their defaults: id 0, drawable null, text null, color black. ActionBar uses text when it is
 * non-null, else the id when above 0, else the drawable.
 */
package com.welmera.cwjs.question.actionbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public abstract class AbstractAction implements ActionBar.Action {
    private int mImgResId;
    private Drawable mDrawable;
    private String text;
    private int color = Color.BLACK;

    public AbstractAction(int imageResId) {
        mImgResId = imageResId;
    }

    public AbstractAction(Drawable drawable) {
        mDrawable = drawable;
    }

    public AbstractAction(String text) {
        this.text = text;
    }

    public AbstractAction(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getImageResId() {
        return mImgResId;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getTextColor() {
        return color;
    }
}
