/*
 * Binds question-type entries to item_topic_type rows. Each row is a radio button labeled with the
 * type name and checked according to the entry's selection flag.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.TopicTypeListBean;

import java.util.List;

public class TopicTypeListAdapter extends BaseQuickAdapter<TopicTypeListBean.DataBean, BaseViewHolder> {

    public TopicTypeListAdapter(@Nullable List<TopicTypeListBean.DataBean> data) {
        super(R.layout.item_topic_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicTypeListBean.DataBean item) {
        // The checked state is written explicitly in both branches, so a recycled radio button
        // does not stay checked from an earlier entry.
        if (item.isSelete()) {
            helper.setChecked(R.id.rbRandom, true);
        } else {
            helper.setChecked(R.id.rbRandom, false);
        }
        helper.setText(R.id.rbRandom, item.getType_name());
    }
}
