/*
 * Renders the same subject options in the same layout as SubjectTypeAdapter, but marks selection
 * with both a text color and a background drawable.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ExanSubjectBean;

import java.util.List;

public class SubjectTypeTikuAdapter extends BaseQuickAdapter<ExanSubjectBean, BaseViewHolder> {
    public SubjectTypeTikuAdapter(@Nullable List<ExanSubjectBean> data) {
        super(R.layout.item_subject_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExanSubjectBean item) {
        helper.setText(R.id.cbOption, item.getName());
        // Selected rows get the text_back3 color and the bg_cb_select background, and unselected
        // rows get gray text and bg_cb_nor. Each branch resets both properties, which recycled
        // rows depend on.
        if (item.isSelect()) {
            helper.setTextColor(R.id.cbOption, mContext.getResources().getColor(R.color.text_back3));
            helper.setBackgroundRes(R.id.cbOption, R.drawable.bg_cb_select);
        } else {
            helper.setTextColor(R.id.cbOption, mContext.getResources().getColor(R.color.text_gray));
            helper.setBackgroundRes(R.id.cbOption, R.drawable.bg_cb_nor);
        }

    }
}
