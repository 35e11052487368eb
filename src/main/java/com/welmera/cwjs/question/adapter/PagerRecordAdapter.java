/*
 * Lists generated papers with their name and creation time, showing start, continue, redo or
 * report according to status. Taps on all five buttons go to the adapter's item-child click
 * listener, including del_item, whose visibility is never changed here.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ZuJuanListBean;

import java.util.List;

public class PagerRecordAdapter extends BaseQuickAdapter<ZuJuanListBean.DataBean, BaseViewHolder> {

    public PagerRecordAdapter(@Nullable List<ZuJuanListBean.DataBean> data) {
        super(R.layout.item_pager_record, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ZuJuanListBean.DataBean item) {
        // Every button is registered on each bind, whether shown or not, so the listener must
        // distinguish actions by view id.
        helper.addOnClickListener(R.id.tvStart);
        helper.addOnClickListener(R.id.tvContinue);
        helper.addOnClickListener(R.id.tvRedo);
        helper.addOnClickListener(R.id.tvReport);
        helper.addOnClickListener(R.id.del_item);
        helper.setText(R.id.tvName,item.getPaper_name());
        helper.setText(R.id.tvTime,item.getCreated_at());
        // Status -1 shows only start, 0 shows continue and report, and 1 shows redo and report.
        // Other statuses leave the four views as the recycled row had them.
        if (item.getStatus()==-1){
            helper.getView(R.id.tvStart).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvContinue).setVisibility(View.GONE);
            helper.getView(R.id.tvRedo).setVisibility(View.GONE);
            helper.getView(R.id.tvReport).setVisibility(View.GONE);
        }else if (item.getStatus()==0){
            helper.getView(R.id.tvStart).setVisibility(View.GONE);
            helper.getView(R.id.tvContinue).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvRedo).setVisibility(View.GONE);
            helper.getView(R.id.tvReport).setVisibility(View.VISIBLE);
        }else if (item.getStatus()==1){
            helper.getView(R.id.tvStart).setVisibility(View.GONE);
            helper.getView(R.id.tvContinue).setVisibility(View.GONE);
            helper.getView(R.id.tvRedo).setVisibility(View.VISIBLE);
            helper.getView(R.id.tvReport).setVisibility(View.VISIBLE);
        }

    }

}
