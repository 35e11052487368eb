/*
 * Builds a summary group per DataBean: a title, a coloured line of question count, correct count
 * and accuracy text, and a grid of exactly three count cards. The cards hold the wrong, correct
 * and unanswered counts and are drawn by AnswerReportZjChildItemAdapter.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.AnswerReportZjBean;
import com.welmera.cwjs.question.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerReportZjAdapter extends BaseQuickAdapter<AnswerReportZjBean.DataBeanX.DataBean, BaseViewHolder> {
    public AnswerReportZjAdapter( @Nullable List<AnswerReportZjBean.DataBeanX.DataBean> data) {
        super(R.layout.item_answer_sheet_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerReportZjBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tvTitle, item.getType_name());

        // wrong_count arrives as a string. A value that is not an integer is logged, and its card
        // shows 0.
        String wrongCountStr = item.getWrong_count();
        int wrongCount = 0;
        try {
            wrongCount = Integer.parseInt(wrongCountStr);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        SpanUtils spanUtils = new SpanUtils();
        // The accuracy is appended exactly as getProp returns it, with no scaling or percent sign
        // added here.
        spanUtils.append("共" + item.getTopic_count() + "小题，答对").setForegroundColor(mContext.getResources().getColor(R.color.text_gray))
                .append("" + item.getCorrect_count()).setForegroundColor(mContext.getResources().getColor(R.color.theme_blue))
                .append("题，").append("正确率" + item.getProp()).setForegroundColor(mContext.getResources().getColor(R.color.text_gray));
        helper.setText(R.id.tvSubTitle, spanUtils.create());
        List<SelectBean> childrenList = new ArrayList<>();
        SelectBean selectBeanWrong = new SelectBean();
        selectBeanWrong.setTitle("" + wrongCount);
        selectBeanWrong.setType(0);
        childrenList.add(selectBeanWrong);

        SelectBean selectBeanRight = new SelectBean();
        selectBeanRight.setTitle("" + item.getCorrect_count());
        selectBeanRight.setType(1);
        childrenList.add(selectBeanRight);

        // Unanswered is topic_count minus answer_count, so 20 and 17 give 3. The types 0, 1 and 2
        // set each card's colour in the child adapter.
        SelectBean selectBeanNo = new SelectBean();
        int count = item.getTopic_count() - item.getAnswer_count();

        selectBeanNo.setTitle("" + count);
        selectBeanNo.setType(2);
        childrenList.add(selectBeanNo);


        RecyclerView rv = helper.getView(R.id.list);
        // The three cards always fit in the first row of the six-column grid.
        rv.setLayoutManager(new GridLayoutManager(mContext, 6));
        AnswerReportZjChildItemAdapter adapter = new AnswerReportZjChildItemAdapter(childrenList);
        rv.setAdapter(adapter);


    }
}
