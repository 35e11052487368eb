/*
 * Lists VisualDetail chapters inside VideoDetailActivity and draws a chapter marked as checked
 * with its own text color and left icon. A tap on a row moves the checked mark to that chapter
 * across the whole list, redraws it, and hands the chapter and its index to the hosting activity
 * through checkSelected. Rows are recycled through a ViewHolder kept under the TAG_VIEWHOLDER tag.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class VideoChapterAdapter extends ThreeAdapter implements View.OnClickListener {
    private ArrayList<VisualDetail> deteails;

    public VideoChapterAdapter(Context context, ArrayList<VisualDetail> deteails) {
        super(context);
        this.deteails = deteails;
    }

    @Override
    public int getCount() {
        int count = (deteails == null ? 0 : deteails.size());
        // An empty or null list gives 0 rows here, so no empty view is shown and getView is never
        // called for it.
        return count == 0 ? 0 : deteails.size();
    }

    @Override
    public boolean isEmpty() {
        int count = (deteails == null ? 0 : deteails.size());
        return count == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_video_chapter, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, deteails.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, VisualDetail bean) {
        holder.tv_name.setText(bean.getTitle());
        // The checked flag alone picks both the color and the icon, and both branches set them, so
        // a recycled row never keeps the look of the chapter it showed before.
        if (bean.isChecked()) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
            holder.iv_left.setImageResource(R.drawable.img_video_left_s);
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.t_1));
            holder.iv_left.setImageResource(R.drawable.img_video_left_n);
        }
        holder.allitem.setTag(R.id.TAG, bean);
        holder.allitem.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.iv_left = convertView.findViewById(R.id.iv_left);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.allitem = convertView.findViewById(R.id.allitem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                VisualDetail bean = (VisualDetail) v.getTag(R.id.TAG);
                // Stays 0 if no chapter's id matches the tapped one.
                int position = 0;
                for (int i = 0; i < deteails.size(); i++) {
                    VisualDetail mbean = deteails.get(i);

                    // Matching is by id rather than by reference, so each chapter whose id equals
                    // the tapped one is marked and every other is cleared; e.g. tapping the third
                    // of five chapters leaves only index 2 checked and position set to 2.
                    if (mbean.getId().equals(bean.getId())) {
                        mbean.setChecked(true);
                        position = i;
                    } else {
                        mbean.setChecked(false);
                    }
                }
                // The list is redrawn before the activity is told, so the new highlight is shown;
                // the cast below needs this adapter to have been built with a VideoDetailActivity
                // context, otherwise it throws ClassCastException.
                notifyDataSetChanged();
                ((VideoDetailActivity) mContext).checkSelected(bean, position);
                break;
        }
    }

    private static class ViewHolder {
        ImageView iv_left;
        TextView tv_name;
        View divider;
        View allitem;
    }
}
