/*
 * Renders answer options as rows of a label from getOpa plus the option text, and highlights the
 * label bubble of selected options. The text size comes from a field set at construction or later
 * through setTextSize.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.QuestionOptionBean;

import java.util.List;

public class QAnswerOptionAdapter extends BaseQuickAdapter<QuestionOptionBean, BaseViewHolder> {
    /**
     * Passed to TextView.setTextSize, which reads it in sp, and 14 is used when no size is given.
     */
    private int mTextSize = 14;

    public QAnswerOptionAdapter(@Nullable List<QuestionOptionBean> data) {
        super(R.layout.item_question_answer, data);
    }

    public QAnswerOptionAdapter(@Nullable List<QuestionOptionBean> data, int textSize) {
        super(R.layout.item_question_answer, data);
        mTextSize = textSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionOptionBean item) {
        TextView tvOption = helper.getView(R.id.tvOption);
        tvOption.setTextSize(mTextSize);
        helper.setText(R.id.tvOptionNum, item.getOpa());
        helper.setText(R.id.tvOption, item.getName());

        // Selected options get white text on the blue bubble and others get holo_blue text on a
        // bordered background. Both branches run so recycled rows drop the old state.
        if (item.isSelect()) {
            helper.setTextColor(R.id.tvOptionNum, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tvOptionNum, R.drawable.bg_blue_bubble);
        } else {
            helper.setTextColor(R.id.tvOptionNum, mContext.getResources().getColor(R.color.holo_blue));
            helper.setBackgroundRes(R.id.tvOptionNum, R.drawable.bg_border_holo_blue);
        }
    }

    /**
     * Only rows bound after this call use the new size, and rows already on screen keep the old
     * one until they are rebound.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }
}
