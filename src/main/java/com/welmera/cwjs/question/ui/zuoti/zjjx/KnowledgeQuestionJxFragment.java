/*
 * Shows the analysis of one exercise question. On view creation it reads its page argument and
 * requests that page's question data, using filter values held by the host activity. It then fills
 * in the stem, the correct answer, the explanation and the user's last answer. Choice questions,
 * where is_sel is non-zero, appear as an option list with earlier picks marked; other questions
 * appear as entry rows filled from a JSON object of past answers. Buttons open the note,
 * ask-a-question, error-report, related-QA and video screens with the topic's ids, and the star
 * toggles favourite state through save and delete requests. Every request joins one
 * CompositeDisposable, which is disposed when the view is destroyed.
 */
package com.welmera.cwjs.question.ui.zuoti.zjjx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.QuestionOptionBean;
import com.welmera.cwjs.question.adapter.AnswerOptionShortAdapter;
import com.welmera.cwjs.question.adapter.QAnswerOptionAdapter;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.ui.note_why.ErrorRecoveryActivity;
import com.welmera.cwjs.question.ui.note_why.NoteActivity;
import com.welmera.cwjs.question.ui.note_why.TiWenActivity;
import com.welmera.cwjs.question.ui.zuoti.zjjx.QuestionJxDetailBean.DataBeanX.TypeDataBean;
import com.welmera.cwjs.question.ui.zuoti.zjjx.QuestionJxDetailBean.DataBeanX.TypeDataBean.TopicBean;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by KnowledgeQuestionJxActivity: onCreateView casts getActivity() to it, and
 * initData reads its catalog_id, paper_type and type fields.
 */
public class KnowledgeQuestionJxFragment extends Fragment {


    TextView mTvQid;
    TextView mTvCurQid;
    TextView mTvAllQid;
    TextView mTvAllQStem;
    RecyclerView mRecyclerView;
    RelativeLayout mRlQA;
    RelativeLayout mRlNote;
    RelativeLayout mRlWrongFeedback;    //错误反馈
    RelativeLayout mRlVideo;
    RelativeLayout mMyTiwen;
    LinearLayout mLlAnalysis;
    TextView mSuccessAnswer;
    TextView mAnswerAnalysis;
    TextView mUserAnswer;
    ImageView mShoucang;
    TextView mTvAnswerAnalysis;
    /**
     * Stays 0 until initView sets it to 1 for choice questions or 2 for all others; userAnswer
     * branches on it.
     */
    private int mType=0;
    private int mTopicType=0;
    /**
     * Only one of the two adapters is created for a given question, depending on is_sel; the other
     * stays null.
     */
    private QAnswerOptionAdapter mQAnswerOptionAdapter=null;
    private AnswerOptionShortAdapter mAnswerOptionShortAdapter=null;
    /**
     * Set by initData to the last type group in the response whose topic list is non-null.
     */
    private TypeDataBean mTypeDataBean;
    /**
     * First topic of that group; every view and click handler reads from this object.
     */
    private TopicBean mTopicBean;
    private String mPage;
    private View mView;
    private KnowledgeQuestionJxActivity mActivity;
    /**
     * Created lazily by addSubscribe and replaced with a fresh one by unSubscribe.
     */
    protected CompositeDisposable mCompositeDisposable;



    /**
     * The page value travels in the arguments bundle under "page", so it is still there when
     * Android recreates the fragment; onCreateView reads it back.
     */
    public static KnowledgeQuestionJxFragment newInstance(String page) {
        Bundle bundle = new Bundle();
        KnowledgeQuestionJxFragment fragment = new KnowledgeQuestionJxFragment();
        bundle.putString("page",page);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_knowledge_question, null);
        mTvQid = mView.findViewById(R.id.tvQid);
        mTvCurQid = mView.findViewById(R.id.tvCurQid);
        mTvAllQid = mView.findViewById(R.id.tvAllQid);
        mTvAllQStem = mView.findViewById(R.id.tvAllQStem);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRlQA = mView.findViewById(R.id.rlQA);
        mRlNote = mView.findViewById(R.id.rlNote);
        mRlWrongFeedback = mView.findViewById(R.id.rlWrongFeedback);
        mRlVideo = mView.findViewById(R.id.rlVideo);
        mMyTiwen = mView.findViewById(R.id.my_tiwen);
        mLlAnalysis = mView.findViewById(R.id.llAnalysis);
        mSuccessAnswer = mView.findViewById(R.id.success_answer);
        mAnswerAnalysis = mView.findViewById(R.id.answer_analysis);
        mUserAnswer = mView.findViewById(R.id.user_answer);
        mShoucang = mView.findViewById(R.id.shoucang);
        mTvAnswerAnalysis = mView.findViewById(R.id.tv_answer_analysis);

        // getArguments() must be non-null, so instances have to come from newInstance.
        mPage = getArguments().getString("page");
        mActivity = (KnowledgeQuestionJxActivity) getActivity();
        // Views are bound before the request starts, because the response callback writes into
        // them.
        initData();
        return mView;
    }

    /**
     * The member id comes from the current user, the catalog, paper type and type from the host
     * activity, and the page picks which question the server returns.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("catalog_id", mActivity.catalog_id);
        map.put("paper_type", mActivity.paper_type);
        map.put("type", mActivity.type);
        map.put("page", mPage);

        // The subscription joins the composite so onDestroyView can dispose it, which stops a late
        // response from reaching this fragment's views.
        addSubscribe(RetrofitClient.getInstance().gService.getAnalysisZj(map).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<QuestionJxDetailBean>() {
                    @Override
                    public void accept(QuestionJxDetailBean questionJxDetailBean) throws Exception {
                        // Only statusCode 1 is handled; any other code leaves the page empty with
                        // no message.
                        if (questionJxDetailBean.getStatusCode() == 1) {
                            List<TypeDataBean> type_data = questionJxDetailBean.getData().getType_data();
                            //只取有题目的类型
                            mTypeDataBean = new TypeDataBean();
                            // When several groups carry topics, the last one wins: for groups A
                            // (null topics), B and C (with topics), the page shows C and its first
                            // topic.
                            for (int i = 0; i < type_data.size(); i++) {
                                if (type_data.get(i).getTopic() != null) {
                                    mTypeDataBean = type_data.get(i);
                                    mTopicBean = mTypeDataBean.getTopic().get(0);
                                }
                            }
                            // A question never answered may come without a last answer.
                            if (mTopicBean.getLast_answer() == null) {
                                mTopicBean.setLast_answer("");
                            }
                            String answer = mTopicBean.getAnswer();
                            StringBuilder answerString = new StringBuilder("");
                            for (int j = 0; j < answer.length(); j++) {
                                answerString.append(answer.substring(j, j + 1)).append("#");
                            }
                            // initView has to run before userAnswer, because it sets mType and
                            // creates the adapter that userAnswer fills.
                            initView();
                            // The analysis block is revealed only once data has arrived.
                            mLlAnalysis.setVisibility(View.VISIBLE);
                            userAnswer(mType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request and mapping failures are logged, and the exception message is
                        // shown as a toast.
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The current and total counters are hidden because the page shows a single question.
        mTvQid.setText(mTypeDataBean.getZh() + " " + mTypeDataBean.getType_name());
        mTvCurQid.setVisibility(View.INVISIBLE);
        mTvAllQid.setVisibility(View.INVISIBLE);

        String title = mTopicBean.getTitle();
        // Only the "<p>" prefix is tested, and then the first 3 and last 4 characters are dropped,
        // so "<p>abc</p>" becomes "abc".
        if (title.startsWith("<p>")) {
            title = title.substring(3, title.length() - 4);
        }
        String answer = mTopicBean.getAnswer();
        if (answer.startsWith("<p>")) {
            answer = answer.substring(3, answer.length() - 4);
        }
        String analysis = mTopicBean.getAnalysis();
        if (analysis.startsWith("<p>")) {
            analysis = analysis.substring(3, analysis.length() - 4);
        }

        // Html.fromHtml renders any markup left inside the stripped text.
        mTvAllQStem.setText(Html.fromHtml(title));
        mSuccessAnswer.setText(Html.fromHtml(answer));
        mAnswerAnalysis.setText(Html.fromHtml(analysis));

        setShoucangView();

        // A non-zero is_sel gives the option list (mType 1); zero gives entry rows (mType 2). For
        // mType 2, userAnswer later calls initEdit again and replaces this adapter with a fresh
        // one.
        if (mTopicBean.getIs_sel() != 0) {
            initOps();
            mType = 1;
        } else {
            try {
                initEdit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mType = 2;
        }

        mShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and collect flag change only after the server answers with statusCode
                // 1, in saveCollect or deleteCollect.
                if (mTopicBean.getCollect() == 0) {
                    saveCollect();
                } else {
                    deleteCollect();
                }
            }
        });

        mRlNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject id comes from the type group; chapter, section, point and topic ids
                // come from the topic.
                Intent intent = new Intent(mActivity, NoteActivity.class);
                intent.putExtra("subject_id", mTypeDataBean.getSubject_id());
                intent.putExtra("chapter_id", mTopicBean.getChapter_id());
                intent.putExtra("section_id", mTopicBean.getSection_id());
                intent.putExtra("point_id", mTopicBean.getPoint_id());

                intent.putExtra("topic_id", mTopicBean.getId());
                startActivity(intent);
            }
        });

        mMyTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TiWenActivity.class);

                intent.putExtra("subject_id", mTypeDataBean.getSubject_id());
                intent.putExtra("chapter_id", mTopicBean.getChapter_id());
                intent.putExtra("section_id", mTopicBean.getSection_id());
                intent.putExtra("point_id", mTopicBean.getPoint_id());
                intent.putExtra("topic_id", mTopicBean.getId());
                // The last answer is never null here, because initData turns a missing one into an
                // empty string.
                intent.putExtra("answer_option", mTopicBean.getLast_answer());

                startActivity(intent);
            }
        });

        mRlWrongFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ErrorRecoveryActivity.class);
                intent.putExtra("subject_id", mTypeDataBean.getSubject_id());
                intent.putExtra("chapter_id", mTopicBean.getChapter_id());
                intent.putExtra("section_id", mTopicBean.getSection_id());
                intent.putExtra("point_id", mTopicBean.getPoint_id());
                intent.putExtra("topic_id", mTopicBean.getId());
                startActivity(intent);
            }
        });

        mRlQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, RecommendQAActivity.class);
                intent.putExtra("subject_id", mTypeDataBean.getSubject_id());
                intent.putExtra("topic_id", mTopicBean.getId());
                // Answer, title and options are sent raw from the topic, still wrapped in any <p>
                // tags, not the stripped text shown on screen.
                intent.putExtra("success_answer", mTopicBean.getAnswer());
                intent.putExtra("title", mTopicBean.getTitle());
                intent.putExtra("options", mTopicBean.getOptions());
                intent.putExtra("name", mTypeDataBean.getType_name());
                startActivity(intent);
            }
        });
        mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.launch(getContext(), mTopicBean.getUrl());
            }
        });
    }

    private void setShoucangView() {
        // A collect value of 0 shows the plain star and any other value the selected star; it is
        // called after loading and after each successful toggle.
        if (mTopicBean.getCollect() == 0) {
            mShoucang.setImageResource(R.drawable.llicon_shoucang);
        } else {
            mShoucang.setImageResource(R.drawable.llicon_shoucang_sel);
        }
    }

    private void userAnswer(int type) {
        String myAnswer;
        // An empty last answer passes through unchanged as ""; a wrapper is stripped only when
        // both "<p>" and "</p>" are present, so "<p>AB</p>" gives "AB".
        if (!StringUtils.isEmpty(mTopicBean.getLast_answer())){
            mTopicBean.setLast_answer(mTopicBean.getLast_answer());
            if (mTopicBean.getLast_answer().startsWith("<p>") && mTopicBean.getLast_answer().endsWith("</p>")) {
                myAnswer = mTopicBean.getLast_answer().substring(3, mTopicBean.getLast_answer().length() - 4);
            } else {
                myAnswer = mTopicBean.getLast_answer();
            }
        }else {
            myAnswer = mTopicBean.getLast_answer();
        }
        if (type == 1) {
            // The correct answer is turned into plain text and its newlines are removed before an
            // exact comparison. Answer "<p>AB</p>" against "AB" shows blue "AB 正确"; any other
            // value, including empty, shows orange "错误".
            String answerString = Html.fromHtml(mTopicBean.getAnswer()).toString().replace("\n", "");
            if (answerString.equals(myAnswer)) {
                mUserAnswer.setText(myAnswer + " 正确");
                mUserAnswer.setTextColor(getResources().getColor(R.color.holo_blue));

            } else {
                mUserAnswer.setText(myAnswer + " 错误");
                mUserAnswer.setTextColor(getResources().getColor(R.color.theme_orange));
            }
            // Runs again so the option list, already built by initOps, marks the options found in
            // the last answer.
            initOpsData();
        } else {
            // A non-choice last answer is a JSON object. {"1":"x","2":"y"} becomes
            // {"1"."x","2"."y"} after the colon swap, then {1.x,2.y} without quotes, and finally
            // 1.x,2.y without braces.
            String replace = myAnswer
                    .replaceAll(":", ".")
                    .replaceAll("\"", "")
                    .replaceAll("\\{", "")
                    .replaceAll("\\}", "");
            mUserAnswer.setText(replace);
            try {
                initEdit();
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }

    }

    private void initOps() {
        // The adapter starts with no data, and the empty layout shows until initOpsData supplies
        // the options.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQAnswerOptionAdapter = new QAnswerOptionAdapter(null);
        View emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        mQAnswerOptionAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mQAnswerOptionAdapter);
        initOpsData();
    }


    private void initOpsData() {
        String options = mTopicBean.getOptions();
        List<QuestionOptionBean> optionSet = new ArrayList<>();
        try {
            // Options are a JSON object keyed by option label; each key becomes one row tagged
            // with the topic type id.
            JSONObject jsonObject = new JSONObject(options);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String option = jsonObject.getString(key);
                optionSet.add(new QuestionOptionBean(key, option, mTopicBean.getTopic_type_id()));
                // Selection is a substring test, so a last answer "AC" marks options A and C.
                if (mTopicBean.getLast_answer().contains(key)){
                    optionSet.get(optionSet.size()-1).setSelect(true);
                }
            }
            mQAnswerOptionAdapter.setNewData(optionSet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse errors from initEditData propagate to the caller, which logs them.
     */
    private void initEdit() throws JSONException {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnswerOptionShortAdapter = new AnswerOptionShortAdapter(null);
        mRecyclerView.setAdapter(mAnswerOptionShortAdapter);
        initEditData();
    }

    private void initEditData() throws JSONException {
        String options = mTopicBean.getOptions();
        List<QuestionOptionBean> optionList = new ArrayList<>();
        // Options longer than two characters are parsed as an object of entry rows; "{}" or an
        // empty string takes the single-row path below.
        if (options.length() > 2) {
            JSONObject jsonObject = new JSONObject(options);

            JSONObject daAnJson = new JSONObject();     //创建可以存放错误反馈的回答
            JSONObject daAnJsonColor = new JSONObject();

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                daAnJson.put(key, "");//初始化 答案
                daAnJsonColor.put(key, "0");//颜色
                // Each row also carries the topic's options_num besides its label and text.
                optionList.add(new QuestionOptionBean(key, jsonObject.getString(key), mTopicBean.getOptions_num(), mTopicBean.getTopic_type_id()));
            }
            // Past answers are applied only when the last answer starts with "{". Each key fills
            // the row with the same label, stopping at the first match, and keys with no matching
            // row are ignored.
            if (mTopicBean.getLast_answer().startsWith("{")) {
                JSONObject myAnswerObj = new JSONObject(mTopicBean.getLast_answer());
                Iterator<String> myKeys = myAnswerObj.keys();
                while (myKeys.hasNext()) {
                    String key = myKeys.next();
                    String value = myAnswerObj.getString(key);
                    for (int i = 0; i < optionList.size(); i++) {
                        if (optionList.get(i).getOpa().equals(key)){
                            optionList.get(i).setDaAnString(value);
                            break;
                        }
                    }
                }
            }
        } else {
            // With no options, one row keyed "99" holds the whole last answer and carries the
            // topic's full score.
            QuestionOptionBean optionBeanEnd = new QuestionOptionBean("99", "", mTopicBean.getOptions_num(), mTopicBean.getTopic_type_id());
            optionBeanEnd.setScore_all(mTopicBean.getScore());

            optionList.add(optionBeanEnd);


            JSONObject daAnJson = new JSONObject();     //创建可以存放错误反馈的回答
            JSONObject daAnJsonColor = new JSONObject();

            daAnJson.put("99", "");
            daAnJsonColor.put("99", "0");

            optionList.get(0).setDaAnString(mTopicBean.getLast_answer());
        }

        mAnswerOptionShortAdapter.setNewData(optionList);
    }

    /**
     * The favourite record includes the last answer, and "" + turns each id into a string.
     */
    private void saveCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", "" + mTypeDataBean.getSubject_id());
        map.put("topic_id", "" + mTopicBean.getId());
        map.put("answer", "" + mTopicBean.getLast_answer());

        addSubscribe(RetrofitClient.getInstance().gService.saveCollect(map).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response arrives as a raw string; if it is not JSON, the exception
                        // thrown here goes to the error consumer and appears as a toast.
                        JSONObject jsonObject = new JSONObject(s);
                        int statusCode = jsonObject.getInt("statusCode");
                        if (statusCode == 1) {
                            mTopicBean.setCollect(1);
                            setShoucangView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    /**
     * Unlike saveCollect, the removal request sends no answer.
     */
    private void deleteCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", "" + mTypeDataBean.getSubject_id());
        map.put("topic_id", "" + mTopicBean.getId());

        addSubscribe(RetrofitClient.getInstance().gService.deleteCollect(map).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        int statusCode = jsonObject.getInt("statusCode");
                        if (statusCode == 1) {
                            mTopicBean.setCollect(0);
                            setShoucangView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }



    /**
     * Creates the composite on first use, so requests can start before any lifecycle setup.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // dispose cancels every pending request. A new composite replaces the old one because
            // a disposed CompositeDisposable would immediately dispose anything added to it later.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }


    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the view is torn down, so no callback touches
        // released views.
        unSubscribe();
        super.onDestroyView();
    }
}
