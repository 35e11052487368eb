/*
 * Lists PointItem entries, each row showing the tip in 【】 brackets and the title, and opens the
 * item's detail page in WebviewActivity on tap. Null or empty data yields one placeholder row from
 * getEmptyView. setData stores the item on the row under R.id.TAG and registers the adapter itself
 * as the click listener. onClick reads that tag back to build the intent, so both must use the
 * same key.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.model.PointItem;

import java.util.ArrayList;

/**
 *
 * 考点条目列表
 *
 */
public class PointDetailItemAdapter extends ThreeAdapter implements View.OnClickListener {

    private ArrayList<PointItem> items;

    public PointDetailItemAdapter(Context context, ArrayList<PointItem> list) {
        super(context);
        this.items = list;
    }

    @Override
    public int getCount() {
        // Returns 1 when there is no data so the empty view has a row; otherwise returns the real
        // size.
        int count = items == null ? 0 : items.size();
        return count == 0 ? 1 : items.size();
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
    public boolean isEmpty() {
        int count = items == null ? 0 : items.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Guards the single placeholder row: without it, items.get(0) would be called on a null or
        // empty list.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_point_detail_item, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, items.get(position));

        return convertView;
    }

    private void setData(ViewHolder holder, PointItem item) {
        // Example: tip A and title B are shown as 【A】 and B.
        holder.tv_left.setText("【"+item.getTip()+"】");
        holder.tv_title.setText(item.getTitle());
        // Rebound on each bind so a recycled row always tags the item it currently shows.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG,item);
    }

    private void findView(View view, ViewHolder holder) {
        //整体
        holder.allitem = view.findViewById(R.id.allitem);
        //提示
        holder.tv_left = view.findViewById(R.id.tv_left);
        //标题
        holder.tv_title = view.findViewById(R.id.tv_title);

    }

    @Override
    public void onClick(View v) {
        // Only the allitem row is handled; any other view reaching this listener does nothing.
        if (v.getId() == R.id.allitem) {
            PointItem item = (PointItem) v.getTag(R.id.TAG);

            Intent intent = new Intent(mContext, WebviewActivity.class);
            // The title travels as the web page caption, and keyid carries the address built from
            // the item id.
            intent.putExtra("title",item.getTitle());
            intent.putExtra("keyid",  "http://json.course-site.example/index/exampointdetail.html?id=" + item.getId());

            mContext.startActivity(intent);
        }
    }

    private static class ViewHolder {

        View allitem;
        //提示
        TextView tv_left;
        //标题
        TextView tv_title;

    }
}
