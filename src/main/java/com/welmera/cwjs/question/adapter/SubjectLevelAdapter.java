/*
 * Binds exam category entries to item_subject_level rows, showing only each entry's category name
 * in the tvLevel view. The adapter keeps no state beyond the list held by its base class.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ExamTypeBean;

import java.util.List;

public class SubjectLevelAdapter extends BaseQuickAdapter<ExamTypeBean.DataBean, BaseViewHolder> {


    public SubjectLevelAdapter(@Nullable List<ExamTypeBean.DataBean> data) {
        super(R.layout.item_subject_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamTypeBean.DataBean item) {
        helper.setText(R.id.tvLevel, item.getCategory_name());
    }
}
