/*
 * Shows CacheVideo study records with a title, progress, a thumbnail and a bracketed date. A tap
 * resumes the video and a long-press offers to delete the record. Null or empty data produces one
 * empty-view row. setData stores each record under R.id.TAG and registers this adapter for both
 * click and long-click. onClick opens VideoDetailActivity with the record's video id. onLongClick
 * saves the record in the public video field and shows a confirm dialog; confirming calls
 * deleteVideos on the hosting StudyHistoryActivity.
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
import com.three.frameWork.ThreeUtil;
import com.three.frameWork.dialog.ThreeButtonDialog;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.StudyHistoryActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.model.CacheVideo;

import java.util.ArrayList;

/**
 * 
 * 学习记录列表
 * 
 */
public class StudyHistoryAdapter extends ThreeAdapter implements View.OnClickListener, View.OnLongClickListener {

    private ArrayList<CacheVideo> videos;
    /**
     * Built lazily on the first long-press and reused for every later one.
     */
    private ThreeButtonDialog deleteDialog;
    /**
     * The record last long-pressed; it is set before the dialog shows and is left unchanged
     * afterwards.
     */
    public CacheVideo video;
    RequestOptions mRequestOptions;

    public StudyHistoryAdapter(Context context, ArrayList<CacheVideo> videos) {
        super(context);
        this.videos = videos;
        // Shared centerCrop and placeholder options for all thumbnail loads.
        this.mRequestOptions = RequestOptions.centerCropTransform().placeholder(R.drawable.img_default);
    }

    @Override
    public int getCount() {
        int count = (videos == null ? 0 : videos.size());
        // One placeholder row when empty; e.g. 0 records gives 1, 3 gives 3.
        return count == 0 ? 1 : videos.size();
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
        int count = (videos == null ? 0 : videos.size());
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Guards the placeholder row so videos.get is never called on empty data.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_study_history, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag(R.id.TAG_VIEWHOLDER);
        }

        setData(holder, videos.get(position));

        return convertView;
    }

    /**
     *
     * 数据赋值
     *
     *
     */
    private void setData(ViewHolder holder, CacheVideo video) {
        // Progress parses currenttime and totaltime with Integer.valueOf, so a null or non-numeric
        // value throws NumberFormatException; BaseUtil.division builds the shown text from the two
        // numbers.
        holder.tv_name.setText(video.getTitle());

        //听课进度
        holder.tv_progress.setText(BaseUtil.division(Integer.valueOf(video.getCurrenttime()), Integer.valueOf(video.getTotaltime())));

        // Glide loads the thumb after BaseUtil.transPath, showing the placeholder until it
        // arrives.
        Glide.with(mContext).load(BaseUtil.transPath(video.getThumb())).apply(mRequestOptions).into(holder.iv_image);
        // ThreeUtil.transTimeChat converts regdate for display, and the result is wrapped in
        // square brackets.
        holder.tv_regdate.setText("["+ThreeUtil.transTimeChat(video.getRegdate())+"]");
        // Both listeners and the tag are set on each bind so a recycled row acts on the record it
        // shows.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, video);
        holder.allitem.setOnLongClickListener(this);

    }

    private void findView(View view, ViewHolder holder) {
        //视频名字
        holder.tv_name = view.findViewById(R.id.tv_name);
        //听课进度
        holder.tv_progress = view.findViewById(R.id.tv_progress);
        //学习
        holder.tv_operate = view.findViewById(R.id.tv_operate);
        //图片
        holder.iv_image = view.findViewById(R.id.iv_image);
        //更新日期
        holder.tv_regdate = view.findViewById(R.id.tv_regdate);

        holder.allitem = view.findViewById(R.id.allitem);

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long-press, so Android does not also fire the normal click.
        if (v.getId() == R.id.allitem) {
            video = (CacheVideo) v.getTag(R.id.TAG);
            showDeleteDialog();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.allitem) {
            CacheVideo item = (CacheVideo) v.getTag(R.id.TAG);

            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            // Passes the record's video_id as the id extra that the detail screen receives.
            intent.putExtra("id", item.getVideo_id());
            mContext.startActivity(intent);
        }
    }

    private static class ViewHolder {
        View divider;
        View allitem;
        //视频名字
        TextView tv_name;
        //听课进度
        TextView tv_progress;
        //学习
        TextView tv_operate;
        //图片
        ImageView iv_image;
        //更新日期
        TextView tv_regdate;

    }

    /**
     * The left button only dismisses; the right button dismisses and then asks the activity to
     * delete.
     */
    private class ButtonDeleteListener implements ThreeButtonDialog.OnButtonListener {
        @Override
        public void onLeftButtonClick(ThreeButtonDialog threeButtonDialog) {
            threeButtonDialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog threeButtonDialog) {
            // mContext is cast to StudyHistoryActivity on the next line, so this adapter must be
            // built with that activity as its context.
            threeButtonDialog.cancel();
            ((StudyHistoryActivity) mContext).deleteVideos();
        }

    }

    private void showDeleteDialog() {
        // Setup runs once; later calls just show the same dialog again.
        if (deleteDialog == null) {
            deleteDialog = new ThreeButtonDialog(mContext);
            deleteDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
            deleteDialog.setText("确定删除该记录？");
            deleteDialog.setLeftButtonText("取消");
            deleteDialog.setRightButtonText("确定");
            deleteDialog.setButtonListener(new ButtonDeleteListener());
        }
        deleteDialog.show();
    }

}
