/*
 * Binds each statistics bean to a titled row that holds a nested RecyclerView, whose layout and
 * inner adapter depend on the bean's type. Type 1 shows the bean's introductions in a two-column
 * grid through RecommendClazzAdapter. Every other type lists the bean's points vertically through
 * VideoItemAdapter.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.RingStatisticsBean;

import java.util.List;

public class RecommendVideoAdapter extends BaseQuickAdapter<RingStatisticsBean, BaseViewHolder> {

    public RecommendVideoAdapter(@Nullable List<RingStatisticsBean> data) {
        super(R.layout.item_layout_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RingStatisticsBean item) {

        helper.setText(R.id.tvTitle, item.getTitle());
        // A fresh layout manager and adapter are set on every bind, replacing whatever a recycled
        // row carried from its previous item.
        if (item.getType() == 1) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            ((RecyclerView) helper.getView(R.id.rv)).setLayoutManager(layoutManager);
            RecommendClazzAdapter introduceAdapter = new RecommendClazzAdapter(item.getIntroduces());
            ((RecyclerView) helper.getView(R.id.rv)).setAdapter(introduceAdapter);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) helper.getView(R.id.rv)).setLayoutManager(layoutManager);
            // The outer row's position becomes VideoItemAdapter's mode. The row at position 0 gets
            // video-lecture tags that play a URL, and later rows get past-exam tags that open the
            // question screen.
            VideoItemAdapter introduceAdapter = new VideoItemAdapter(item.getItemsPoint(),helper.getAdapterPosition());
            ((RecyclerView) helper.getView(R.id.rv)).setAdapter(introduceAdapter);
        }
    }


}
