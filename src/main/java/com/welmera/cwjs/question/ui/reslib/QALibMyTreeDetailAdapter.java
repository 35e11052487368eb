/*
 * Recycler adapter that renders each MyDaYiListBean entry with the item_qalib_tree_detail row
 * layout. It puts the entry's content into the content view and its created_at value into the time
 * view. A null list starts it empty.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.MyDaYiListBean;

import java.util.List;

public class QALibMyTreeDetailAdapter extends BaseQuickAdapter<MyDaYiListBean.DataBeanX.DataBean,BaseViewHolder> {
    public QALibMyTreeDetailAdapter(@Nullable List<MyDaYiListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_qalib_tree_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDaYiListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.content, item.getContent()).setText(R.id.time, item.getCreated_at());
    }
}
