/*
 * Shows each note's note_content and creation time in the item_note layout, the same layout
 * QASearchListAdapter fills through tvA and tvTime.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.BiJiListBean;

import java.util.List;

public class QNoteAdapter extends BaseQuickAdapter<BiJiListBean.DataBeanX.DataBean, BaseViewHolder> {

    public QNoteAdapter(@Nullable List<BiJiListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_note, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BiJiListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tvA, item.getNote_content());
        helper.setText(R.id.tvTime, item.getCreated_at());


    }

}
