/*
 * Shows a question-bank home screen: a header lets the user pick an exam type, a horizontal list
 * shows that type's subjects, and ten tiles open practice and record screens for the selected
 * subject. onCreate binds views, init wires the subject list and the type popup, and initData then
 * fetches the exam types. initSubData loads the first type's subjects and runs again whenever the
 * popup picks another type. mDataBean feeds the popup, mSubDataBean feeds the list, and
 * currentSubId holds the selected subject id that every tile passes on as the "subId" extra; each
 * request is kept in mCompositeDisposable so onDestroy can dispose it.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.QLevelPopWindow;
import com.welmera.cwjs.question.adapter.SubjectTypeTikuAdapter;
import com.welmera.cwjs.question.bean.ExamTypeBean;
import com.welmera.cwjs.question.bean.ExanSubjectBean;
import com.welmera.cwjs.question.ui.ExerciseRecordActivity;
import com.welmera.cwjs.question.ui.IntelligentTestActivity;
import com.welmera.cwjs.question.ui.collection.MySaveActivity;
import com.welmera.cwjs.question.ui.errortopic.MyWrongActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.mock.MockExamListActivity;
import com.welmera.cwjs.question.ui.note_why.MyNoteActivity;
import com.welmera.cwjs.question.ui.zujuan.IntelligentPaperActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;
import com.welmera.cwjs.util.RotateUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class MftkActivity extends BaseActivity {


    /**
     * These fields are package-visible because the view binder in the same package assigns them
     * directly.
     */
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.content_progressbar)
    ProgressBar content_progressbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvOption)
    TextView tvOption;
    @Bind(R.id.vLine)
    View vLine;
    @Bind(R.id.ivArrow)
    ImageView ivArrow;
    @Bind(R.id.rlHead)
    RelativeLayout rlHead;
    @Bind(R.id.llDoRecord)
    LinearLayout llDoRecord;
    @Bind(R.id.llWrongRecord)
    LinearLayout llWrongRecord;
    @Bind(R.id.llMySave)
    LinearLayout llMySave;
    @Bind(R.id.llMyNote)
    LinearLayout llMyNote;
    @Bind(R.id.llKnowledgeExercise)
    LinearLayout llKnowledgeExercise;
    @Bind(R.id.llPracticeTest)
    LinearLayout llPracticeTest;
    @Bind(R.id.llBoPractice)
    LinearLayout llBoPractice;
    @Bind(R.id.llIntelligencePager)
    LinearLayout llIntelligencePager;
    @Bind(R.id.llIntelligenceTest)
    LinearLayout llIntelligenceTest;
    @Bind(R.id.llMyReport)
    LinearLayout llMyReport;
    private User user;
    private View view;
    /**
     * Holds every in-flight request added through addSubscribe. It is created on first use and
     * replaced after each unSubscribe.
     */
    protected CompositeDisposable mCompositeDisposable;
    private SubjectTypeTikuAdapter mAdapter;
    /**
     * Exam types from initData; the popup receives this same list when it is first built.
     */
    private List<ExamTypeBean.DataBean> mDataBean = new ArrayList<>();
    /**
     * Subjects for the current exam type, rebuilt by every initSubData response.
     */
    private List<ExanSubjectBean> mSubDataBean = new ArrayList<>();
    private QLevelPopWindow mLevelPopWindow;
    private LinearLayoutManager layoutManager;
    private boolean isRequestSuccess = false;
    /**
     * Id of the selected subject. It stays null until the first subject list arrives, so a tile
     * tapped before then passes a null subId.
     */
    private String currentSubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the bind can find its views. Binding must
        // precede init because init uses recyclerView, rlHead and the progress bar.
        setContentView(R.layout.activity_mftk);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
        // init must run first, because the subject response handler calls mAdapter, which init
        // creates.
        initData();
    }

    /**
     * Requests the exam types. On statusCode 1 with a non-empty list, the first type becomes the
     * current one: its name is shown, its subjects are requested and its id is saved under "stid"
     * in shared preferences, the same steps the popup takes for a picked type.
     */
    private void initData() {
        content_progressbar.setVisibility(View.VISIBLE);
        addSubscribe(
                RetrofitClient.getInstance().gService.getExanType()
                        .compose(RxSchedulersUtils.rxSchedulerHelper())
                        .subscribe(new Consumer<ExamTypeBean>() {
                            @Override
                            public void accept(ExamTypeBean examTypeBean) throws Exception {
                                if (examTypeBean.getStatusCode() == 1) {
                                    if (examTypeBean.getData() != null && examTypeBean.getData().size() > 0) {
                                        // The types go into the list the popup shares, so a popup
                                        // built before they arrive lists them too.
                                        mDataBean.addAll(examTypeBean.getData());
                                        tvOption.setText(examTypeBean.getData().get(0).getCategory_name());
                                        initSubData(examTypeBean.getData().get(0).getId());
                                        SPUtils.getInstance().put("stid", examTypeBean.getData().get(0).getId()+"");
                                    }
                                    // Set for any statusCode 1 response, even one with no types.
                                    isRequestSuccess = true;
                                }
                                content_progressbar.setVisibility(View.GONE);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request leaves mDataBean empty and the header text
                                // unchanged.
                                content_progressbar.setVisibility(View.GONE);
                                LogUtils.e(throwable);
                                ToastUtils.showShort(throwable.getMessage());
                                isRequestSuccess = false;
                            }
                        })
        );

    }

    /**
     * Loads the subjects of exam type id, sent as a string. The response is read as raw JSON, and
     * each key and value of its "data" object become one ExanSubjectBean.
     */
    private void initSubData(int id) {
        content_progressbar.setVisibility(View.VISIBLE);
        addSubscribe(
                RetrofitClient.getInstance().gService.getExanSubject(id + "")
                        .compose(RxSchedulersUtils.rxSchedulerHelper())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Cleared before parsing, so a failed or non-1 response still
                                // leaves this list, and the rows shown from it, empty.
                                mSubDataBean.clear();
                                mAdapter.notifyDataSetChanged();
                                // A body without a statusCode or data field makes these getters
                                // throw JSONException. That exception goes to the error consumer
                                // below, like a failed request.
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("statusCode") == 1) {
                                    JSONObject json = jsonObject.getJSONObject("data");
                                    String key = "";
                                    String value = "";
                                    Iterator<String> it = json.keys();
                                    while (it.hasNext()) {
                                        // 每个键值对对应一个科目
                                        key = it.next();
                                        value = json.getString(key);
                                        mSubDataBean.add(new ExanSubjectBean(key, value));
                                    }
                                    // The first subject the key iterator yields starts selected
                                    // and becomes currentSubId. An empty data object leaves the
                                    // list empty, and get(0) then throws into the error consumer.
                                    mSubDataBean.get(0).setSelect(true);
                                    mAdapter.setNewData(mSubDataBean);
                                    currentSubId = mSubDataBean.get(0).getId();
                                }
                                content_progressbar.setVisibility(View.GONE);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // If the request itself fails, the previous type's subjects and
                                // currentSubId stay, though a popup pick has already put the new
                                // type's name in the header.
                                LogUtils.e(throwable);
                                ToastUtils.showShort(throwable.getMessage());
                                content_progressbar.setVisibility(View.GONE);
                            }
                        })
        );
    }


    /**
     * This screen reads no extras, and finds and wires its views through ButterKnife and init
     * instead.
     */
    @Override
    protected void getExras() {

    }

    /**
     * Each ThreeNetTask callback below casts the task's information to BaseHttpInformation and
     * switches on it with no cases, so it does nothing for any request type. This screen's data
     * comes through the Retrofit calls instead.
     */
    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        // 当前的网络请求类型
        BaseHttpInformation header = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (header) {

        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        // 当前的网络请求类型
        BaseHttpInformation header = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (header) {

        }
    }

    /**
     * Same empty dispatch as above, with only a default branch.
     */
    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult result) {
        // 当前的网络请求类型
        BaseHttpInformation header = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (header) {

            default:
                break;
        }

    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult result) {
        // 当前的网络请求类型
        BaseHttpInformation header = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (header) {

        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int statuCode) {
        // 当前的网络请求类型
        BaseHttpInformation header = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (header) {

        }
    }

    /**
     * Sets up the subject list and the header popup. mAdapter starts with null data until
     * initSubData supplies a list.
     */
    private void init() {
        mAdapter = new SubjectTypeTikuAdapter(null);
        // Horizontal, so the subjects scroll sideways in a single row.
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ExanSubjectBean itemBean : mAdapter.getData()) {
                    itemBean.setSelect(false);
                }
                mAdapter.getData().get(position).setSelect(true);
                currentSubId = mAdapter.getData().get(position).getId();
                adapter.notifyDataSetChanged();
            }
        });
        // Hidden here; initData shows it again right after init returns.
        content_progressbar.setVisibility(View.GONE);
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first header tap and kept for reuse, so its click and dismiss
                // listeners are attached only once.
                if (mLevelPopWindow == null) {
                    mLevelPopWindow = new QLevelPopWindow(mContext, mDataBean);
                    mLevelPopWindow.setOnClickListener(new QLevelPopWindow.OnClickListener() {
                        @Override
                        public void onItemClickListener(ExamTypeBean.DataBean data) {
                            tvOption.setText(data.getCategory_name());
                            initSubData(data.getId());
                            SPUtils.getInstance().put("stid", data.getId()+"");
                        }
                    });
                    mLevelPopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Restores the arrow whenever the popup closes, including closes not
                            // started by a header tap.
                            RotateUtil.rotateArrow(ivArrow, true);
                        }
                    });
                }
                // The header toggles the popup. The arrow is turned back before closing, and
                // turned the other way when the popup is shown below vLine.
                if (mLevelPopWindow.isShowing()) {
                    RotateUtil.rotateArrow(ivArrow, true);
                    mLevelPopWindow.dismiss();
                } else {
                    RotateUtil.rotateArrow(ivArrow, false);
                    mLevelPopWindow.showPopupWindow(vLine);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // unSubscribe disposes pending requests so their consumers cannot run against the fields
        // unbind has just nulled.
        super.onDestroy();
        ButterKnife.unbind(this);
        unSubscribe();
    }


    /**
     * One handler serves all eleven clickable views, told apart by id. Each tile starts its screen
     * with the current subject id under "subId".
     */
    @OnClick({R.id.button_title_left, R.id.llDoRecord, R.id.llWrongRecord, R.id.llMySave, R.id.llMyNote, R.id.llKnowledgeExercise, R.id.llPracticeTest, R.id.llBoPractice, R.id.llIntelligencePager, R.id.llIntelligenceTest, R.id.llMyReport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.llDoRecord:
                startActivity(new Intent(mContext, ExerciseRecordActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llWrongRecord:
                startActivity(new Intent(mContext, MyWrongActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llMySave:
                startActivity(new Intent(mContext, MySaveActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llMyNote:
                startActivity(new Intent(mContext, MyNoteActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llKnowledgeExercise:
                // Three tiles open KnowledgeExerciseActivity and differ only in the title extra
                // and the is_real flag. This tile and llMyReport pass IS_REAL_0, and llBoPractice
                // passes IS_REAL_1.
                Intent intent = new Intent(mContext, KnowledgeExerciseActivity.class);
                intent.putExtra("title", "考点练习");
                intent.putExtra("subId", currentSubId);
                intent.putExtra("is_real", QConfig.IS_REAL_0);
                startActivity(intent);
                break;
            case R.id.llPracticeTest:
                startActivity(new Intent(mContext, MockExamListActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llBoPractice:
                Intent realExamIntent = new Intent(mContext, KnowledgeExerciseActivity.class);
                realExamIntent.putExtra("title", "真题练习");
                realExamIntent.putExtra("subId", currentSubId);
                realExamIntent.putExtra("is_real", QConfig.IS_REAL_1);
                startActivity(realExamIntent);
                break;
            case R.id.llIntelligencePager:
                startActivity(new Intent(mContext, IntelligentPaperActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llIntelligenceTest:
                startActivity(new Intent(mContext, IntelligentTestActivity.class).putExtra("subId", currentSubId));
                break;
            case R.id.llMyReport:
                Intent reportIntent = new Intent(mContext, KnowledgeExerciseActivity.class);
                reportIntent.putExtra("title", "我的报告");
                reportIntent.putExtra("subId", currentSubId);
                reportIntent.putExtra("is_real", QConfig.IS_REAL_0);
                startActivity(reportIntent);
                break;
        }
    }

    /**
     * Creates the composite on first use, so requests can be added before any unSubscribe call.
     */
    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * A disposed CompositeDisposable disposes anything later added to it at once. A fresh one
     * therefore replaces it, so later addSubscribe calls still run.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }
}
