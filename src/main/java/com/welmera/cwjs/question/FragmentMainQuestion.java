/*
 * Shows a question-bank page: a header that picks an exam category, a horizontal strip of that
 * category's subjects, and tiles that open practice, record and report screens for the selected
 * subject. On visits, onVisible calls initData, which fetches categories, shows the first one and
 * passes its id to initSubData. initSubData fills the subject strip, puts the first subject into
 * currentSubId and may jump straight to a screen named by a stored "tikutype". The header popup
 * and the strip change that shared state, and onViewClicked reads currentSubId after checking
 * login and bank expiry. Every request is held in mCompositeDisposable, which onDestroyView
 * disposes after unbinding the views.
 */
package com.welmera.cwjs.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionFragment;
import com.melnykov.fab.FloatingActionButton;
import com.three.frameWork.util.ThreeBaseUtil;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.three.frameWork.util.ThreeToastUtil;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.model.User;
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

public class FragmentMainQuestion extends ImmersionFragment {
    @Bind(R.id.content_progressbar)
    ProgressBar content_progressbar;
    private LinearLayoutManager layoutManager;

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
    @Bind(R.id.fab)
    FloatingActionButton mFab;

    private QLevelPopWindow mLevelPopWindow;
    /**
     * Exam categories from the last non-empty successful response; the popup is built from this
     * list, which stays empty until such a response arrives.
     */
    private List<ExamTypeBean.DataBean> mDataBean = new ArrayList<>();
    private List<ExanSubjectBean> mSubDataBean = new ArrayList<>();
    private SubjectTypeTikuAdapter mAdapter;
    /**
     * Subject id handed to every screen opened from this page; null until a subject list first
     * loads, then set to the first subject and changed by taps on the strip.
     */
    private String currentSubId;
    /**
     * The inflated root, kept across onDestroyView so that onCreateView inflates and runs init
     * only once per fragment instance.
     */
    private View view;
    /**
     * Becomes true after a category response with statusCode 1, even one with no data; an error
     * sets it back to false.
     */
    private boolean isRequestSuccess = false;
    /**
     * Read in each onCreateView, so onViewClicked sees the user that was current when the view was
     * last created.
     */
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getCurrentUser();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_main_question, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        // Binding on every call is needed because onDestroyView unbinds and nulls the fields while
        // view is kept; on the first creation the view is bound twice, which sets the same fields
        // again.
        ButterKnife.bind(this, view);
        mFab.setType(FloatingActionButton.TYPE_MINI);
        mFab.setColorNormal(getResources().getColor(R.color.dark_gray));
        mFab.setColorPressed(getResources().getColor(R.color.red));
        mFab.setShadow(true);
        // The button is styled here but kept hidden.
        mFab.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onVisible() {
        // Categories are requested each time the page becomes visible, until one response with
        // statusCode 1 arrives. A failed or rejected load is retried on the next visit, and a
        // "tikutype" stored by a Mine shortcut reloads them so its jump in initSubData runs.
        if (!isRequestSuccess || !"-1".equals(ThreeSharedPreferencesUtil.get(getActivity(), "tikutype"))) {
            // For example, isRequestSuccess true with tikutype "-1" skips the load, while a false
            // flag or any other stored value runs it.
            initData();
        }
    }

    private void initData() {
        content_progressbar.setVisibility(View.VISIBLE);
        // The subscription goes into mCompositeDisposable so that onDestroyView can dispose it
        // before its consumers touch unbound views.
        addSubscribe(RetrofitClient.getInstance().gService.getExanType()
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ExamTypeBean>() {
                    @Override
                    public void accept(ExamTypeBean examTypeBean) throws Exception {
                        // Only statusCode 1 counts as success; any other code just hides the
                        // progress bar and leaves isRequestSuccess as it was, so a false flag
                        // makes the next visit retry.
                        if (examTypeBean.getStatusCode() == 1) {
                            if (examTypeBean.getData() != null && examTypeBean.getData().size() > 0) {
                                mDataBean = examTypeBean.getData();
                                // A popup made before holds the old list, so the next tap makes it
                                // anew with this one.
                                if (mLevelPopWindow != null) {
                                    mLevelPopWindow.dismiss();
                                    mLevelPopWindow = null;
                                }
                                tvOption.setText(examTypeBean.getData().get(0).getCategory_name());
                                // The first category is shown by default and its subjects are
                                // loaded; its id is also stored under "stid" as a string, as the
                                // popup does on every later pick.
                                initSubData(examTypeBean.getData().get(0).getId());
                                SPUtils.getInstance().put("stid", examTypeBean.getData().get(0).getId() + "");
                            }
                            isRequestSuccess = true;
                        }
                        content_progressbar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        content_progressbar.setVisibility(View.GONE);
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                        // Clearing the flag makes onVisible request again on the next visit.
                        isRequestSuccess = false;
                    }
                }));
    }

    /**
     * Loads the subjects of category id, replaces the strip's data and selects the first subject,
     * then acts on a pending "tikutype" and resets it to "-1".
     */
    private void initSubData(int id) {
        content_progressbar.setVisibility(View.VISIBLE);
        addSubscribe(RetrofitClient.getInstance().gService.getExanSubject(id + "")
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A new list is parsed into, so it only ever holds the subjects of the
                        // category just requested, and the list the adapter shows stays as it is
                        // unless this one replaces it.
                        mSubDataBean = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);
                        // Each key of the data object is a subject id and its value is the subject
                        // name; for example, data {"12":"A"} gives one ExanSubjectBean("12","A").
                        if (jsonObject.getInt("statusCode") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            Iterator<String> iterator = data.keys();
                            while (iterator.hasNext()) {
                                String subjectId = iterator.next();
                                String subjectName = data.getString(subjectId);
                                mSubDataBean.add(new ExanSubjectBean(subjectId, subjectName));
                            }

                            // With an empty data object get(0) throws. RxJava passes that, like a
                            // JSONException from a malformed body, to the error consumer below, so
                            // a toast appears and the adapter keeps its old list.
                            mSubDataBean.get(0).setSelect(true);
                            mAdapter.setNewData(mSubDataBean);
                            // The first subject is selected both in the adapter and in
                            // currentSubId, so the strip and the tiles agree after every reload.
                            currentSubId = mSubDataBean.get(0).getId();
                            /**
                             * 跳转到不同的页面
                             */
                            if (ThreeSharedPreferencesUtil.get(getActivity(), "tikutype") != null) {
                                // "1" opens the same report screen as the llMyReport tile, with
                                // is_real "0"; "3" to "6" open the wrong, note, save and
                                // intelligent-test screens for currentSubId; any other value opens
                                // nothing.
                                if (ThreeSharedPreferencesUtil.get(getActivity(), "tikutype").equals("1")) {
                                    //跳转到我的报告
                                    Intent intent = new Intent(getActivity(), KnowledgeExerciseActivity.class);
                                    intent.putExtra("title", "我的报告");
                                    intent.putExtra("subId", currentSubId);
                                    intent.putExtra("is_real", "0");
                                    startActivity(intent);
                                } else if (ThreeSharedPreferencesUtil.get(getActivity(), "tikutype").equals("3")) {
                                    //错题
                                    startActivity(new Intent(getActivity(), MyWrongActivity.class).putExtra("subId", currentSubId));
                                } else if (ThreeSharedPreferencesUtil.get(getActivity(), "tikutype").equals("4")) {
                                    //笔记
                                    startActivity(new Intent(getActivity(), MyNoteActivity.class).putExtra("subId", currentSubId));
                                } else if (ThreeSharedPreferencesUtil.get(getActivity(), "tikutype").equals("5")) {
                                    //收藏
                                    startActivity(new Intent(getActivity(), MySaveActivity.class).putExtra("subId", currentSubId));
                                } else if (ThreeSharedPreferencesUtil.get(getActivity(), "tikutype").equals("6")) {
                                    //智能练习
                                    startActivity(new Intent(getActivity(), IntelligentTestActivity.class).putExtra("subId", currentSubId));
                                }
                                // Writing "-1" after any non-null value, matched or not, makes the
                                // jump run once and lets onVisible skip reloading once categories
                                // have loaded.
                                ThreeSharedPreferencesUtil.save(getActivity(), "tikutype", "-1");
                            }
                        }
                        // The bar is hidden whether or not statusCode was 1.
                        content_progressbar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                        content_progressbar.setVisibility(View.GONE);
                    }
                })
        );
    }

    private void init() {
        // The adapter starts with no data; initSubData fills it through setNewData.
        mAdapter = new SubjectTypeTikuAdapter(null);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single: every flag is cleared before the tapped one is set, so
                // tapping position 2 of three subjects leaves only item 2 selected and makes its
                // id currentSubId.
                for (ExanSubjectBean item : mAdapter.getData()) {
                    item.setSelect(false);
                }
                mAdapter.getData().get(position).setSelect(true);
                currentSubId = mAdapter.getData().get(position).getId();
                // A full refresh redraws both the previously selected item and the new one.
                adapter.notifyDataSetChanged();
            }
        });
        content_progressbar.setVisibility(View.GONE);

        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap after the categories load (or on the
                // first tap at all), with the category list held at that moment.
                if (mLevelPopWindow == null) {
                    mLevelPopWindow = new QLevelPopWindow(getContext(), mDataBean);
                    mLevelPopWindow.setOnClickListener(new QLevelPopWindow.OnClickListener() {
                        @Override
                        public void onItemClickListener(ExamTypeBean.DataBean examTypeBean) {
                            tvOption.setText(examTypeBean.getCategory_name());
                            // Picking a category repeats initData's steps for it: new title,
                            // subject reload and "stid" stored.
                            initSubData(examTypeBean.getId());
                            SPUtils.getInstance().put("stid", examTypeBean.getId() + "");
                        }
                    });
                    mLevelPopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Also restores the arrow when the popup closes without a header tap,
                            // for example through the dismiss in initData.
                            RotateUtil.rotateArrow(ivArrow, true);
                        }
                    });
                }
                // The header toggles: a tap while the popup is showing closes it, otherwise it
                // opens under vLine, with the arrow turned by false on open and true on close.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and disposing the pending requests right after keeps
        // their callbacks from reaching those null fields.
        ButterKnife.unbind(this);
        unSubscribe();
    }

    @OnClick({R.id.llDoRecord, R.id.llKnowledgeExercise, R.id.llPracticeTest, R.id.llBoPractice,
            R.id.llWrongRecord, R.id.llMySave, R.id.llMyNote, R.id.llIntelligenceTest, R.id.llIntelligencePager,
            R.id.llMyReport})
    public void onViewClicked(View view) {
        // Tiles open screens only for a logged-in user whose bank date is set and passes
        // BaseUtil.compareDate; otherwise the user is sent to login or shown a toast.
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (ThreeBaseUtil.isNull(user.getTkdate())) {
                ThreeToastUtil.showShortToast(getActivity(), "请联系客服人员进行开通题库");
            } else {
                boolean timeflg = BaseUtil.compareDate(user.getTkdate());
                if (timeflg) {
                    // Each case passes currentSubId as "subId", which is null if no subject list
                    // has loaded yet.
                    switch (view.getId()) {
                        case R.id.llDoRecord:
                            startActivity(new Intent(getActivity(), ExerciseRecordActivity.class).putExtra("subId", currentSubId));
                            break;
                        case R.id.llWrongRecord:
                            startActivity(new Intent(getActivity(), MyWrongActivity.class).putExtra("subId", currentSubId));
                            break;
                        case R.id.llMySave:
                            startActivity(new Intent(getActivity(), MySaveActivity.class).putExtra("subId", currentSubId));
                            break;
                        case R.id.llMyNote:
                            startActivity(new Intent(getActivity(), MyNoteActivity.class).putExtra("subId", currentSubId));
                            break;
                        // The three KnowledgeExerciseActivity cases differ only in the "title"
                        // extra and in "is_real", which is "1" only for llBoPractice.
                        case R.id.llKnowledgeExercise:
                            //跳转到知识点练习
                            Intent intent1 = new Intent(getActivity(), KnowledgeExerciseActivity.class);
                            intent1.putExtra("title", "考点练习");
                            intent1.putExtra("subId", currentSubId);
                            intent1.putExtra("is_real", "0");
                            startActivity(intent1);
                            break;
                        case R.id.llBoPractice:
                            //跳转到真题练习
                            Intent intent = new Intent(getActivity(), KnowledgeExerciseActivity.class);
                            intent.putExtra("title", "真题练习");
                            intent.putExtra("subId", currentSubId);
                            intent.putExtra("is_real", "1");
                            startActivity(intent);
                            break;
                        case R.id.llPracticeTest:
                            startActivity(new Intent(getActivity(), MockExamListActivity.class).putExtra("subId", currentSubId));
                            break;
                        case R.id.llIntelligenceTest:
                            startActivity(new Intent(getActivity(), IntelligentTestActivity.class).putExtra("subId", currentSubId));
                            break;
                        case R.id.llIntelligencePager:
                            startActivity(new Intent(getActivity(), IntelligentPaperActivity.class).putExtra("subId", currentSubId));
                            break;

                        case R.id.llMyReport:
                            //跳转到我的报告
                            Intent intentReport = new Intent(getActivity(), KnowledgeExerciseActivity.class);
                            intentReport.putExtra("title", "我的报告");
                            intentReport.putExtra("subId", currentSubId);
                            intentReport.putExtra("is_real", "0");
                            startActivity(intentReport);
                            break;
                    }
                } else {
                    ThreeToastUtil.showShortToast(getActivity(), "时间已到期，请联系客服人员进行续期题库");
                }
            }
        }

    }


    /**
     * Holds every request started from this fragment so they can be disposed together.
     */
    protected CompositeDisposable mCompositeDisposable;

    public void addSubscribe(Disposable disposable) {
        // Created on the first request.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one
            // replaces it; otherwise requests started after the cached view is shown again would
            // be cancelled immediately.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void initImmersionBar() {
        // White status bar with dark icons, so the icons stay visible against it.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }


}
