/*
 * Lists VisualDetail items with a title and a center-cropped Glide thumbnail, and a row tap opens
 * either a web page in WebviewActivity or VideoDetailActivity. The choice is fixed in the
 * constructor: a keytype of "-1" puts the adapter in web mode (totype "1"), where rows also show
 * the item's time and taps open a page built from the item id and the current user's id. Any other
 * keytype selects detail mode and is passed on together with banid. An empty or null list is shown
 * as a single empty-view row.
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
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class VisualAdapter extends ThreeAdapter implements View.OnClickListener {
    private ArrayList<VisualDetail> details;
    RequestOptions mRequestOptions;
    /**
     * totype is "1" for web mode and "0" for detail mode; keytype is blanked in web mode.
     */
    private String totype, keytype, banid;

    public VisualAdapter(Context context, ArrayList<VisualDetail> details, String keytype, String banid) {
        super(context);
        this.details = details;
        // keytype must not be null since equals is called on it; e.g. "-1" gives totype "1" and an
        // empty keytype, while "5" gives totype "0" and keytype "5".
        if (keytype.equals("-1")) {
            totype = "1";
            this.keytype = "";
        } else {
            totype = "0";
            this.keytype = keytype;
        }
        this.banid = banid;
        mRequestOptions = RequestOptions.centerCropTransform();
    }

    @Override
    public int getCount() {
        int count = (details == null ? 0 : details.size());
        // One row for an empty or null list, which getView turns into the empty view.
        return count == 0 ? 1 : details.size();
    }

    @Override
    public boolean isEmpty() {
        int count = (details == null ? 0 : details.size());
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
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_visual, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, details.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, VisualDetail bean) {
        holder.tv_name.setText(bean.getTitle());
        Glide.with(mContext)
                .load(BaseUtil.transPath(bean.getThumb()))
                .apply(mRequestOptions)
                .into(holder.iv_image);

        // The listener and tag are reset on each bind so a recycled row opens its current item.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, bean);

        // Only web mode writes the time into tv_operate; in detail mode that text is left as the
        // layout has it, and since totype never changes after construction, recycled rows never
        // mix the two.
        if (totype.equals("1")) {
            holder.tv_operate.setText(bean.getTime());
        }
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_operate = convertView.findViewById(R.id.tv_operate);
        holder.iv_image = convertView.findViewById(R.id.iv_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                // The user is read on every click but used only in the web branch, where its id
                // (empty for a guest) goes into the page address.
                User user = BaseApplication.getInstance().getCurrentUser();
                VisualDetail bean = (VisualDetail) v.getTag(R.id.TAG);
                if (totype.equals("1")) {
                    // Web mode: the title extra is empty and the page address travels in the keyid
                    // extra.
                    Intent gotoCourseInfoIntent = new Intent(mContext, WebviewActivity.class);
                    gotoCourseInfoIntent.putExtra("title", "");
                    gotoCourseInfoIntent.putExtra("keyid", "https://m.learning.example/online/detail.html?id=" + bean.getId()
                            + "&device=android&userid=" + (user == null ? "" : user.getId()));
                    mContext.startActivity(gotoCourseInfoIntent);
                } else {
                    // Detail mode: the item id is sent along with the keytype and banid given to
                    // the constructor.
                    Intent intentvideo = new Intent(mContext, VideoDetailActivity.class);
                    intentvideo.putExtra("id", bean.getId());
                    intentvideo.putExtra("keytype", keytype);
                    intentvideo.putExtra("banid", banid);
                    mContext.startActivity(intentvideo);
                }
                break;
        }
    }

    private static class ViewHolder {
        TextView tv_name, tv_operate;
        ImageView iv_image;
        View allitem;
    }
}
