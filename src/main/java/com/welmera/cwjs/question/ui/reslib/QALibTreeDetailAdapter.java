/*
 * Recycler adapter for the question-bank detail list. It renders each QLIbTreeDetailListBean entry
 * with the item_qalib_tree_detail row layout, showing content in the content view and created_at
 * in the time view. QALibTreeDetailFragment starts it with a null list.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.QLIbTreeDetailListBean;

import java.util.List;

public class QALibTreeDetailAdapter extends BaseQuickAdapter<QLIbTreeDetailListBean.DataBeanX.DataBean,BaseViewHolder> {
    public QALibTreeDetailAdapter(@Nullable List<QLIbTreeDetailListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_qalib_tree_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QLIbTreeDetailListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.content, item.getContent()).setText(R.id.time, item.getCreated_at());
    }
}
