/*
 * Binds each option of a short-answer question to a row with a title, an answer box and a score
 * box, and writes edits back into the bound QuestionOptionBean. convert first detaches the row's
 * previous watchers and fills the views from the item. Only then does it attach fresh answer and
 * score watchers, keeping each in its EditText's tag so the next bind can find and remove it.
 * Score input is capped at a maximum taken from the option JSON. Each edit is also passed, with
 * the row's adapter position, to the listener set by setOnTextChangedListener.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.QuestionOptionBean;
import com.welmera.cwjs.question.utils.QinUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AnswerOptionShortAdapter extends BaseQuickAdapter<QuestionOptionBean, BaseViewHolder> {

    /**
     * Text size in sp for the title and the answer box, not the score box. It is 14 unless given
     * to the constructor or to setTextSize, and a change only reaches rows bound after it.
     */
    private int mTextSize = 14;
    private OnTextChangedListener mOnTextChangedListener;


    public AnswerOptionShortAdapter(@Nullable List<QuestionOptionBean> data) {
        super(R.layout.item_question_answer_short, data);
    }

    public AnswerOptionShortAdapter(@Nullable List<QuestionOptionBean> data,int textSize) {
        super(R.layout.item_question_answer_short, data);
        this.mTextSize = textSize;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QuestionOptionBean item) {
        TextView title = helper.getView(R.id.title);
        TextView btnScore = helper.getView(R.id.btn_score);
        final EditText edit_answer = helper.getView(R.id.edit_answer);
        final EditText edit_score = helper.getView(R.id.edit_score);
        // A recycled row still holds the watchers of the item it showed before; they go before
        // the texts below are set.
        if (edit_answer.getTag() instanceof TextWatcher) {
            edit_answer.removeTextChangedListener((TextWatcher) edit_answer.getTag());
        }
        if (edit_score.getTag() instanceof TextWatcher) {
            edit_score.removeTextChangedListener((TextWatcher) edit_score.getTag());
        }

        title.setTextSize(mTextSize);
        edit_answer.setTextSize(mTextSize);

        edit_answer.setText(item.getDaAnString());
        String titleStr = "";

        // The score box is shown with the stored score only when that score is not exactly the
        // string "0". Otherwise it is hidden and empty, as in the layout, until btn_score is tapped.
        if (!item.getFenshuString().equals("0")) {
            helper.setVisible(R.id.edit_score, true);
            helper.setText(R.id.edit_score, item.getFenshuString());
        } else {
            helper.getView(R.id.edit_score).setVisibility(View.GONE);
            helper.setText(R.id.edit_score, "");
        }

        if (item.isHideScore()){
            helper.getView(R.id.lin_edit_score).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.lin_edit_score).setVisibility(View.VISIBLE);
        }

        // With options_num 0 the title is hidden, though its text is still set to the opa value
        // and a dot. Otherwise element 0 of the options JSON array is the title and element 1 is
        // appended as the score. Each read is guarded on its own, so a one-element array gives the
        // title without the score part. Example: opa A with ["x","5"] gives A.x（5分）.
        if (item.getOptions_num() == 0) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            try {
                titleStr = new JSONArray(item.getOptionsJson()).getString(0);
            } catch (JSONException e) {
                LogUtils.e(e);
            }

            try {
                titleStr += "（" + new JSONArray(item.getOptionsJson()).getString(1) + "分）";
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
        title.setText(item.getOpa() + "." + titleStr);
        // Tapping the score button only reveals the score box; the stored score is unchanged.
        btnScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setVisible(R.id.edit_score, true);
            }
        });


        // Attached after every text above is set, so filling the views during the bind writes
        // nothing back to the item and calls no listener.
        TextWatcher answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change replaces the item's answer with the whole current text.
                item.setDaAnString(edit_answer.getText().toString());
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.answerChanged(edit_answer.getText().toString(), helper.getAdapterPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edit_answer.addTextChangedListener(answerWatcher);
        edit_answer.setTag(answerWatcher);


        TextWatcher scoreWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String scoreText = edit_score.getText().toString();
                double score;
                double maxScore;

                // The cap comes from element 1 of the options JSON. Any failure there falls back
                // to parsing getScore_all, and a non-numeric value there makes the cap 0, so any
                // positive score is then clamped.
                try {
                    maxScore = Double.parseDouble(new JSONArray(item.getOptionsJson()).getString(1));
                } catch (Exception e) {
                    try {
                        maxScore = Double.parseDouble(item.getScore_all());
                    } catch (NumberFormatException e1) {
                        maxScore = 0d;
                        LogUtils.e(e);
                    }
                    LogUtils.e(e);
                }

                // Empty or non-numeric text counts as 0, so it is never clamped and is stored as
                // typed.
                try {
                    score = Double.parseDouble(scoreText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    score = 0d;
                }
                // Example: with a cap of 5, typing 8 replaces the text with 5 passed through
                // QinUtils.stringFormat with 1, and the cursor moves to the end. That setText runs
                // this watcher again on the new text before the lines below, so the item and the
                // listener are updated by both passes.
                if (score > maxScore) {
                    edit_score.setText("" + QinUtils.stringFormat(maxScore,1));
                    edit_score.setSelection(edit_score.getText().toString().length());
                }

                item.setFenshuString(edit_score.getText().toString());
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.scoreChanged(edit_score.getText().toString(), helper.getAdapterPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edit_score.addTextChangedListener(scoreWatcher);
        edit_score.setTag(scoreWatcher);



    }

    public void setTextSize(int size){
        this.mTextSize = size;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.mOnTextChangedListener = onTextChangedListener;
    }

    /**
     * Each callback gets the whole text of the changed box and the row's adapter position, which
     * indexes the adapter's data.
     */
    public interface OnTextChangedListener {
        void answerChanged(String text, int position);

        void scoreChanged(String text, int position);
    }
}
