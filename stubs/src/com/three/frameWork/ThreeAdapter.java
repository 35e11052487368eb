/*
 * Stand-in for the com.three framework (no registry serves it): the base of the app's ListView
 * and GridView adapters. It keeps the Activity context and builds the one-row empty view that a
 * subclass returns from getView while it is empty.
 */
package com.three.frameWork;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class ThreeAdapter extends BaseAdapter {
    protected Context mContext;
    private String emptyString = "没有数据";

    public ThreeAdapter(Context context) {
        mContext = context;
    }

    public void setEmptyString(String emptyString) {
        this.emptyString = emptyString;
    }

    /** One full-width row showing the empty text. */
    public View getEmptyView(ViewGroup parent) {
        TextView view = new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                mContext.getResources().getDisplayMetrics());
        view.setPadding(padding / 4, padding, padding / 4, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(emptyString);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * The empty row is never handed back to getView as a convertView, since subclasses expect
     * their own row holders there.
     */
    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    public void log_i(String msg) {
        Log.i(getClass().getSimpleName(), String.valueOf(msg));
    }

    public boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
