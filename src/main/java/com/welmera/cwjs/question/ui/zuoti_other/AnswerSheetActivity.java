/*
 * Displays the answer card for a paper passed in the "data" extra. It builds one group per
 * question type, skipping groups whose first question has type TOPIC_TYPE_6, and one numbered item
 * per question, marked selected when the question has an answer. The groups are shown fully
 * expanded under a header. Tapping an item returns RESULT_OK with state 1 and that question's
 * group and child positions, while the submit button returns RESULT_OK with state 0. The caller
 * tells the two results apart by "state".
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.AnswerSheetAdapter;
import com.welmera.cwjs.question.bean.AnswerSheetBean;
import com.welmera.cwjs.question.bean.QuestionStateBean;
import com.welmera.cwjs.question.bean.SelectBean;
import com.welmera.cwjs.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:答题卡
 */
public class AnswerSheetActivity extends QuestionBaseActivity {

    @Bind(R.id.elv)
    MyExpandableListView elv;
    private List<SelectBean> groupList;
    private List<List<SelectBean>> itemList;
    private AnswerSheetBean mData;
    AnswerSheetAdapter sheetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("答题卡");

        // The extra must be present, since a null mData fails at the first getMapData call.
        mData = (AnswerSheetBean) getIntent().getSerializableExtra("data");

        groupList = new ArrayList<>();
        for (int i = 0; i < mData.getMapData().size(); i++) {
            AnswerSheetBean.DataBean dataBean = mData.getMapData().get(i);
            // Each group's map must hold key 0, because the group's type is read from its first
            // question.
            if (mData.getMapMap().get(i).get(0).getType() == QConfig.TOPIC_TYPE_6){
                continue;
            }
            // The group keeps its original index i as fpos, so skipped groups do not shift
            // positions: if group 1 is skipped, groupList index 1 holds fpos 2.
            groupList.add(new SelectBean(i, dataBean.getTypeName(), dataBean.getDes()));
        }

        itemList = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            // The question map is looked up by fpos rather than by i, to stay aligned with mapMap
            // after skipping.
            Map<Integer, QuestionStateBean> data = mData.getMapMap().get(groupList.get(i).getFpos());
            List<SelectBean> itemGroup = new ArrayList<>();
            // Keys are read as 0 to size-1, so each map must be keyed contiguously from 0.
            for (int j = 0; j < data.size(); j++) {
                // Items are labelled from 1, so the question with cpos 0 shows "1".
                SelectBean bean = new SelectBean(groupList.get(i).getFpos(), j, j + 1 + "", "");
                // An empty value means unanswered; a null value would throw here.
                if (data.get(j).getValue().equals("")) {
                    bean.setSelect(false);
                } else {
                    bean.setSelect(true);
                }
                itemGroup.add(bean);
            }

            itemList.add(itemGroup);
        }

        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_answer_sheet_header, null, false);
        elv.addHeaderView(headerView);
        sheetAdapter = new AnswerSheetAdapter(groupList, itemList, this);
        elv.setAdapter(sheetAdapter);
        for (int i = 0; i < sheetAdapter.getGroupCount(); i++) {
            elv.expandGroup(i);
        }
        sheetAdapter.setOnCustomChildClickListener(new AnswerSheetAdapter.OnCustomChildClickListener() {
            @Override
            public void click(int groupPos, int childPos) {
                LogUtils.e(groupPos + "===" + childPos);
                // groupPos indexes itemList, which matches groupList rather than the raw data, so
                // the returned fpos and cpos come from the stored item.
                List<SelectBean> data = itemList.get(groupPos);
                Intent intent = new Intent().putExtra("state", 1)
                        .putExtra("fpos", data.get(childPos).getFpos())
                        .putExtra("cpos", data.get(childPos).getCpos());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        Intent intent = new Intent().putExtra("state", 0);
        setResult(RESULT_OK, intent);
        finish();
    }
}
