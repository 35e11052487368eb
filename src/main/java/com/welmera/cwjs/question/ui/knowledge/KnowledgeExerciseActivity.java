/*
 * Shows a subject's exam catalog as a tree of chapters, knowledge points and test points, and
 * opens practice or a report for the picked entry. onCreate reads title, subId and is_real from
 * the intent, sends the catalog request with initData, then builds the list and its click handling
 * in init. generateData nests the response's levels through addSubItem before handing the top
 * level to the adapter. A question screen started from here is launched for a result with request
 * code 2333, and onActivityResult writes the state it returns onto the row saved in mPos.
 */
package com.welmera.cwjs.question.ui.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.KnowledgeExerciseAdapter;
import com.welmera.cwjs.question.bean.ExamCatalogBean;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportZjActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这是公共的选择章节点的界面
 */
public class KnowledgeExerciseActivity extends QuestionBaseActivity {
    /**
     * subId keys the catalog request and is passed to each screen launched from here; title only
     * sets the bar text.
     */
    private String subId, title;

    /**
     * "0" holds only until onCreate replaces it with the intent's is_real extra, which is null if
     * the extra is absent; the value goes into the catalog request and to the question and report
     * screens.
     */
    public String is_real = "0";
    private RecyclerView mListView;
    private KnowledgeExerciseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_exercise);
        title = getIntent().getStringExtra("title");
        subId = getIntent().getStringExtra("subId");
        is_real = getIntent().getStringExtra("is_real");

        setTitle(title);
        setBackAction();

        // The success callback of this request uses mAdapter, which only init assigns, so that
        // callback must not run before init has returned.
        initData();
        init();

    }


    private void init() {
        mListView = findViewById(R.id.lv_tree);
        mAdapter = new KnowledgeExerciseAdapter(null);
        //缺省
        View view = View.inflate(this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(view);
        //奖项数据源链接到配置器
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);

        mAdapter.setOnCustomClickListener(new KnowledgeExerciseAdapter.OnCustomClickListener() {

            @Override
            public void click(String chapterId, String sectionId, String pointId, String examName, int isRecord, int pos) {
                // Saved so onActivityResult knows which row to update once the question screen
                // reports back.
                mPos = pos;

                // isRecord picks the target: 0 or 1 opens the question screen for a result with
                // code 2333, and 2 opens the answer report with pointId sent as paper_id. Any
                // other value opens nothing, though finish still runs.
                if (isRecord < 2) {
                    startActivityForResult(new Intent(KnowledgeExerciseActivity.this, KnowledgeQuestionActivity.class)
                            .putExtra("subId", subId)
                            .putExtra("chapterId", chapterId).putExtra("sectionId", sectionId)
                            .putExtra("pointId", pointId).putExtra("is_real", is_real)
                            .putExtra("exam_name", examName)
                            .putExtra("is_record", isRecord), 2333);
                } else if (isRecord == 2) {
                    startActivity(new Intent(KnowledgeExerciseActivity.this, AnswerReportActivity.class)
                            .putExtra("subId", subId).putExtra("paper_id", pointId)
                            .putExtra("is_real", is_real));
                }
                finish();
            }

            @Override
            public void clickReport2(String catalogId, String catalogType) {
                startActivity(new Intent(KnowledgeExerciseActivity.this, AnswerReportZjActivity.class)
                        .putExtra("catalog_id", catalogId).putExtra("catalog_type", catalogType));
            }
        });
    }


    private void initData() {
        // Needs a logged-in user; a null current user would throw here before any request is sent.
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> map = new HashMap<>();
        map.put("member_id", user.getId());
        map.put("subject_id", subId);
        map.put("is_real", is_real);
        addSubscribe(RetrofitClient.getInstance().gService
                .getExamCatalog(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ExamCatalogBean>() {
                    @Override
                    public void accept(ExamCatalogBean bean) throws Exception {

                        mAdapter.setNewData(generateData(bean.getData()));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("aaa", "accept: ", e);
                        // Failures only log and show the message; the list keeps whatever it
                        // showed before.
                        ToastUtils.showShort(e.getMessage());
                    }
                }));

    }

    /**
     * Returns only the top-level chapter entries; deeper levels hang off them as sub-items. For
     * example, 2 chapters where the first has 3 knowledge points of 2 test points each give a list
     * of 2, with 3 sub-items under the first chapter and 2 under each of its points. Null or empty
     * data yields an empty list, and a null or empty children list leaves that node without
     * sub-items.
     */
    private ArrayList<MultiItemEntity> generateData(List<ExamCatalogBean.DataBean> data) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i <  data.size(); i++) {
                ExamCatalogBean.DataBean chapter =  data.get(i);
                //        第二级：知识点
                if (chapter.getChildren() != null && chapter.getChildren().size() > 0) {
                    for (int j = 0; j < chapter.getChildren().size(); j++) {
                        ExamCatalogBean.DataBean.ChildrenBeanX knowledgePoint = chapter.getChildren().get(j);
//                第三级：考点
                        if (knowledgePoint.getChildren() != null && knowledgePoint.getChildren().size() > 0) {
                            for (int k = 0; k < knowledgePoint.getChildren().size(); k++) {
                                // Third-level items are attached before knowledgePoint is added to chapter,
                                // keeping server order at every level.
                                knowledgePoint.addSubItem(knowledgePoint.getChildren().get(k));
                            }
                        }
                        chapter.addSubItem(knowledgePoint);
                    }
                }
                res.add(chapter);
            }
        }
        return res;
    }

    private int mPos;
    private String mState;

    //更新每一个小节上的状态
    private void updataState() throws Exception {
        ((ExamCatalogBean.DataBean.ChildrenBeanX.ChildrenBean) mAdapter.getItem(mPos)).setType(mState);
        mAdapter.notifyItemChanged(mPos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 2333 counts; a null data intent throws inside the
        // try and is only logged.
        if (resultCode == RESULT_OK && requestCode == 2333) {
            try {
                mState = data.getStringExtra("state");
                updataState();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }


}
