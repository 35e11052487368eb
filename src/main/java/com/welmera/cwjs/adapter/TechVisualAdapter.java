/*
 * Shows a list of TechVisual items, each row with a title and a center-cropped thumbnail loaded by
 * Glide, and opens VideoDetailActivity with the item's id when the row or its operate text is
 * tapped. getView reuses rows through a ViewHolder stored under the TAG_VIEWHOLDER tag, findView
 * fills that holder once per inflated row, and setData rebinds it for each position. An empty or
 * null list is reported as one row that shows the inherited empty view.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.model.TechVisual;

import java.util.ArrayList;

public class TechVisualAdapter extends ThreeAdapter implements View.OnClickListener {
    private ArrayList<TechVisual> visuals;
    RequestOptions mRequestOptions;

    public TechVisualAdapter(Context context, ArrayList<TechVisual> visuals) {
        super(context);
        this.visuals = visuals;

        // Built once and shared by every Glide request this adapter makes.
        mRequestOptions = RequestOptions.centerCropTransform();
    }

    @Override
    public int getCount() {
        int count = (visuals == null ? 0 : visuals.size());
        // Returns 1 when the list is null or empty so the list still asks for one row, which
        // getView turns into the empty view; otherwise it returns the real size.
        return count == 0 ? 1 : visuals.size();
    }

    @Override
    public boolean isEmpty() {
        int count = (visuals == null ? 0 : visuals.size());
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
        // Checked first so visuals.get is never reached on a null or empty list.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        // A fresh row is inflated and its child views looked up only once; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_tech_visual, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, visuals.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, TechVisual bean) {
        holder.tv_name.setText(bean.getTitle());
        Glide.with(mContext)
                .load(BaseUtil.transPath(bean.getThumb()))
                .apply(mRequestOptions)
                .into(holder.iv_image);

        // Listeners and item tags are reset on every bind, so a recycled row always points at the
        // item now at its position, not the one it showed before.
        holder.tv_operate.setOnClickListener(this);
        holder.tv_operate.setTag(R.id.TAG, bean);

        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, bean);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_operate = convertView.findViewById(R.id.tv_operate);
        holder.iv_image = convertView.findViewById(R.id.iv_image);
    }

    @Override
    public void onClick(View v) {
        // The item comes from the tag set in setData; both clickable views lead to the same detail
        // screen.
        TechVisual bean = (TechVisual) v.getTag(R.id.TAG);
        switch (v.getId()) {
            case R.id.tv_operate:
            case R.id.allitem:
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
                break;
        }
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_operate;
        ImageView iv_image;
        View allitem;
    }
}
