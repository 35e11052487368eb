/*
 * Lists mock exam papers, showing how many people have taken each and the action buttons that fit
 * the paper's status. Taps on those buttons go to the adapter's item-child click listener set
 * elsewhere.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.MoNiListBean;

import java.util.List;

public class MockExamListAdapter extends BaseQuickAdapter<MoNiListBean.DataBean, BaseViewHolder> {

    public MockExamListAdapter(@Nullable List<MoNiListBean.DataBean> data) {
        super(R.layout.item_mock_exam_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MoNiListBean.DataBean item) {
        // All four buttons are registered on every bind, hidden or not, so the listener has to
        // tell them apart by view id.
        helper.setText(R.id.tvPersonNum, item.getTimes() + "人已做")
                .setText(R.id.tvName, item.getPaper_name())
                .addOnClickListener(R.id.tvContinue)
                .addOnClickListener(R.id.tvReport)
                .addOnClickListener(R.id.tvRedo)
                .addOnClickListener(R.id.ivEdit);
        // Status 0 shows continue and report, 1 shows report and redo, and -1 shows only the edit
        // icon. Any other status leaves the views as the recycled row had them.
        if (item.getStatus() == 0) {
            helper.getView(R.id.tvContinue).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvReport).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvRedo).setVisibility(View.GONE);
            helper.getView(R.id.ivEdit).setVisibility(View.GONE);
        } else if (item.getStatus() == 1) {
            helper.getView(R.id.tvContinue).setVisibility(View.GONE);
            helper.getView(R.id.tvReport).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvRedo).setVisibility(View.VISIBLE);
            helper.getView(R.id.ivEdit).setVisibility(View.GONE);
        } else if (item.getStatus() == -1) {
            helper.getView(R.id.tvContinue).setVisibility(View.GONE);
            helper.getView(R.id.tvReport).setVisibility(View.GONE);
            helper.getView(R.id.tvRedo).setVisibility(View.GONE);
            helper.getView(R.id.ivEdit).setVisibility(View.VISIBLE);
        }

    }

}
