/*
 * Fills a grid with category-name cells; tapping a cell hands that category back to the hosting
 * screen. getCount is the list size, and 0 for null, so getView receives only real positions. The
 * context must be an XkzxActivity, because onClick casts it in order to call setResult.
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
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.model.ClassHot;

import java.util.ArrayList;

/**
 * 学科中心——类型
 */
public class XkTypeAdapter extends ThreeAdapter implements OnClickListener {
    /**
     * Held by reference; XkzxAdapter creates one of these adapters per section.
     */
    private ArrayList<ClassHot> hots;

    public XkTypeAdapter(Context context, ArrayList<ClassHot> hots) {
        super(context);
        this.hots = hots;
    }

    @Override
    public int getCount() {
        // For example, null gives 0 cells, and 6 categories give 6 cells.
        return hots == null ? 0 : hots.size() == 0 ? 0 : hots.size();
    }

    @Override
    public boolean isEmpty() {
        return (hots == null ? 0 : hots.size()) == 0;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_xk_type, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        setData(holder, hots.get(position));

        return convertView;
    }

    private void setData(ViewHolder holder, ClassHot hot) {
        holder.name.setText(hot.getCategory_name());//分类名称
        // Background and text colour are set on every bind, so each cell looks the same regardless
        // of what a recycled cell showed before.
        holder.name.setBackgroundResource(R.drawable.cornerbg_type_n);
        holder.name.setTextColor(mContext.getResources().getColor(R.color.t_1));
        // Listener and tag sit on the name cell itself, and onClick reads the ClassHot back from
        // R.id.TAG.
        holder.name.setOnClickListener(this);
        holder.name.setTag(R.id.TAG, hot);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.name = convertView.findViewById(R.id.name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.name:
                // The id, category name and the_package of the tapped item go to the activity; a
                // context that is not an XkzxActivity throws ClassCastException here.
                ClassHot hot = (ClassHot) v.getTag(R.id.TAG);
                ((XkzxActivity) mContext).setResult(hot.getId(), hot.getCategory_name(), hot.getThe_package());
                break;
        }
    }

    /**
     * Holds the single name cell of a grid item.
     */
    private static class ViewHolder {
        TextView name;
    }
}
