/*
 * Draws one numbered card per question in the answer-sheet grid, blue when its bean is selected
 * and grey otherwise.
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
public class AnswerSheetChildItemAdapter extends BaseQuickAdapter<SelectBean,BaseViewHolder> {
    public AnswerSheetChildItemAdapter( @Nullable List<SelectBean> data) {
        super(R.layout.item_answer_sheet_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        // The label is the 1-based adapter position, so the card at list index 0 reads 1.
        helper.setText(R.id.tvCard,(helper.getAdapterPosition() + 1) + "");

        if (!item.isSelect()){
            helper.setTextColor(R.id.tvCard, mContext.getResources().getColor(R.color.dark_gray));
            helper.setBackgroundRes(R.id.tvCard,R.drawable.bg_circle_border_gray);
        }else {
            helper.setTextColor(R.id.tvCard, mContext.getResources().getColor(R.color.holo_blue));
            helper.setBackgroundRes(R.id.tvCard,R.drawable.bg_circle_border_holo_blue);
        }
    }
}
