/*
 * Lists downloaded videos as DownloadedBean rows, each with its title, a fixed play-button style
 * and an image Glide loads from the path BaseUtil.transPath derives from the file name. A tap on a
 * row opens NewVideoPlayActivity with the whole bean as an extra. A long press stores the row's
 * bean in a field and shows a confirmation dialog, whose right button passes that stored bean to
 * DownloadFile for deletion. An empty or null list is shown as a single empty-view row.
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
import com.three.frameWork.dialog.ThreeButtonDialog;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.NewVideoPlayActivity;
import com.welmera.cwjs.model.DownloadedBean;
import com.welmera.cwjs.util.DownloadFile;

import java.util.ArrayList;

public class VideoDownloadedAdapter extends ThreeAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The bean last long-pressed: written in onLongClick and read later by ButtonDeleteListener
     * when deletion is confirmed, so it must be set before the dialog appears.
     */
    DownloadedBean bean;
    RequestOptions mRequestOptions;
    private ArrayList<DownloadedBean> beans;
    /**
     * Created on the first long press and reused afterwards.
     */
    private ThreeButtonDialog deleteDialog;

    public VideoDownloadedAdapter(Context context, ArrayList<DownloadedBean> beans) {
        super(context);
        this.beans = beans;
        // The placeholder is shown while Glide loads the image.
        mRequestOptions = RequestOptions.centerCropTransform().placeholder(R.drawable.img_default);
    }

    @Override
    public int getCount() {
        int count = (beans == null ? 0 : beans.size());
        // One row for an empty or null list, which getView replaces with the empty view.
        return count == 0 ? 1 : beans.size();
    }

    @Override
    public boolean isEmpty() {
        int count = (beans == null ? 0 : beans.size());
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wdxz, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, beans.get(position));
        return convertView;
    }

    private void setData(ViewHolder holder, DownloadedBean bean) {
        holder.tv_name.setText(bean.getFiletitle());
        // The operate button gets the same background, color and text on every bind, since every
        // downloaded row offers playback.
        holder.tv_operate.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_video_operate));
        holder.tv_operate.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
        holder.tv_operate.setText("立即播放");

        if (mContext != null) {
            Glide.with(mContext)
                    .load(BaseUtil.transPath(bean.getFilename()))
                    .apply(mRequestOptions)
                    .into(holder.iv_image);
        }

        // The click listener, tag and long-click listener are reset on each bind so a recycled row
        // acts on its current item.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, bean);
        holder.allitem.setOnLongClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_operate = convertView.findViewById(R.id.tv_operate);
        holder.iv_image = convertView.findViewById(R.id.iv_image);
        holder.allitem = convertView.findViewById(R.id.allitem);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                bean = (DownloadedBean) v.getTag(R.id.TAG);
                showDeleteDialog();
                break;
        }

        // Returning true marks the long press as handled, so the row's click listener does not
        // also start playback.
        return true;
    }

    private void showDeleteDialog() {
        // The dialog and its listener are set up only once; because the listener reads the bean
        // field at click time, the reused dialog still deletes the most recently long-pressed
        // item.
        if (deleteDialog == null) {
            deleteDialog = new ThreeButtonDialog(mContext);
            deleteDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
            deleteDialog.setText("确定删除该视频？");
            deleteDialog.setLeftButtonText("取消");
            deleteDialog.setRightButtonText("确定");
            deleteDialog.setButtonListener(new ButtonDeleteListener());
        }
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                // This local bean shadows the field, so a plain tap never changes which item the
                // delete dialog targets.
                DownloadedBean bean = (DownloadedBean) v.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, NewVideoPlayActivity.class);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
                break;

        }
    }

    private class ButtonDeleteListener implements ThreeButtonDialog.OnButtonListener {
        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            // The dialog is closed first, then the stored bean goes to DownloadFile; the left
            // button only closes the dialog, leaving the field set but deleting nothing.
            dialog.cancel();
            DownloadFile.getInstance(mContext).deleteDownloaded(bean);
        }
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_operate;
        ImageView iv_image;
        View allitem;
        View divider;
    }
}
