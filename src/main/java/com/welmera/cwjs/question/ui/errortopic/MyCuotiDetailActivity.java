/*
 * Shows one wrong-answer record in detail by placing a CuoTiQuestionFragment, built from the
 * DataBean passed as the "data" extra, into the main_layout frame.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.bean.CuotiListBean;
import com.welmera.cwjs.question.ui.zuoti.CuoTiQuestionFragment;

public class MyCuotiDetailActivity extends QuestionBaseActivity {
    @Bind(R.id.main_layout)
    FrameLayout mMainLayout;

    private CuotiListBean.DataBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_save_detail);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("习题详情");
        // FragmentLatestWrong's row click sets this extra; if it is absent, getSerializableExtra
        // returns null and null is passed to newInstance.
        mData = (CuotiListBean.DataBean) getIntent().getSerializableExtra("data");
        // setContentView must come before this add so that main_layout exists to hold the
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.main_layout, CuoTiQuestionFragment.newInstance(mData)).commit();
    }
}
