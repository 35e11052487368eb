/*
 * Draws one numbered circle per SelectBean in an answer-report grid, coloured by the bean's type.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.SelectBean;

import java.util.List;

/**
 *  答题卡的  答题布局
 */
public class AnswerReportChildItemAdapter extends BaseQuickAdapter<SelectBean,BaseViewHolder> {
    public AnswerReportChildItemAdapter( @Nullable List<SelectBean> data) {
        super(R.layout.item_answer_sheet_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        // The label is the 1-based adapter position, not the bean's title, so the numbers follow
        // list order.
        helper.setText(R.id.tvCard,(helper.getAdapterPosition() + 1) + "");

        // Type 1 is drawn blue and 0 orange. Every other value, including negatives and values
        // above 1, falls through to the grey style.
        if (item.getType() == 1){
            helper.setTextColor(R.id.tvCard,mContext.getResources().getColor(R.color.holo_blue));
            helper.setBackgroundRes(R.id.tvCard,R.drawable.bg_circle_border_holo_blue);
        }
        else if(item.getType() == 0) {
            //错误
            helper.setTextColor(R.id.tvCard, mContext.getResources().getColor(R.color.theme_orange));
            helper.setBackgroundRes(R.id.tvCard, R.drawable.bg_circle_border_orange);
        }else {
            //未答题
            helper.setTextColor(R.id.tvCard, mContext.getResources().getColor(R.color.dark_gray));
            helper.setBackgroundRes(R.id.tvCard, R.drawable.bg_circle_border_gray);
        }

    }
}
