/*
 * Shows each search result's content and creation time in the item_note layout, the same layout
 * QNoteAdapter fills through tvA and tvTime.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.QASearchBean;

import java.util.List;

public class QASearchListAdapter extends BaseQuickAdapter<QASearchBean, BaseViewHolder> {

    public QASearchListAdapter(@Nullable List<QASearchBean> data) {
        super(R.layout.item_note, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, QASearchBean item) {
        helper.setText(R.id.tvA, item.getContent());
        helper.setText(R.id.tvTime, item.getCreated_at());


    }

}
