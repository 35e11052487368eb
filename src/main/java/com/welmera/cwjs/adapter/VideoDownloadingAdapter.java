/*
 * Lists videos still being downloaded, showing each one's title, a percentage and a pause/resume
 * button whose look follows the bean's pausing flag. The percentage comes from the bean when it
 * holds a positive value, otherwise getProgress computes it from FileDownloader's byte counts for
 * the bean's download id. A tap on the button flips the flag, restarting the download through
 * DownloadFile or pausing it in FileDownloader, then redraws the list. An empty or null list is
 * shown as a single empty-view row.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.FileDownloader;
import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.DownloadingBean;
import com.welmera.cwjs.util.DownloadFile;

import java.math.BigDecimal;
import java.util.ArrayList;

public class VideoDownloadingAdapter extends ThreeAdapter implements View.OnClickListener {
    private ArrayList<DownloadingBean> beans;

    RequestOptions mRequestOptions;

    public VideoDownloadingAdapter(Context context, ArrayList<DownloadingBean> beans) {
        super(context);
        this.beans = beans;
        mRequestOptions = RequestOptions.centerCropTransform().placeholder(R.drawable.img_default);
    }

    @Override
    public int getCount() {
        int count = (beans == null ? 0 : beans.size());
        // One row for an empty or null list, which getView turns into the empty view.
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
            // Same row layout as the downloaded list; findView makes its progress text visible on
            // each newly inflated row.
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

    private void setData(ViewHolder holder, DownloadingBean bean) {
        holder.tv_name.setText(bean.getFiletitle());
        // A stored percent of 0 or less is treated as unknown and replaced by the live value read
        // from FileDownloader.
        if (bean.getPercent() > 0) {
            holder.tv_progress.setText(bean.getPercent() + "%");
        } else {
            holder.tv_progress.setText(getProgress(bean.getDownloadId()) + "%");
        }

        // Both branches set background, text color and text, so a recycled row never keeps the
        // other state's look.
        if (bean.isPausing()) {
            holder.tv_operate.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_video_operate));
            holder.tv_operate.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
            holder.tv_operate.setText("继续下载");
        } else {
            holder.tv_operate.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_study_n));
            holder.tv_operate.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_operate.setText("正在下载");
        }

        if (mContext != null) {
            Glide.with(mContext)
                    .load(BaseUtil.transPath(bean.getFilename()))
                    .apply(mRequestOptions)
                    .into(holder.iv_image);
        }

        // Only the button is clickable here; its tag carries the bean that onClick toggles.
        holder.tv_operate.setOnClickListener(this);
        holder.tv_operate.setTag(R.id.TAG, bean);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_progress = convertView.findViewById(R.id.tv_progress);
        holder.tv_operate = convertView.findViewById(R.id.tv_operate);
        holder.iv_image = convertView.findViewById(R.id.iv_image);

        // Done once per inflated row; recycled rows keep the visible state.
        holder.tv_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operate:
                DownloadingBean bean = (DownloadingBean) v.getTag(R.id.TAG);
                // A paused item is restarted through DownloadFile and then marked running; a
                // running one is marked paused first and then paused in FileDownloader by its
                // download id.
                if (bean.isPausing()) {
                    DownloadFile.getInstance(mContext).startDownload(mContext, bean);
                    bean.setPausing(false);
                } else {
                    bean.setPausing(true);
                    FileDownloader.getImpl().pause(bean.getDownloadId());
                }
                // Redraws so the button switches between its paused and running look.
                notifyDataSetChanged();
                break;
        }
    }

    private int getProgress(int id) {
        long current = FileDownloader.getImpl().getSoFar(id);
        long total = FileDownloader.getImpl().getTotal(id);

        // Guards the division: with a total of 0 the float quotient would be NaN or infinite,
        // which the BigDecimal constructor rejects with NumberFormatException.
        if (total == 0L) {
            return 0;
        }

        // The ratio is rounded half-up to two decimals and scaled to a percent; e.g. 250 of 1000
        // bytes gives 0.25, so 25. The int cast drops any fraction left by the float
        // multiplication.
        BigDecimal b = new BigDecimal((float) current / total);
        return (int) (b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100);
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_progress;
        TextView tv_operate;
        ImageView iv_image;
        View divider;
    }

}
