/*
 * Draws each count card of the summary report grid, showing the bean's title text and colouring it
 * by type.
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
public class AnswerReportZjChildItemAdapter extends BaseQuickAdapter<SelectBean,BaseViewHolder> {
    public AnswerReportZjChildItemAdapter( @Nullable List<SelectBean> data) {
        super(R.layout.item_answer_sheet_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        // Unlike the other card adapters, the label here is the bean's title.
        // AnswerReportZjAdapter fills that title with a count, not a position.
        helper.setText(R.id.tvCard,item.getTitle());

        // Type 1 is drawn blue, 0 orange and any other value grey, matching the three card types
        // built by AnswerReportZjAdapter.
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
