/*
 * Renders selectable subject options in item_subject_type rows, showing each option's name and
 * marking its selection state by text color alone.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ExanSubjectBean;

import java.util.List;

public class SubjectTypeAdapter extends BaseQuickAdapter<ExanSubjectBean, BaseViewHolder> {
    public SubjectTypeAdapter(@Nullable List<ExanSubjectBean> data) {
        super(R.layout.item_subject_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExanSubjectBean item) {
        helper.setText(R.id.cbOption, item.getName());
        // Both branches set a color, so a recycled row never keeps the highlight of an item
        // selected earlier. Selected items use the theme orange and all others use gray.
        if (item.isSelect()) {
            helper.setTextColor(R.id.cbOption, mContext.getResources().getColor(R.color.theme_orange));
        } else {
            helper.setTextColor(R.id.cbOption, mContext.getResources().getColor(R.color.text_gray));
        }

    }
}
