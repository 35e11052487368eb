/*
 * Binds each statistics bean to an item_ring row: a title, a ring chart, a five-entry legend and a
 * nested vertical list of introductions. The ring chart is fed the bean's items, result value,
 * result color and result tag. The legend reads five fixed keys from the bean's items_bottom
 * lookup and renders each as a colored bullet followed by gray label text. The nested list is
 * built with StatisticsItemAdapter in mode 0.
 */
package com.welmera.cwjs.question.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.RingStatisticsBean;
import com.welmera.cwjs.question.view.circle.RingStatisticalView;

import java.util.List;

public class RingStatisticsAdapter extends BaseQuickAdapter<RingStatisticsBean, BaseViewHolder> {

    public RingStatisticsAdapter(@Nullable List<RingStatisticsBean> data) {
        super(R.layout.item_ring, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RingStatisticsBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        RingStatisticalView csv = helper.getView(R.id.csv);
        RecyclerView rv = helper.getView(R.id.rvStatistic);
        // All four ring setters run on every bind, so a recycled row never keeps chart values from
        // a previous bean.
        csv.setItems(item.getItems());
        csv.setResult(item.getResult());
        csv.setResultTextColor(item.getResultColor());
        csv.setResultTag(item.getResultTag());
        // Each of the five keys must be present in items_bottom, because the lookup result is
        // dereferenced directly for its color and text. The bullet takes the entry's own color,
        // while the label text is fixed at gray #515151.
        SpanUtils.with(helper.getView(R.id.you))
                .append("● ").setForegroundColor(item.getItems_bottom().get("you").getColor())
                .append(item.getItems_bottom().get("you").getTopText()).setForegroundColor(Color.parseColor("#515151"))
                .create();
        SpanUtils.with(helper.getView(R.id.liang))
                .append("● ").setForegroundColor(item.getItems_bottom().get("liang").getColor())
                .append(item.getItems_bottom().get("liang").getTopText()).setForegroundColor(Color.parseColor("#515151"))
                .create();
        SpanUtils.with(helper.getView(R.id.ji))
                .append("● ").setForegroundColor(item.getItems_bottom().get("ji").getColor())
                .append(item.getItems_bottom().get("ji").getTopText()).setForegroundColor(Color.parseColor("#515151"))
                .create();
        SpanUtils.with(helper.getView(R.id.yi))
                .append("● ").setForegroundColor(item.getItems_bottom().get("yi").getColor())
                .append(item.getItems_bottom().get("yi").getTopText()).setForegroundColor(Color.parseColor("#515151"))
                .create();
        SpanUtils.with(helper.getView(R.id.cha))
                .append("● ").setForegroundColor(item.getItems_bottom().get("cha").getColor())
                .append(item.getItems_bottom().get("cha").getTopText()).setForegroundColor(Color.parseColor("#515151"))
                .create();
        // The nested list gets a new vertical manager and adapter on every bind. Mode 0 sets this
        // use apart from TestEvaluationAdapter, which passes 1 for the same bean type.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        StatisticsItemAdapter introduceAdapter = new StatisticsItemAdapter(item.getIntroduces(),0);
        rv.setAdapter(introduceAdapter);

    }
}
