/*
 * Binds each SelectBean to a row showing its catalog name, with a checkbox that mirrors its select
 * flag.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.SelectBean;

import java.util.List;

public class KnowledgeListAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    public KnowledgeListAdapter(@Nullable List<SelectBean> data) {
        super(R.layout.item_knowledge, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        helper.setText(R.id.tvTitle, item.getCatalog_name());

        // Both states are set explicitly because recycled rows would otherwise keep the previous
        // item's check.
        if (item.isSelect()) {
            helper.setChecked(R.id.cb, true);
        } else {
            helper.setChecked(R.id.cb, false);
        }

    }

}
