/*
 * Builds one answer-report group per DataBean: a title, a coloured summary line of question count,
 * correct count and accuracy, and a six-column grid of numbered cards. The cards come from the
 * item's topic JSON object. Each key becomes a SelectBean whose type is that key's int value,
 * drawn by AnswerReportChildItemAdapter.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.AnswerReportBean;
import com.welmera.cwjs.question.bean.SelectBean;
import com.welmera.cwjs.question.utils.QinUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerReportAdapter extends BaseQuickAdapter<AnswerReportBean.DataBean, BaseViewHolder> {
    public AnswerReportAdapter( @Nullable List<AnswerReportBean.DataBean> data) {
        super(R.layout.item_answer_sheet_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerReportBean.DataBean item) {
        helper.setText(R.id.tvTitle, item.getType_name());
        // Accuracy is score over total score. A negative formatted result is raised to 0, and a
        // formatting failure leaves it at 0. Example: a score of 60 out of 60 gives 1, scaled by
        // 100 before the percent sign.
        double prop = item.getScore() / item.getTotal_score();
        double propFormat = 0d;
        try {
            propFormat = QinUtils.stringFormat(prop, 2);
        } catch (Exception e) {
            // do nothing
        }
        if (propFormat < 0){
            propFormat = 0d;
        }

        int rightTopic = 0;

        // The correct count stays 0 when option_num is 0. Otherwise it is topic_count minus
        // wrong_count, so 10 and 3 give 7.
        if (item.getOption_num() != 0){
            rightTopic = item.getTopic_count() - item.getWrong_count();
        }

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("共" + item.getTopic_count() + "小题，答对").setForegroundColor(mContext.getResources().getColor(R.color.text_gray))
                .append("" + rightTopic).setForegroundColor(mContext.getResources().getColor(R.color.theme_blue))
                .append("题，").append("正确率" + QinUtils.stringFormat(propFormat * 100,0) + "%").setForegroundColor(mContext.getResources().getColor(R.color.text_gray));
        helper.setText(R.id.tvSubTitle, spanUtils.create());

        List<SelectBean> childrenList = new ArrayList<>();
        String topic = item.getTopic();
        // A parse error ends the loop but keeps the cards added so far. Cards are numbered by list
        // position, so the order in which keys are iterated sets the number each key gets.
        try {

            JSONObject jsonObject = new JSONObject(topic);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int value = jsonObject.getInt(key);
                SelectBean selectBean = new SelectBean();
                selectBean.setTitle(key);
                selectBean.setType(value);
                childrenList.add(selectBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RecyclerView rv = helper.getView(R.id.list);
        // A new layout manager and child adapter are made on every bind, so a recycled group row
        // always shows the current item's cards.
        rv.setLayoutManager(new GridLayoutManager(mContext, 6));
        AnswerReportChildItemAdapter adapter = new AnswerReportChildItemAdapter(childrenList);
        rv.setAdapter(adapter);


    }
}
