/*
 * Binds each recommended question-and-answer entry to an item_qa row. Each row shows a masked
 * phone number, the creation time and the question text, plus a reply block that appears only when
 * the entry's status is nonzero.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.TuiJianDaYiBean;

import java.util.List;

public class RecommendQAAdapter extends BaseQuickAdapter<TuiJianDaYiBean.DataBean, BaseViewHolder> {
    public RecommendQAAdapter(@Nullable List<TuiJianDaYiBean.DataBean> data) {
        super(R.layout.item_qa, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuiJianDaYiBean.DataBean item) {
        LinearLayout ll = helper.getView(R.id.reply_layout);
        String phone = item.getMember_tel();
        // mask the middle digits of an 11-digit phone number
        if (phone.length()==11){
            // Keeps the first three and last four digits, so 12345678901 becomes 123****8901;
            // numbers of any other length are shown unchanged.
            phone = phone.substring(0,3)+"****"+phone.substring(7);
        }
        helper.setText(R.id.tvPhone,phone);
        helper.setText(R.id.tvTime,item.getCreated_at());
        helper.setText(R.id.content,item.getContent());
        // Status 0 hides the reply layout, and any other value shows it and fills in the reply
        // time and content. Both branches set visibility, so a recycled row never keeps the
        // previous entry's reply state.
        if (item.getStatus()==0){
            ll.setVisibility(View.GONE);
        }else {
            ll.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvATime,item.getReply_at());
            helper.setText(R.id.reply_content,item.getReply_content());
        }
    }
}
