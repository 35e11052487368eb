package com.welmera.cwjs.question.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;

import java.util.List;

/**
 * One text line per string. Type 0 is the legend under a ring chart (small, grey), type 1 a
 * line of the evaluation (regular, dark).
 */
public class StatisticsItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int type;

    public StatisticsItemAdapter(List<String> data, int type) {
        super(R.layout.item_statistics_line, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_statistics_line, type == 0 ? "• " + item : item)
                .setTextColor(R.id.tv_statistics_line, type == 0 ? Color.parseColor("#8A8A8A") : Color.parseColor("#515151"));
    }
}
