/*
 * Lists knowledge points, each showing a catalog name and a tag. The tag's text, color, background
 * and click action depend on a mode fixed at construction. Mode 0 labels the tag as a point video
 * lecture and, when clicked, opens the video player with the point's URL. Any other mode labels
 * the tag as past exam questions and starts KnowledgeQuestionActivity for that point's subject and
 * id.
 */
package com.welmera.cwjs.question.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.bean.AutoTestBean;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import java.util.List;

public class VideoItemAdapter extends BaseQuickAdapter<AutoTestBean.DataBean.PointBean, BaseViewHolder> {


    /**
     * Mode flag, compared only against 0; RecommendVideoAdapter passes the outer row's position
     * here.
     */
    private int type = 0;

    public VideoItemAdapter(@Nullable List<AutoTestBean.DataBean.PointBean> data, int type) {
        super(R.layout.item_video, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoTestBean.DataBean.PointBean item) {
        helper.setText(R.id.tvName, item.getCatalog_name());
        if (type == 0) {
            helper.setText(R.id.tvType, "考点视频讲解");
            helper.setTextColor(R.id.tvType, mContext.getResources().getColor(R.color.theme_orange));
            helper.setBackgroundRes(R.id.tvType, R.drawable.bg_border_orange);
        } else {
            helper.setText(R.id.tvType, "考点真题");
            helper.setTextColor(R.id.tvType, mContext.getResources().getColor(R.color.holo_blue));
            helper.setBackgroundRes(R.id.tvType, R.drawable.bg_border_holo_blue);
        }
        // A new listener is set on every bind, replacing the one from the row's previous item so
        // that a click acts on the item currently shown.
        helper.getView(R.id.tvType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0){
                    VideoPlayActivity.launch(mContext,item.getUrl());
                }else {
                    Intent intent = new Intent(mContext, KnowledgeQuestionActivity.class);
                    // The subject and point ids are sent as strings built by concatenation. The
                    // record flag is fixed at 0, and is_real comes from QConfig.
                    intent.putExtra("subId", "" + item.getSubject_id());
                    intent.putExtra("pointId","" +item.getPoint_id());
                    intent.putExtra("is_real", QConfig.IS_REAL_1);
                    intent.putExtra("exam_name", item.getCatalog_name());
                    intent.putExtra("is_record",0);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
