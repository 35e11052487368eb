/*
 * Binds one exercise-record row per item. It maps paper_type to a label, counts total and answered
 * questions from the exam_topic JSON, and derives correct answers and a score rate. It then fills
 * the row's texts and toggle icon. The item's is_show flag decides whether the detail area is
 * expanded, and taps on the row and its detail button go to the adapter's item-child click
 * listener set elsewhere.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ZuoTiJiLuBean;
import com.welmera.cwjs.question.utils.QinUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseRecordAdapter extends BaseQuickAdapter<ZuoTiJiLuBean.DataBeanX.DataBean, BaseViewHolder> {

    public ExerciseRecordAdapter(@Nullable List<ZuoTiJiLuBean.DataBeanX.DataBean> data) {
        super(R.layout.item_exercise_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZuoTiJiLuBean.DataBeanX.DataBean item) {
        helper.addOnClickListener(R.id.item_view);
        helper.addOnClickListener(R.id.detail);

        // A paper_type outside 1 to 4 leaves the label empty, so the subtitle starts with a space
        // before created_at.
        String type = "";
        switch (item.getPaper_type()) {
            case 1:
                type = "知识点练习";
                break;
            case 2:
                type = "真题练习";
                break;
            case 3:
                type = "模拟考卷";
                break;
            case 4:
                type = "智能组卷";
                break;
        }
        String exam_topic = item.getExam_topic();
        int count = 0;
        int answer = 0;
        // Each top-level key of exam_topic counts as one question. A non-empty value not starting
        // with "{" counts as answered. A value starting with "{" is parsed again and counts once
        // if any inner value is non-empty. For example {"1":"A","2":"","3":{"a":"","b":"C"}} gives
        // 3 questions with 2 answered. On a parse error the tallies keep what was counted before
        // it.
        try {
            JSONObject jsonObject = new JSONObject(exam_topic);
            Iterator<String> it = jsonObject.keys(); // 获得key的Iterator
            while (it.hasNext()) {
                String key = it.next();
                count++;
                if (jsonObject.getString(key).length() > 0 && !jsonObject.getString(key).startsWith("{")) {
                    answer++;
                } else if (jsonObject.getString(key).startsWith("{")) {
                    JSONObject nestedObject = new JSONObject(jsonObject.getString(key));
                    Iterator<String> nestedKeys = nestedObject.keys(); // 获得key的Iterator
                    while (nestedKeys.hasNext()) {
                        if (nestedObject.getString(nestedKeys.next()).length() > 0) {
                            answer++;
                            break;
                        }
                    }


                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Correct answers are the answered count minus the number of comma-separated entries in
        // topic_wrong (none when empty), floored at 0. For example, 5 answered with "3,7" gives 3.
        int scoreNum = answer - (item.getTopic_wrong().isEmpty() ? 0 : item.getTopic_wrong().split(",").length);
        if (scoreNum < 0) {
            scoreNum = 0;
        }
        // An unparseable score leaves the rate at 0, and a negative rate is raised to 0. For
        // example exam_score "60" over total_score "100" gives 0.6, which is multiplied by 100 and
        // passed to QinUtils.stringFormat with 0 as its second argument.
        double scoreRate = 0.0;
        try {
            double exScore = Double.parseDouble(item.getExam_score());
            double totalScore = Double.parseDouble(item.getTotal_score());
            scoreRate = exScore / totalScore;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (scoreRate < 0) {
            scoreRate = 0.0;
        }
        helper.setText(R.id.tvTitle, item.getExam_name())
                .setText(R.id.tvSubTitle, type + " " + item.getCreated_at())
                .setText(R.id.tvCount, "• 共" + count + "题，已做" + answer + "题")
                .setText(R.id.tvSuccess, "• 答对" + scoreNum + "题，正确率" + QinUtils.stringFormat((scoreRate * 100), 0) + "%")
                .setText(R.id.tvTime, "• 做题时长：" + QinUtils.formatTime(item.getUse_time() * 1000))
                .setText(R.id.tvScore, "• 做题得分：" + item.getExam_score() + "分")
                .setImageResource(R.id.top_icon, item.isIs_show() ? R.drawable.tree_jian : R.drawable.tree_jia);


        // Both branches set visibility because recycled rows would otherwise keep the previous
        // item's expanded state.
        LinearLayout llCenter = helper.getView(R.id.center_view);
        TextView tvDetail = helper.getView(R.id.detail);
        if (item.isIs_show()) {
            llCenter.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            llCenter.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);
        }

    }
}
