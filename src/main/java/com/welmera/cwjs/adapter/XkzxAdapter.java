/*
 * Builds a sectioned list. Row 0 is a hot-courses section filled from hots, and each later row is
 * one Clazz whose children fill that row's grid. Every row holds a nested grid, and each bind
 * gives that grid a new XkTypeAdapter. Row 0 always exists, so the count is at least 1 and isEmpty
 * always returns false.
 */
package com.welmera.cwjs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.ClassHot;
import com.welmera.cwjs.model.Clazz;
import com.welmera.cwjs.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * 学科中心
 */
public class XkzxAdapter extends ThreeAdapter implements OnClickListener {
    private ArrayList<ClassHot> hots;
    private ArrayList<Clazz> classes;

    public XkzxAdapter(Context context, ArrayList<ClassHot> hots, ArrayList<Clazz> classes) {
        super(context);
        this.hots = hots;
        this.classes = classes;
    }

    @Override
    public int getCount() {
        // The count is the number of classes plus the hot row; null or empty gives 1. For example,
        // 3 classes give 4 rows, and positions 1 to 3 map to classes 0 to 2.
        return classes == null ? 1 : classes.size() == 0 ? 1 : classes.size() + 1;
    }

    @Override
    public boolean isEmpty() {
        // The hot row is always present, so the list is never treated as empty.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_xkzx, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        // 首行为热门课程，其余为各分类
        if(position==0){
            setDataTop(holder, position);
        } else {
            // The index is offset by one because row 0 is taken by the hot section.
            setData(holder,  classes.get(position-1));
        }

        return convertView;
    }

    private void setDataTop(ViewHolder holder, int position) {
        holder.tv_title.setText("热门课程");
        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
        // A new inner adapter is created on every bind so that a recycled row never shows the
        // cells of the previous section; XkTypeAdapter's own null check covers a null hots list.
        XkTypeAdapter adapter = new XkTypeAdapter(mContext, hots);
        holder.gridview.setAdapter(adapter);
    }

    private void setData(ViewHolder holder, Clazz clazz) {
        holder.tv_title.setText(clazz.getTitle());
        // The title colour is set on every bind because one recycled row can move between the hot
        // row and class rows, which use different colours.
        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.t_a));

        // The raw cast skips the compile-time element check, so getChild's elements must really be
        // ClassHot, or XkTypeAdapter fails when it casts them in setData.
        XkTypeAdapter adapter = new XkTypeAdapter(mContext, (ArrayList) clazz.getChild());
        holder.gridview.setAdapter(adapter);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        holder.gridview = convertView.findViewById(R.id.gridview);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.allitem:
                break;
        }
    }

    /**
     * Holds a row's title and its nested grid.
     */
    private static class ViewHolder {
        TextView tv_title;
        NoScrollGridView gridview;
    }
}
