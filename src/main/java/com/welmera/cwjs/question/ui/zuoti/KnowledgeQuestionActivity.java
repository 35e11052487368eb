/*
 * Runs a question-answering screen in one of five modes chosen by the entrance extra. Mode 0 lets
 * the user answer with a clock in the title, while modes 1 to 4 load past answers for review and
 * hide the bottom bar. onCreate reads the extras and starts timing, and initData downloads the
 * question groups into mData and builds one state entry per topic in mMapMap. Then initZuoTiDaAn,
 * initRecord or initRecord2 may fill in saved answers before initViewPager shows one fragment per
 * group. The answer sheet receives mMapMap, and commitAnswer turns mMapMap into the submission
 * posted to the server.
 */
package com.welmera.cwjs.question.ui.zuoti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sf.DarkCalculator.CalculatorMainActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.QuestionBean;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.actionbar.AbstractAction;
import com.welmera.cwjs.question.bean.AnswerSheetBean;
import com.welmera.cwjs.question.bean.QuestionStateBean;
import com.welmera.cwjs.question.bean.TopReBean;
import com.welmera.cwjs.question.bean.ZuoTiJiLuBean;
import com.welmera.cwjs.question.dialog.HintFontDialog;
import com.welmera.cwjs.question.dialog.HintSaveDialog;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerSheetActivity;
import com.welmera.cwjs.question.ui.zuoti_other.DraftActivity;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeQuestionActivity extends QuestionBaseActivity {
    @Bind(R.id.main_vp)
    ViewPager mMainVp;
    @Bind(R.id.llShowAnswer)
    LinearLayout mLlShowAnswer;
    @Bind(R.id.rlBottom)
    RelativeLayout mRlBottom;

    /**
     * mPointId doubles as the paper id: initRecord and commitAnswer send it as paper_id, and paper
     * kinds 3 and 4 also send it as paper_id in initData.
     */
    public String mPointId;
    public String mSubId;
    public String mChapterId;
    public String mSectionId;
    /**
     * is_real selects the paper kind. onCreate replaces a missing extra with QConfig.IS_REAL_1,
     * and every request maps IS_REAL_0, 1, 3 and 4 to paper_type 1, 2, 3 and 4.
     */
    public String is_real = "0";
    public String exam_name;
    /**
     * An is_record of 1 makes a mode-0 load fetch the previous record through initRecord before
     * the pager is shown.
     */
    public int is_record = 0;
    /**
     * time_range is in minutes and mLastTimes in seconds already spent; together they size the
     * countdown, and mLastTimes is added to use_time on submission.
     */
    public int time_range = 0;
    private int mLastTimes = 0;
    private int entrance = 0;
    private MyPagerAdapter mMyPagerAdapter;
    public List<QuestionBean> mData = new ArrayList<>();
    /**
     * The outer key is a group's index in mData and the inner key a topic's index within that
     * group. Every loop reads them with get(i) for i below size, so keys must run contiguously
     * from 0, as initData builds them. A state of 0 counts as not done, 1 is set when an answer is
     * present, and 2 marks a topic listed as wrong.
     */
    public Map<Integer, Map<Integer, QuestionStateBean>> mMapMap = new HashMap<>();
    /**
     * Holds the choice last made in the settings dialog and is passed back to the dialog when it
     * reopens.
     */
    public int mCurrentType = 1;
    /**
     * Set in onCreate; commitAnswer measures elapsed seconds from it.
     */
    private long startTime;
    /**
     * Read only in modes 1, 3 and 4, where it carries the stored record and the subject id.
     */
    private ZuoTiJiLuBean.DataBeanX.DataBean zuotiData;
    private MyCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_question);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("01:00:00");
        // entrance 0 is the answering mode, and 1 to 4 are review modes; an absent extra defaults
        // to 0.
        entrance = getIntent().getIntExtra("entrance", 0);
        mPointId = getIntent().getStringExtra("pointId");
        mSubId = getIntent().getStringExtra("subId");
        mChapterId = getIntent().getStringExtra("chapterId");
        mSectionId = getIntent().getStringExtra("sectionId");
        is_real = getIntent().getStringExtra("is_real");
        if (is_real == null) {
            is_real = QConfig.IS_REAL_1;
        }
        exam_name = getIntent().getStringExtra("exam_name");
        is_record = getIntent().getIntExtra("is_record", 0);
        time_range = getIntent().getIntExtra("time_range", 0);
        mLastTimes = getIntent().getIntExtra("times", 0);
        // In modes 1, 3 and 4 the subject id from the stored record overrides the subId extra. The
        // zuotiData extra must be present here, or the getter call fails on null.
        if (entrance == 1 || entrance == 3 || entrance == 4) {
            zuotiData = (ZuoTiJiLuBean.DataBeanX.DataBean) getIntent().getSerializableExtra("zuotiData");
            mSubId = zuotiData.getSubject_id() + "";
        }

        // Only mode 0 shows the bottom bar; every review mode hides it.
        if (entrance == 1 || entrance == 2 || entrance == 3 || entrance == 4) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);
        }

        getActionbar().setRightAction(new AbstractAction("设置") {
            @Override
            public void performAction(View view) {
                // The dialog starts from mCurrentType and reports the new choice through next.
                HintFontDialog dialog = new HintFontDialog(KnowledgeQuestionActivity.this, mCurrentType);
                dialog.show();
                dialog.setOnClickListener(new HintFontDialog.OnDialogClickListener() {

                    @Override
                    public void next(int type) {
                        mCurrentType = type;
                        // A sticky post stays on the bus until onDestroy removes all sticky
                        // events, so subscribers that register later still receive it.
                        EventBus.getDefault().postSticky("111222333");
                    }
                });
            }
        });
        getActionbar().setCloseAction(new AbstractAction("") {
            @Override
            public void performAction(View view) {
                // Only mode 0 has answers to hand in, so only there does closing ask whether to
                // submit.
                if (entrance == 0) {
                    showSaveDialog(KnowledgeQuestionActivity.this);
                } else {
                    finish();
                }
            }
        });

        startTime = System.currentTimeMillis();
        // Practice kinds IS_REAL_0 and IS_REAL_1 count up from zero, and paper kinds IS_REAL_3 and
        // IS_REAL_4 count down. Any other is_real starts no clock and leaves the placeholder
        // title.
        if (entrance == 0) {
            if (is_real.equals(QConfig.IS_REAL_1) || is_real.equals(QConfig.IS_REAL_0)) {
                addSubscribe(Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .compose(RxSchedulersUtils.rxObservableSchedulerHelper())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // interval emits 0, 1, 2 and so on, once per second, so tick 5 is
                                // shown as 5000 ms of elapsed time.
                                setTitle(QinUtils.formatTime(aLong * 1000));
                            }
                        }));
            } else if (is_real.equals(QConfig.IS_REAL_3) || is_real.equals(QConfig.IS_REAL_4)) {
                // Remaining time is the paper limit minus time already spent: time_range 60 and
                // mLastTimes 300 give 3,600,000 - 300,000 = 3,300,000 ms. When it runs out,
                // MyCountDownTimer submits on its own.
                countDownTimer = new MyCountDownTimer(time_range * 60 * 1000 - mLastTimes * 1000, 1000);
                countDownTimer.start();
            }
        } else if (entrance == 1) {
            setTitle("做题记录");
        } else if (entrance == 2) {
            setTitle("错题记录");
        } else if (entrance == 3) {
            setTitle("错题解析");
        } else if (entrance == 4) {
            setTitle("全部解析");
        }
        // Runs last so that entrance, is_real and the ids are all set before the request is built.
        initData();
    }

    /**
     * Chooses one request by entrance, then parses the reply into mData and mMapMap. It then hands
     * off to the step that restores answers, or straight to initViewPager.
     */
    private void initData() {
        Flowable flowable = null;
        if (entrance == 1) {
            // Mode 1 loads a stored log by the record's id.
            flowable = RetrofitClient.getInstance().gService.getZuoTiLogDetail(zuotiData.getId() + "")
                    .compose(RxSchedulersUtils.rxSchedulerHelper());
        } else if (entrance == 2) {
            // Mode 2 loads the user's wrong questions for one subject and point.
            Map<String, String> map = new HashMap<>();
            map.put("subject_id", mSubId);
            map.put("point_id", mPointId);
            map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
            flowable = RetrofitClient.getInstance().gService.getCuoTiLogDetail(map)
                    .compose(RxSchedulersUtils.rxSchedulerHelper());
        } else if (entrance == 3) {
            // Modes 3 and 4 call the same endpoint and differ only in type: 0 for mode 3 and 1 for
            // mode 4.
            Map<String, String> map = new HashMap<>();
            map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
            map.put("paper_id", zuotiData.getPaper_id() + "");
            map.put("paper_type", zuotiData.getPaper_type() + "");
            map.put("type", "0");
            flowable = RetrofitClient.getInstance().gService.getErrorRecord(map)
                    .compose(RxSchedulersUtils.rxSchedulerHelper());
        } else if (entrance == 4) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
            map.put("paper_id", zuotiData.getPaper_id() + "");
            map.put("paper_type", zuotiData.getPaper_type() + "");
            map.put("type", "1");
            flowable = RetrofitClient.getInstance().gService.getErrorRecord(map)
                    .compose(RxSchedulersUtils.rxSchedulerHelper());
        } else {
            // Mode 0: practice kinds send point_id, and paper kinds send the same id as paper_id.
            // An is_real outside the four known ones sends only subject and member.
            Map<String, String> map = new HashMap<>();
            map.put("subject_id", mSubId);
            if (is_real.equals(QConfig.IS_REAL_0)) {
                map.put("is_real", is_real);
                map.put("point_id", mPointId);
                map.put("paper_type", "1");
            } else if (is_real.equals(QConfig.IS_REAL_1)) {
                map.put("is_real", is_real);
                map.put("point_id", mPointId);
                map.put("paper_type", "2");
            } else if (is_real.equals(QConfig.IS_REAL_3)) {
                map.put("paper_id", mPointId);
                map.put("paper_type", "3");
            } else if (is_real.equals(QConfig.IS_REAL_4)) {
                map.put("paper_id", mPointId);
                map.put("paper_type", "4");
            }
            map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
            flowable = RetrofitClient.getInstance().gService.getExamTopic(map)
                    .compose(RxSchedulersUtils.rxSchedulerHelper());
        }
        addSubscribe(flowable
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject root = new JSONObject(s);
                        // mData is cleared even when statusCode is not 1; in that case nothing
                        // further runs and no pager is set.
                        mData.clear();
                        if (root.getInt("statusCode") == 1) {
                            JSONArray jsonArray;
                            // Modes 3 and 4 nest the groups under data.type_data; the other modes
                            // get the array directly as data.
                            if (entrance == 3 || entrance == 4) {
                                jsonArray = root.getJSONObject("data").getJSONArray("type_data");
                            } else {
                                jsonArray = root.getJSONArray("data");
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A missing group-level field throws out of accept, which RxJava
                                // routes to the error consumer, so the whole load ends in a toast.
                                QuestionBean bean = new QuestionBean();
                                bean.setDescription(jsonObject.getString("description"));
                                bean.setMinus_score(jsonObject.getString("minus_score"));
                                bean.setSinge_score(jsonObject.getString("single_score"));
                                bean.setTopic_num(jsonObject.getInt("topic_num"));
                                bean.setTopic_score(jsonObject.getString("topic_score"));
                                bean.setZh(jsonObject.getString("zh"));
                                bean.setType_name(jsonObject.getString("type_name"));
                                bean.setType_id(jsonObject.getInt("type_id"));
                                bean.setAnswer_num(jsonObject.getInt("answer_num"));
                                bean.setOption_num(jsonObject.getInt("option_num"));
                                // A group whose topic array or any required topic field is missing
                                // is dropped as a whole here. mData therefore holds only fully
                                // parsed groups, and its indices stay contiguous.
                                try {

                                    JSONArray topics = jsonObject.getJSONArray("topic");
                                    for (int j = 0; j < topics.length(); j++) {
                                        JSONObject topicObject = topics.getJSONObject(j);
                                        QuestionBean.TopicBean topicBean = new QuestionBean.TopicBean();
                                        topicBean.setWrong_times(topicObject.getInt("wrong_times"));
                                        // topic_type alone is optional: its absence is logged and
                                        // the topic is kept.
                                        try {
                                            topicBean.setTopic_type(topicObject.getString("topic_type"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        topicBean.setTitle(topicObject.getString("title"));
                                        topicBean.setScore(topicObject.getString("score"));
                                        topicBean.setOptions(topicObject.getString("options"));
                                        topicBean.setLevel(topicObject.getInt("level"));
                                        topicBean.setId(topicObject.getInt("id"));
                                        topicBean.setCollect(topicObject.getInt("collect"));
                                        topicBean.setAnswer_times(topicObject.getInt("answer_times"));
                                        topicBean.setAnswer(topicObject.getString("answer"));
                                        topicBean.setAnalysis(topicObject.getString("analysis"));
                                        topicBean.setSection_id(topicObject.getInt("section_id"));
                                        topicBean.setSubject_id(topicObject.getInt("subject_id"));
                                        topicBean.setChapter_id(topicObject.getInt("chapter_id"));
                                        topicBean.setPoint_id(topicObject.getInt("point_id"));
                                        topicBean.setIs_sel(topicObject.getInt("is_sel"));
                                        topicBean.setOptions_num(topicObject.getInt("options_num"));
                                        topicBean.setUrl(topicObject.getString("url"));
                                        bean.getTopic().add(topicBean);
                                    }
                                    mData.add(bean);
                                } catch (JSONException e) {
                                    LogUtils.e(e);
                                }
                            }
                            // count sums topics over all groups; zero means there is nothing to
                            // answer, so the screen is told to finish.
                            int count = 0;
                            for (int i = 0; i < mData.size(); i++) {
                                count += mData.get(i).getTopic().size();
                            }
                            if (count == 0) {
                                Toast.makeText(KnowledgeQuestionActivity.this, "当前科目暂时没有题目", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            // Builds a fresh state per topic, in mData order and keyed by
                            // position. Each state carries the topic id and its group's type_id,
                            // which the restore steps match on and commitAnswer branches on.
                            for (int i = 0; i < mData.size(); i++) {
                                Map<Integer, QuestionStateBean> map = new LinkedHashMap<>();
                                for (int j = 0; j < mData.get(i).getTopic().size(); j++) {
                                    QuestionStateBean bean = new QuestionStateBean();
                                    bean.setId(mData.get(i).getTopic().get(j).getId());
                                    bean.setType(mData.get(i).getType_id());
                                    map.put(j, bean);
                                }
                                mMapMap.put(i, map);
                            }
                            // If restoring from the stored record throws, the pager is still shown
                            // with whatever state was set before the failure.
                            if (entrance == 1 || entrance == 3 || entrance == 4) {
                                try {
                                    initZuoTiDaAn();
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                    initViewPager();
                                }
                            } else if (entrance == 2) {
                                initRecord2();
                            } else {
                                if (is_record == 1) {
                                    initRecord();
                                } else {
                                    initViewPager();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse failures only log and toast; the screen stays open
                        // with no pager.
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    /**
     * Restores answers from the record passed in the intent. exam_topic maps topic id to the given
     * answer, topic_score maps topic id to its score, and topic_wrong lists wrong topic ids
     * separated by commas. Each key is matched by scanning every topic in mMapMap.
     */
    private void initZuoTiDaAn() throws Exception {
        JSONObject jsonObject = new JSONObject(zuotiData.getExam_topic());
        JSONObject topicScore = new JSONObject(zuotiData.getTopic_score());
        String topic_wrong = zuotiData.getTopic_wrong();
        // An empty topic_wrong still splits into one empty element, which parseInt would reject;
        // the length check below skips the wrong-list pass in that case.
        String[] split = topic_wrong.split(",");
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            for (int i = 0; i < mMapMap.size(); i++) {
                for (int j = 0; j < mMapMap.get(i).size(); j++) {
                    // A non-numeric key makes parseInt throw, which reaches the fallback in
                    // initData.
                    if (mMapMap.get(i).get(j).getId() == Integer.parseInt(next)) {
                        String value = jsonObject.getString(next);
                        // Types below TOPIC_TYPE_6 store choice answers one character per option,
                        // each followed by '#': "AB" becomes "A#B#". commitAnswer strips the marks
                        // again.
                        if (mMapMap.get(i).get(j).getType() < QConfig.TOPIC_TYPE_6) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int k = 0; k < value.length(); k++) {
                                stringBuffer.append(value.substring(k, k + 1) + "#");
                            }
                            mMapMap.get(i).get(j).setValue(stringBuffer.toString());
                            if (stringBuffer.length() > 0) {
                                mMapMap.get(i).get(j).setIsSuccess(1);
                                mMapMap.get(i).get(j).setDaAn(true);
                            }
                            mMapMap.get(i).get(j).setTopic_scor(topicScore.getString(next));
                        } else {
                            mMapMap.get(i).get(j).setValue(value);
                            mMapMap.get(i).get(j).setValue2(topicScore.getString(next));
                            if (value.length() > 0) {
                                mMapMap.get(i).get(j).setIsSuccess(1);
                                mMapMap.get(i).get(j).setDaAn(true);
                            }

                        }

                    }
                    // State 2 is set after state 1, so a topic that is both answered and on the
                    // wrong list ends as 2.
                    if (topic_wrong.length() > 0) {
                        for (int k = 0; k < split.length; k++) {
                            if (mMapMap.get(i).get(j).getId() == Integer.parseInt(split[k])) {
                                mMapMap.get(i).get(j).setIsSuccess(2);
                                mMapMap.get(i).get(j).setDaAn(true);
                            }

                        }
                    }
                    // These lines run for every topic on each pass of the key loop. So every topic
                    // is put in view mode and flagged, provided exam_topic has at least one key.
                    mMapMap.get(i).get(j).setSeeType(1);
                    mMapMap.get(i).get(j).setDaAn(true);
                }
            }
        }
        initViewPager();
    }

    /**
     * Loads the user's previous record of this paper and restores it into mMapMap the same way as
     * initZuoTiDaAn. Here the record comes from the server, and answers for types from
     * TOPIC_TYPE_6 up may be JSON objects.
     */
    private void initRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", mSubId);
        map.put("paper_id", mPointId);
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        if (is_real.equals(QConfig.IS_REAL_0)) {
            map.put("paper_type", "1");
        } else if (is_real.equals(QConfig.IS_REAL_1)) {
            map.put("paper_type", "2");
        } else if (is_real.equals(QConfig.IS_REAL_3)) {
            map.put("paper_type", "3");
        } else if (is_real.equals(QConfig.IS_REAL_4)) {
            map.put("paper_type", "4");
        }

        addSubscribe(RetrofitClient.getInstance().gService.getExamCatalogRecord(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject object = new JSONObject(s);
                        if (object.getInt("statusCode") == 1) {
                            JSONObject jsonObject = null;
                            // data may come as one object or as an array; for an array, the first
                            // record is used.
                            try {
                                jsonObject = object.getJSONObject("data");
                            } catch (JSONException e) {
                                jsonObject = object.getJSONArray("data").getJSONObject(0);
                            }
                            JSONObject examTopic = new JSONObject(jsonObject.getString("exam_topic"));
                            JSONObject topicScore = new JSONObject(jsonObject.getString("topic_score"));
                            String topic_wrong = jsonObject.getString("topic_wrong");
                            String[] split = topic_wrong.split(",");
                            Iterator<String> iterator = examTopic.keys();
                            while (iterator.hasNext()) {
                                String next = iterator.next();
                                for (int i = 0; i < mMapMap.size(); i++) {
                                    for (int j = 0; j < mMapMap.get(i).size(); j++) {
                                        if (mMapMap.get(i).get(j).getId() == Integer.parseInt(next)) {
                                            String value = examTopic.getString(next);
                                            if (mMapMap.get(i).get(j).getType() < QConfig.TOPIC_TYPE_6) {
                                                StringBuffer stringBuffer = new StringBuffer();
                                                for (int k = 0; k < value.length(); k++) {
                                                    stringBuffer.append(value.substring(k, k + 1) + "#");
                                                }
                                                mMapMap.get(i).get(j).setValue(stringBuffer.toString());
                                                if (stringBuffer.length() > 0) {
                                                    mMapMap.get(i).get(j).setIsSuccess(1);
                                                    mMapMap.get(i).get(j).setDaAn(true);
                                                }
                                                mMapMap.get(i).get(j).setTopic_scor(topicScore.getString(next));
                                            } else {
                                                mMapMap.get(i).get(j).setValue(value);
                                                mMapMap.get(i).get(j).setValue2(topicScore.getString(next));

                                                if (value.length() > 0) {
                                                    // A JSON-object answer counts as given only when at
                                                    // least one of its fields is non-empty:
                                                    // {"1":"","2":"x"} is answered, {"1":""} is not.
                                                    if (value.startsWith("{")) {
                                                        JSONObject answers = new JSONObject(value);
                                                        Iterator<String> fields = answers.keys();
                                                        while (fields.hasNext()) {
                                                            String field = fields.next();
                                                            if (answers.getString(field).length() > 0) {
                                                                mMapMap.get(i).get(j).setIsSuccess(1);
                                                                mMapMap.get(i).get(j).setDaAn(true);
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        mMapMap.get(i).get(j).setIsSuccess(1);
                                                        mMapMap.get(i).get(j).setDaAn(true);
                                                    }
                                                }
                                            }

                                        }
                                        // As in initZuoTiDaAn, the length check keeps an empty
                                        // topic_wrong from reaching parseInt.
                                        if (topic_wrong.length() > 0) {
                                            for (int k = 0; k < split.length; k++) {
                                                if (mMapMap.get(i).get(j).getId() == Integer.parseInt(split[k])) {
                                                    mMapMap.get(i).get(j).setIsSuccess(2);
                                                    mMapMap.get(i).get(j).setDaAn(true);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                            initViewPager();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));

    }

    /**
     * Used in mode 2: fetches the latest answer per topic for this subject and point. Each answer
     * is copied into the matching state, using the same '#' encoding for choice types.
     */
    private void initRecord2() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mSubId);
        map.put("point_id", mPointId);
        addSubscribe(RetrofitClient.getInstance().gService.getTopicReCatalogRecord(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<TopReBean>() {
                    @Override
                    public void accept(TopReBean bean) throws Exception {
                        if (bean.getStatusCode() == 1) {
                            for (int k = 0; k < bean.getData().size(); k++) {
                                TopReBean.DataBean dataBean = bean.getData().get(k);
                                for (int i = 0; i < mMapMap.size(); i++) {
                                    for (int j = 0; j < mMapMap.get(i).size(); j++) {
                                        // Each returned item is matched by topic_id against every
                                        // state in mMapMap.
                                        if (mMapMap.get(i).get(j).getId() == dataBean.getTopic_id()) {
                                            String last_answer = dataBean.getLast_answer();
                                            if (mMapMap.get(i).get(j).getType() < QConfig.TOPIC_TYPE_6) {
                                                StringBuffer stringBuffer = new StringBuffer();
                                                for (int t = 0; t < last_answer.length(); t++) {
                                                    stringBuffer.append(last_answer.substring(t, t + 1) + "#");
                                                }
                                                mMapMap.get(i).get(j).setValue(stringBuffer.toString());
                                                if (stringBuffer.length() > 0) {
                                                    mMapMap.get(i).get(j).setIsSuccess(1);
                                                    mMapMap.get(i).get(j).setDaAn(true);
                                                }
                                                mMapMap.get(i).get(j).setTopic_scor(dataBean.getTopic_score());
                                            } else {
                                                mMapMap.get(i).get(j).setValue(last_answer);
                                                mMapMap.get(i).get(j).setValue2(dataBean.getTopic_score());
                                                if (last_answer.length() > 0) {
                                                    mMapMap.get(i).get(j).setIsSuccess(1);
                                                    mMapMap.get(i).get(j).setDaAn(true);
                                                }

                                            }
                                        }
                                        mMapMap.get(i).get(j).setIsSuccess(2);
                                        mMapMap.get(i).get(j).setDaAn(true);
                                    }
                                }
                            }
                            initViewPager();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));

    }

    /**
     * Creates one KnowledgeQuestionListFragment per group, given its index into mData, and
     * installs a new adapter. A repeated call replaces the previous adapter.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            fragments.add(KnowledgeQuestionListFragment.newInstance(i));
        }
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        mMainVp.setAdapter(mMyPagerAdapter);
    }

    /**
     * One handler for all five bottom controls, wired by the ViewBinder; it branches on the
     * clicked view's id.
     */
    @OnClick({R.id.llSheet, R.id.llSubmit, R.id.llShowAnswer, R.id.calculator, R.id.point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.calculator:
                startActivity(new Intent(this, CalculatorMainActivity.class));
                break;
            case R.id.point:
                startActivity(new Intent(this, DraftActivity.class));
                break;
            case R.id.llShowAnswer:
                // Before the load completes there is no adapter, so the click does nothing.
                // Afterwards it asks the fragment of the current group to show the answer.
                if (mMyPagerAdapter != null) {
                    KnowledgeQuestionListFragment item = (KnowledgeQuestionListFragment) mMyPagerAdapter.getItem(mMainVp.getCurrentItem());
                    if (item != null) {
                        item.clickDaAn();
                    }
                }
                break;
            case R.id.llSubmit:
                showSaveDialog(this);
                break;
            case R.id.llSheet:
                // The sheet gets the whole state map, plus a type name and a summary line for each
                // group. The line is built from the group's topic count and per-topic score, keyed
                // by the same group index.
                AnswerSheetBean bean = new AnswerSheetBean();
                bean.setMapMap(mMapMap);
                for (int i = 0; i < mData.size(); i++) {
                    QuestionBean questionBean = mData.get(i);
                    StringBuffer sb = new StringBuffer();
                    sb.append("共" + questionBean.getTopic().size() + "小题，每小题" + questionBean.getTopic_score() + "分");
                    bean.getMapData().put(i, new AnswerSheetBean.DataBean(mData.get(i).getType_name(), sb.toString()));
                }
                // Request code 11111 is what onActivityResult checks to act on the sheet's reply.
                startActivityForResult(new Intent(KnowledgeQuestionActivity.this, AnswerSheetActivity.class).putExtra("data", bean), 11111);
                break;
        }
    }

    /**
     * Asks whether to submit, with a title that depends on whether any topic still has state 0.
     * Saving submits through commitAnswer; declining closes the screen without sending anything.
     */
    public void showSaveDialog(Context context) {
        String title;
        boolean isComple = true;
        for (int i = 0; i < mMapMap.size(); i++) {
            for (int j = 0; j < mMapMap.get(i).size(); j++) {
                if (mMapMap.get(i).get(j).getIsSuccess() == 0) {
                    isComple = false;
                }
            }
        }
        if (isComple) {
            title = "答题完毕，是否交卷";
        } else {
            title = "您还有未答题目，是否交卷";
        }
        final HintSaveDialog dialog = new HintSaveDialog(context);
        dialog.show();
        dialog.setTitle(title);
        dialog.setOnClickListener(new HintSaveDialog.OnDialogClickListener() {
            @Override
            public void tvSave() {
                try {
                    // commitAnswer can throw while building JSON; the error is only logged.
                    commitAnswer();
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

            @Override
            public void tvNotSave() {
                finish();
            }
        });

    }

    /**
     * Builds the submission from mMapMap. Per-topic answers go to objectID and per-topic scores to
     * objectScore, and scores are summed into total. Topics in state 2 go on the wrong list, and
     * any state-0 topic marks the paper unfinished. Everything is then posted with the time spent
     * and the paper's maximum score.
     */
    private void commitAnswer() throws Exception {
        long endTime = System.currentTimeMillis();
        // Whole seconds since onCreate. They are added to mLastTimes below, so a resumed paper
        // reports its total time: 90 s now plus 300 s before gives use_time 390.
        long ss = (endTime - startTime) / 1000;

        StringBuffer sb = new StringBuffer();
        JSONObject objectID = new JSONObject();
        JSONObject objectScore = new JSONObject();
        boolean isAllSuccess = true;

        float total = 0;
        for (int i = 0; i < mMapMap.size(); i++) {
            for (int j = 0; j < mMapMap.get(i).size(); j++) {
                QuestionStateBean bean = mMapMap.get(i).get(j);
                if (bean.getIsSuccess() == 2) {
                    sb.append(bean.getId() + ",");
                } else if (mMapMap.get(i).get(j).getIsSuccess() == 0) {
                    isAllSuccess = false;
                }
                // Choice types send the answer without '#' marks ("A#B#" as "AB") together with
                // their stored score.
                if (bean.getType() < QConfig.TOPIC_TYPE_6) {
                    total += bean.getTopic_scor();
                    objectID.put(bean.getId() + "", bean.getValue().replace("#", ""));
                    objectScore.put(bean.getId() + "", bean.getTopic_scor() + "");

                } else if (bean.getType() == QConfig.TOPIC_TYPE_6) {
                    try {
                        JSONObject jsonObject = new JSONObject(bean.getValue2());
                        boolean singleField = false;
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            String string = jsonObject.getString(next);
                            // An empty score under "99" is sent as 0.
                            if (next.equals("99")) {
                                if (StringUtils.isEmpty(string)) {
                                    objectScore.put(bean.getId() + "", "0");
                                } else {
                                    objectScore.put(bean.getId() + "", string);
                                }
                                singleField = true;
                            }
                            try {
                                // Non-numeric scores are left out of the total but are still
                                // scanned for "99".
                                total += Double.parseDouble(string);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // If the scores lack "99", the answer object is checked for it too, so
                        // either side can select the single-field form.
                        if (!singleField) {
                            Iterator<String> answerKeys = new JSONObject(bean.getValue()).keys();
                            while (answerKeys.hasNext()) {
                                String next = answerKeys.next();
                                if (next.equals("99")) {
                                    singleField = true;
                                    break;
                                }
                            }
                        }
                        // Multi-field form: an unanswered topic sends empty objects, and an
                        // answered one sends the answer and score objects as they are. For
                        // example, {"1":"x","2":"y"} is sent with {"1":"2","2":"1.5"}, which added
                        // 3.5 to total above.
                        if (!singleField) {
                            if (bean.getIsSuccess() == 0) {
                                objectID.put(bean.getId() + "", new JSONObject());
                                objectScore.put(bean.getId() + "", new JSONObject());
                            } else {
                                objectID.put(bean.getId() + "", new JSONObject(bean.getValue()));
                                objectScore.put(bean.getId() + "", new JSONObject(bean.getValue2()));
                            }
                        } else {
                            // The single-field form sends the answer's "99" entry as a plain
                            // string.
                            JSONObject jsonObject2 = new JSONObject(bean.getValue());
                            objectID.put(bean.getId() + "", jsonObject2.getString("99"));
                        }

                    } catch (JSONException e) {
                        try {
                            total += Double.parseDouble(bean.getValue2());
                        } catch (NumberFormatException e1) {
                            e.printStackTrace();
                        }
                        String value = bean.getValue();
                        try {
                            JSONObject jsonObject2 = new JSONObject(value);
                            objectID.put(bean.getId() + "", jsonObject2.getString("99"));
                        } catch (JSONException e1) {
                            objectID.put(bean.getId() + "", value);
                        }
                        String value2 = bean.getValue2();
                        try {
                            JSONObject jsonObject2 = new JSONObject(value2);
                            objectScore.put(bean.getId() + "", jsonObject2.getString("99"));
                        } catch (JSONException e1) {
                            objectScore.put(bean.getId() + "", value2);
                        }
                    }
                }
            }
        }
        float totalScore = 0;
        // totalScore is the paper's maximum: the sum of each topic's score field from the question
        // data, skipping values that don't parse as numbers.
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < mData.get(i).getTopic().size(); j++) {
                try {
                    float score = Float.parseFloat(mData.get(i).getTopic().get(j).getScore());
                    totalScore += score;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuffer topicWrong = null;
        // Drops the trailing comma, so "12,15," becomes "12,15"; with no wrong topics, an empty
        // string is sent.
        if (sb.length() > 0) {
            topicWrong = new StringBuffer(sb.toString().substring(0, sb.length() - 1));
        } else {
            topicWrong = sb;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mSubId);
        map.put("paper_id", mPointId);
        map.put("exam_name", exam_name);
        String papertype;
        // Same is_real to paper_type mapping as the requests, with unknown kinds sent as paper
        // type 1.
        switch (is_real) {
            case QConfig.IS_REAL_0:
                papertype = "1";
                break;
            case QConfig.IS_REAL_1:
                papertype = "2";
                break;
            case QConfig.IS_REAL_3:
                papertype = "3";
                break;
            case QConfig.IS_REAL_4:
                papertype = "4";
                break;
            default:
                papertype = "1";
                break;
        }
        int status;
        if (isAllSuccess) {
            status = 1;
        } else {
            status = 0;
        }
        // Negative totals are sent as 0.
        if (total < 0) {
            total = 0;
        }
        map.put("paper_type", papertype);
        map.put("exam_topic", objectID.toString());
        map.put("topic_score", objectScore.toString());
        map.put("exam_score", total + "");
        map.put("use_time", (ss + mLastTimes) + "");
        // time_range is sent as 0 whatever the field of the same name holds.
        map.put("time_range", "0");
        map.put("status", status + "");
        map.put("topic_wrong", topicWrong.toString());
        map.put("total_score", totalScore + "");
        addSubscribe(RetrofitClient.getInstance().gService.moniKsSave(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject obj = new JSONObject(s);
                        // On success the caller gets the completion status as a string extra named
                        // state. The report screen then opens for the same subject, paper and
                        // kind.
                        if (obj.getInt("statusCode") == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("state", map.get("status"));
                            setResult(RESULT_OK, intent);
                            startActivity(new Intent(KnowledgeQuestionActivity.this, AnswerReportActivity.class)
                                    .putExtra("subId", mSubId)
                                    .putExtra("paper_id", mPointId)
                                    .putExtra("is_real", is_real));
                            finish();
                        } else {
                            Toast.makeText(KnowledgeQuestionActivity.this, "交卷失败", Toast.LENGTH_SHORT).show();
                            // A refused submission closes the screen; one that fails on the
                            // network keeps it open with its answers, so it can be handed in again.
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        Toast.makeText(KnowledgeQuestionActivity.this, "交卷失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the answer sheet started with code 11111. State 0 means submit, so the save
        // dialog opens; any other state jumps to group fpos and, inside that fragment's pager, to
        // topic cpos.
        if (resultCode == RESULT_OK && requestCode == 11111) {
            int state = data.getIntExtra("state", 0);
            if (state == 0) {
                showSaveDialog(KnowledgeQuestionActivity.this);
            } else {
                int fpos = data.getIntExtra("fpos", 0);
                int cpos = data.getIntExtra("cpos", 0);
                mMainVp.setCurrentItem(fpos);
                // Moving the inner pager reaches into the fragment's mVp; any exception is logged,
                // and only the outer move remains.
                try {
                    KnowledgeQuestionListFragment item = (KnowledgeQuestionListFragment) mMyPagerAdapter.getItem(fpos);
                    if (item != null) {
                        item.mVp.setCurrentItem(cpos);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (entrance == 0) {
            boolean isSuccess = true;
            for (int i = 0; i < mMapMap.size(); i++) {
                for (int j = 0; j < mMapMap.get(i).size(); j++) {
                    if (mMapMap.get(i).get(j).getIsSuccess() == 1) {
                        isSuccess = false;
                        break;
                    }
                }
            }
            if (isSuccess) {
                finish();
            } else {
                showSaveDialog(KnowledgeQuestionActivity.this);
            }
        } else {
            finish();
        }
    }

    /**
     * Holds fragments created up front; getItem returns the stored instance for a position rather
     * than making a new one. That is why onViewClicked and onActivityResult can cast it and call
     * into it.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> pagers;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> pagers) {
            super(fm);
            this.pagers = pagers;
        }

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pagers.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * Count-down clock for paper kinds: each tick shows the remaining time in the title, and the
     * end submits the answers without the save dialog.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setTitle(QinUtils.formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            try {
                // A failure while building the submission is only printed, so nothing is sent and
                // the screen stays open.
                commitAnswer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
