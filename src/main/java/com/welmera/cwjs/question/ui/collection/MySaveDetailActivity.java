/*
 * Shows one collected question in detail. onCreate reads the item that MySaveActivity passes as
 * the "data" extra and adds a SavaQuestionFragment built from it into main_layout.
 */
package com.welmera.cwjs.question.ui.collection;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.bean.TopicCollectListBean;
import com.welmera.cwjs.question.ui.zuoti.SavaQuestionFragment;

public class MySaveDetailActivity extends QuestionBaseActivity {
    @Bind(R.id.main_layout)
    FrameLayout            mMainLayout;
    private TopicCollectListBean.DataBean mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_save_detail);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("习题详情");
        // The extra must be a TopicCollectListBean.DataBean for this cast. If the extra is absent,
        // mData is null and is passed to newInstance as null.
        mData = (TopicCollectListBean.DataBean) getIntent()
                .getSerializableExtra("data");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_layout,
                        SavaQuestionFragment.newInstance(mData)).commit();

    }
}
