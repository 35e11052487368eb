/*
 * Start page for a mock exam. onCreate copies the paper's ids, name, record mode and time limit
 * from the launching intent into fields. The tvSave click passes them on to the question screen
 * and closes this page.
 */
package com.welmera.cwjs.question.ui.mock;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

public class ExamLoginActivity extends QuestionBaseActivity {

    public String mSubId;
    public String mChapterId;
    public String mSectionId;
    public String mPointId;
    public String is_real = "0";
    public int is_record = 0;//0进新卷，1继续考试、2查看报告
    /**
     * Stays 0 when the launcher sends no time_range; it is forwarded unchanged to the question
     * screen.
     */
    public int time_range = 0;
    public String exam_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_login);
        ButterKnife.bind(this);

        setBackAction();
        setTitle("模拟考试");

        mSubId = getIntent().getStringExtra("subId");
        mChapterId = getIntent().getStringExtra("chapterId");
        mSectionId = getIntent().getStringExtra("sectionId");
        mPointId = getIntent().getStringExtra("pointId");
        is_real = getIntent().getStringExtra("is_real");
        exam_name = getIntent().getStringExtra("exam_name");
        // Missing int extras fall back to 0, so a launch without is_record starts a new paper.
        is_record = getIntent().getIntExtra("is_record", 0);
        time_range = getIntent().getIntExtra("time_range", 0);

        ImmersionBar.with(this)
                .statusBarColor(R.color.blue)
                .statusBarDarkFont(true)//状态栏字体是深色
                .init();
    }


    @OnClick(R.id.tvSave)
    public void onViewClicked() {

            // times has no field; it is read from the intent at click time and defaults to 0 when
            // the launcher did not send it, as on a fresh start.
            startActivity(new Intent(ExamLoginActivity.this,
                    KnowledgeQuestionActivity.class)
                    .putExtra("pointId", mPointId)
                    .putExtra("is_real", is_real)
                    .putExtra("is_record", is_record)
                    .putExtra("time_range", time_range)
                    .putExtra("exam_name", exam_name)
                    .putExtra("times", getIntent().getIntExtra("times", 0))
                    .putExtra("subId", mSubId)
            );
            // Closing here keeps this start page out of the back stack, so going back from the
            // questions does not return to it.
            finish();
    }


}
