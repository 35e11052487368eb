/*
 * Binds each statistics bean to a titled item_layout_test row whose nested RecyclerView lists the
 * bean's introductions vertically.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.RingStatisticsBean;

import java.util.List;

public class TestEvaluationAdapter extends BaseQuickAdapter<RingStatisticsBean, BaseViewHolder> {

    public TestEvaluationAdapter(@Nullable List<RingStatisticsBean> data) {
        super(R.layout.item_layout_test, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RingStatisticsBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        RecyclerView rv = helper.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A new manager and adapter replace the nested list's previous ones on every bind.
        // StatisticsItemAdapter gets mode 1 here, whereas RingStatisticsAdapter passes 0 for the
        // same bean type.
        StatisticsItemAdapter introduceAdapter = new StatisticsItemAdapter(item.getIntroduces(),1);
        rv.setAdapter(introduceAdapter);

    }
}
