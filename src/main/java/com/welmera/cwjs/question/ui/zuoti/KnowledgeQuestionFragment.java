/*
 * Shows and grades one question of a practice set held by the host KnowledgeQuestionActivity,
 * picked by a group index and a question index. Question data is read from the activity's mData,
 * and the learner's progress lives in a QuestionStateBean that is written back into the activity's
 * mMapMap after each change, so the activity and other fragments share it. Choice questions use an
 * option list whose taps build a "#"-separated answer and run jsScore. Text questions use editable
 * rows whose answers and self-given scores are kept as JSON strings. An EventBus string message
 * carrying the topic id reveals the analysis, and the favourite icon calls save or delete services
 * through Retrofit and RxJava, whose subscriptions are disposed in onDestroyView.
 */
package com.welmera.cwjs.question.ui.zuoti;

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
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.QuestionBean;
import com.welmera.cwjs.model.QuestionOptionBean;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.adapter.AnswerOptionShortAdapter;
import com.welmera.cwjs.question.adapter.QAnswerOptionAdapter;
import com.welmera.cwjs.question.bean.QuestionStateBean;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.ui.note_why.ErrorRecoveryActivity;
import com.welmera.cwjs.question.ui.note_why.NoteActivity;
import com.welmera.cwjs.question.ui.note_why.TiWenActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeQuestionFragment extends Fragment {


    TextView mTvQid;
    TextView mTvCurQid;
    TextView mTvAllQid;
    TextView mTvAllQStem;
    RecyclerView mRecyclerView;
    RelativeLayout mRlQA;
    RelativeLayout mRlNote;
    RelativeLayout mRlWrongFeedback;
    RelativeLayout mRlVideo;
    RelativeLayout mMyTiwen;
    LinearLayout mLlAnalysis;
    TextView mSuccessAnswer;
    TextView mAnswerAnalysis;
    TextView mUserAnswer;
    ImageView mShoucang;
    TextView mTvAnswerAnalysis;
    /**
     * Index of the group in mActivity.mData and the outer key in mActivity.mMapMap.
     */
    private int mFpos;
    /**
     * Index of the question inside its group's topic list and the inner key in mMapMap.
     */
    private int mCpos;
    private QuestionBean.TopicBean mTopicBean;
    /**
     * Set by initView from mTopicType and passed to userAnswer; it stays 0 for any type that
     * initView does not handle.
     */
    private int mType = 0;//1：选项作答 2：文字作答
    /**
     * Computed in onCreateView; only TOPIC_TYPE_1 to 4 and TOPIC_TYPE_6 are ever assigned.
     */
    private int mTopicType = 0;//题型，由选项数和答案数决定
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Starts as a pixel value, but setTextSize replaces it with 14, 16 or 18, which
     * TextView.setTextSize reads as sp; it keeps the pixel value if mCurrentType is not 1 to 3.
     */
    public int mFontSize = ConvertUtils.sp2px(14);
    private View mView;
    /**
     * Only one of these two adapters is created per view, depending on the topic type, so both are
     * null-checked before use.
     */
    private QAnswerOptionAdapter mQAnswerOptionAdapter = null;
    private AnswerOptionShortAdapter mAnswerOptionShortAdapter = null;
    /**
     * The same object is stored in mActivity.mMapMap, so changes made here are seen by the
     * activity.
     */
    private QuestionStateBean mQuestionStateBean;
    /**
     * Cast in onCreateView; the fragment only works inside a KnowledgeQuestionActivity.
     */
    private KnowledgeQuestionActivity mActivity;

    /**
     * Positions travel in the arguments Bundle so the framework can restore them when it recreates
     * the fragment.
     */
    public static KnowledgeQuestionFragment newInstance(int fpos, int cpos) {
        Bundle bundle = new Bundle();
        KnowledgeQuestionFragment knowledgeQuestionFragment = new KnowledgeQuestionFragment();
        bundle.putInt("fpos", fpos);
        bundle.putInt("cpos", cpos);
        knowledgeQuestionFragment.setArguments(bundle);
        return knowledgeQuestionFragment;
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


        // Arguments are only present when the fragment was built through newInstance.
        mFpos = getArguments().getInt("fpos");
        mCpos = getArguments().getInt("cpos");
        // Throws ClassCastException if the host is any other activity.
        mActivity = (KnowledgeQuestionActivity) getActivity();

        // The inner map for mFpos must already exist. An existing state is reused so answers
        // survive when the fragment is recreated; otherwise a new one is registered.
        if (mActivity.mMapMap.get(mFpos).get(mCpos) == null) {

            mQuestionStateBean = new QuestionStateBean();

            mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);

        } else {
            mQuestionStateBean = mActivity.mMapMap.get(mFpos).get(mCpos);
        }

        mTopicBean = mActivity.mData.get(mFpos).getTopic().get(mCpos);

        // Example: 4 options and 1 answer gives TYPE_2, 2 answers give TYPE_3, 3 or more give
        // TYPE_4; 2 or fewer options with 1 answer give TYPE_1, and any other answer count gives
        // TYPE_6, the text type.
        int option_num = mActivity.mData.get(mFpos).getOption_num();
        int answer_num = mActivity.mData.get(mFpos).getAnswer_num();
        if (option_num > 2) {
            if (answer_num == 1) {
                mTopicType = QConfig.TOPIC_TYPE_2;
            } else if (answer_num == 2) {
                mTopicType = QConfig.TOPIC_TYPE_3;
            } else {
                mTopicType = QConfig.TOPIC_TYPE_4;
            }
        } else {
            if (answer_num == 1) {
                mTopicType = QConfig.TOPIC_TYPE_1;
            } else {
                mTopicType = QConfig.TOPIC_TYPE_6;
            }

        }

        // Id and type are rewritten on every view creation; jsScore and userAnswer read the type
        // from the bean, not from mTopicType.
        mQuestionStateBean.setId(mTopicBean.getId());
        mQuestionStateBean.setType(mTopicType);

        // When seeType is 1 and nothing is stored yet, the value is prefilled with each letter of
        // the correct answer followed by "#". For example "AC" becomes "A#C#", the same form that
        // option taps produce, so initOps marks those options.
        if (mQuestionStateBean.getSeeType() == 1 && StringUtils.isEmpty(mQuestionStateBean.getValue())) {
            String success_answer = mTopicBean.getAnswer();
            StringBuilder valuea = new StringBuilder();
            for (int i = 0; i < success_answer.length(); i++) {
                String s = success_answer.substring(i, i + 1);
                valuea.append(s + "#");
            }
            String spa = valuea.toString();
            if (spa.length() > 1) {

                mQuestionStateBean.setValue(valuea.substring(0, valuea.length()));

            } else {
                mQuestionStateBean.setValue(spa);
            }
        }


        // Runs before initView creates an adapter, so at this point only the TextViews change; the
        // adapters take mFontSize through their constructors.
        setTextSize();
        initView();

        // If the analysis was revealed earlier, it is shown again on recreation; initView has
        // already set mType for userAnswer.
        if (mQuestionStateBean.isDaAn()) {
            mLlAnalysis.setVisibility(View.VISIBLE);
            userAnswer(mType);
        }

        return mView;

    }

    /**
     * Maps mActivity.mCurrentType 1, 2 or 3 to 14, 16 or 18 sp; any other value leaves mFontSize
     * unchanged. It is also called from the sticky event to resize adapters that already exist.
     */
    private void setTextSize() {
        switch (mActivity.mCurrentType) {
            case 1:
                mFontSize = 14;
                break;

            case 2:
                mFontSize = 16;
                break;

            case 3:
                mFontSize = 18;
                break;

        }
        mTvQid.setTextSize(mFontSize);
        mTvCurQid.setTextSize(mFontSize);
        mTvAllQid.setTextSize(mFontSize);
        mTvAllQStem.setTextSize(mFontSize);
        mAnswerAnalysis.setTextSize(mFontSize);
        mTvAnswerAnalysis.setTextSize(mFontSize);

        if (mQAnswerOptionAdapter != null) {
            mQAnswerOptionAdapter.setTextSize(mFontSize);
            mQAnswerOptionAdapter.notifyDataSetChanged();
        }
        if (mAnswerOptionShortAdapter != null) {
            mAnswerOptionShortAdapter.setTextSize(mFontSize);
            mAnswerOptionShortAdapter.notifyDataSetChanged();
        }


    }

    @SuppressLint("SetTextI18n")
    private void initView() {

        // Header shows the group label and type name, then a counter such as "1" and "/20" for the
        // first of 20 questions.
        mTvQid.setText(mActivity.mData.get(mFpos).getZh() + " " + mActivity.mData.get(mFpos).getType_name());
        mTvCurQid.setText((mCpos + 1) + "");
        mTvAllQid.setText("/" + mActivity.mData.get(mFpos).getTopic().size());

        // A leading "<p>" causes the first 3 and last 4 characters to be cut, so "<p>abc</p>"
        // becomes "abc". This expects the closing tag at the very end.
        String original_title = mTopicBean.getTitle();
        String success_title;
        if (original_title.startsWith("<p>")) {
            success_title = original_title.substring(3, original_title.length() - 4);
        } else {
            success_title = original_title;
        }


        String original_answer = mTopicBean.getAnswer();
        String success_answer;
        if (original_answer.startsWith("<p>")) {
            success_answer = original_answer.substring(3, original_answer.length() - 4);
        } else {
            success_answer = original_answer;
        }


        String original_analysis = mTopicBean.getAnalysis();
        String success_analysis;
        if (original_analysis.startsWith("<p>")) {
            success_analysis = original_analysis.substring(3, original_analysis.length() - 4);
        } else {
            success_analysis = original_analysis;
        }

        // Html.fromHtml renders whatever markup remains after the outer paragraph is cut.
        mTvAllQStem.setText(Html.fromHtml(success_title));

        mSuccessAnswer.setText(Html.fromHtml(success_answer));
        mAnswerAnalysis.setText(Html.fromHtml(success_analysis));

        setShoucangView();

        // Types 1 to 4 get the selectable option list and types 6 get editable text rows.
        switch (mTopicType) {

            case QConfig.TOPIC_TYPE_1:
            case QConfig.TOPIC_TYPE_2:
            case QConfig.TOPIC_TYPE_3:
            case QConfig.TOPIC_TYPE_4:
                //选项作答
                initOps();


                mType = 1;
                break;
            case QConfig.TOPIC_TYPE_6://文字作答

                // A JSONException from the options or the stored answers is only printed, leaving
                // the list without an adapter.
                try {
                    initEdit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mType = 2;
                break;
        }
        // The choice between save and delete uses the collect flag in mData, which only changes
        // after the server reports success, so the icon and the next tap stay in step.
        mShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mActivity.mData.get(mFpos).getTopic().get(mCpos).getCollect() == 0) {
                    saveCollect();
                } else {
                    deleteCollect();
                }

            }
        });
        mRlNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, NoteActivity.class);
                // mSubId must be a numeric string, or parseInt throws when the row is tapped.
                intent.putExtra("subject_id", Integer.parseInt(mActivity.mSubId));
                intent.putExtra("chapter_id", mTopicBean.getChapter_id());
                intent.putExtra("section_id", mTopicBean.getSection_id());
                intent.putExtra("point_id", mTopicBean.getPoint_id());
                intent.putExtra("topic_id", mTopicBean.getId());
                startActivity(intent);
            }
        });
        mMyTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TiWenActivity.class);
                intent.putExtra("subject_id", Integer.parseInt(mActivity.mSubId));
                intent.putExtra("chapter_id", mTopicBean.getChapter_id());
                intent.putExtra("section_id", mTopicBean.getSection_id());
                intent.putExtra("point_id", mTopicBean.getPoint_id());
                intent.putExtra("topic_id", mTopicBean.getId());
                // Passes the stored answer with "#" removed, so "A#C#" becomes "AC"; a text answer
                // passes its JSON text unchanged apart from any "#".
                intent.putExtra("answer_option", mQuestionStateBean.getValue().replaceAll("#", ""));
                startActivity(intent);
            }
        });
        mRlWrongFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ErrorRecoveryActivity.class);
                intent.putExtra("subject_id", Integer.parseInt(mActivity.mSubId));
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
                intent.putExtra("subject_id", Integer.parseInt(mActivity.mSubId));
                intent.putExtra("topic_id", mTopicBean.getId());
                intent.putExtra("success_answer", mTopicBean.getAnswer());
                intent.putExtra("title", mTopicBean.getTitle());
                // Options are passed as the raw JSON string from the topic.
                intent.putExtra("options", mTopicBean.getOptions());
                intent.putExtra("name", mActivity.mData.get(mFpos).getType_name());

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

    /**
     * A collect flag of 0 shows the plain icon and any other value shows the selected icon; called
     * at setup and after each successful save or delete.
     */
    private void setShoucangView() {
        int collect = mActivity.mData.get(mFpos).getTopic().get(mCpos).getCollect();
        if (collect == 0) {
            mShoucang.setImageResource(R.drawable.llicon_shoucang);
        } else {
            mShoucang.setImageResource(R.drawable.llicon_shoucang_sel);
        }
    }

    /**
     * Type 1 grades the selected keys against the answer for display; any other type prints the
     * text answer.
     */
    private void userAnswer(int type) {
        if (type == 1) {
            // The correct answer is turned into plain text with newlines removed before keys are
            // compared with it.
            String success_answer = Html.fromHtml(mTopicBean.getAnswer()).toString().replace("\n", "");
            //false错误 true正确
            boolean right = false;

            // Each selected key must appear in the answer. With answer "ABD", "A#B#" is right and
            // "A#C#" is wrong. An empty value splits into one empty key, which contains() accepts,
            // so the length check below turns that case back into wrong.
            String[] split = mQuestionStateBean.getValue().split("#");

            for (int i = 0; i < split.length; i++) {
                if (success_answer.contains(split[i])) {
                    right = true;
                } else {
                    right = false;
                    break;
                }
            }
            if (mQuestionStateBean.getValue().length() < 1) {
                right = false;
            }

            // For multi-answer types the number of selected keys must equal the number of answer
            // characters, so "A#B#" against "ABD" is wrong.
            if (mQuestionStateBean.getType() == QConfig.TOPIC_TYPE_3 || mQuestionStateBean.getType() == QConfig.TOPIC_TYPE_4) {
                if (success_answer.length() != split.length) {
                    right = false;
                }
            }

            // In seeType 1 an empty answer is replaced by the correct one and shown as right.
            if (mQuestionStateBean.getSeeType() == 1) {
                if (StringUtils.isEmpty(mQuestionStateBean.getValue())) {
                    mQuestionStateBean.setValue(success_answer);

                    right = true;
                }
            }

            // Shows the keys without "#", for example "AB 正确" in blue or "AC 错误" in orange.
            if (right) {
                mUserAnswer.setText(mQuestionStateBean.getValue().replace("#", "") + " 正确");
                mUserAnswer.setTextColor(this.getResources().getColor(R.color.holo_blue));
            } else {
                mUserAnswer.setText(mQuestionStateBean.getValue().replace("#", "") + " 错误");
                mUserAnswer.setTextColor(this.getResources().getColor(R.color.theme_orange));
            }

        } else {
            // A JSON answer such as {"1":"x","2":"y"} is shown as 1.x,2.y by turning colons into
            // dots and removing quotes and braces.
            String replace = mQuestionStateBean.getValue().replaceAll(":", ".").replaceAll("\"", "").replaceAll("\\{", "").replaceAll("\\}", "");
            mUserAnswer.setText(replace);
        }
    }

    /**
     * Options are a JSON object of key to option text. Each entry becomes one QuestionOptionBean
     * tagged with the topic type.
     */
    private void initOps() {
        String options_json = mTopicBean.getOptions();

        List<QuestionOptionBean> list = new ArrayList<>();
        try {
            JSONObject options = new JSONObject(options_json);
            Iterator<String> iterator = options.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = options.getString(key);
                list.add(new QuestionOptionBean(key, value, mTopicType));
            }

            // Restores the selection from the stored value: each "#"-separated key marks the
            // option with the same key, so "B#D#" selects B and D.
            String[] split = mQuestionStateBean.getValue().split("#");

            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (split[i].equals(list.get(j).getOpa())) {
                        list.get(j).setSelect(true);
                    }
                }

            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mQAnswerOptionAdapter = new QAnswerOptionAdapter(list, mFontSize);
            mRecyclerView.setAdapter(mQAnswerOptionAdapter);
            mQAnswerOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single-answer types clear every option and store "key#". Multi-answer types
                    // toggle the tapped option and rebuild the value from all selected options in
                    // list order, so choosing C and then A stores "A#C#".
                    switch (mTopicType) {
                        case QConfig.TOPIC_TYPE_1:
                        case QConfig.TOPIC_TYPE_2: {
                            for (int i = 0; i < mQAnswerOptionAdapter.getData().size(); i++) {
                                mQAnswerOptionAdapter.getData().get(i).setSelect(false);
                            }
                            mQAnswerOptionAdapter.getItem(position).setSelect(true);
                            mQuestionStateBean.setValue(mQAnswerOptionAdapter.getItem(position).getOpa() + "#");

                            break;
                        }
                        case QConfig.TOPIC_TYPE_3:
                        case QConfig.TOPIC_TYPE_4: {//多个答案，切换选中状态
                            boolean select = mQAnswerOptionAdapter.getItem(position).isSelect();
                            mQAnswerOptionAdapter.getItem(position).setSelect(!select);
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < mQAnswerOptionAdapter.getData().size(); i++) {
                                if (mQAnswerOptionAdapter.getData().get(i).isSelect()) {
                                    stringBuffer.append(mQAnswerOptionAdapter.getItem(i).getOpa() + "#");
                                }
                            }

                            mQuestionStateBean.setValue(stringBuffer.toString());
                            break;
                        }
                    }


                    // The state is stored and scored before the list is redrawn. Scoring errors,
                    // such as score fields that do not parse as numbers, are only logged so the
                    // tap still shows.
                    mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);
                    try {
                        jsScore();
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    adapter.notifyDataSetChanged();
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Options longer than two characters, that is more than an empty "{}", get one editable row
     * per key. Otherwise a single row with key "99" carries the question's full score. The value
     * holds the answers and value2 holds the self-given scores.
     */
    private void initEdit() throws JSONException {
        String options_json = mTopicBean.getOptions();

        List<QuestionOptionBean> list = new ArrayList<>();

        if (options_json.length() > 2) {
            JSONObject options = new JSONObject(options_json);
            JSONObject emptyAnswers = new JSONObject();
            JSONObject zeroScores = new JSONObject();
            Iterator<String> iterator = options.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                emptyAnswers.put(key, "");
                zeroScores.put(key, "0");
                value = options.getString(key);
                list.add(new QuestionOptionBean(key, value, mTopicBean.getOptions_num(), mTopicType));
            }


            // A value2 of two characters or fewer, such as "" or "{}", becomes a zero for every
            // key, for example {"1":"0","2":"0"}. Otherwise each saved score is copied onto the
            // row with the same key, and saved keys that match no row are ignored.
            if (mQuestionStateBean.getValue2().length() <= 2) {
                mQuestionStateBean.setValue2(zeroScores.toString());
            } else {
                JSONObject scores = new JSONObject(mQuestionStateBean.getValue2());

                Iterator<String> scoreKeys = scores.keys();
                String scoreKey;
                String score;
                while (scoreKeys.hasNext()) {
                    scoreKey = scoreKeys.next();
                    score = scores.getString(scoreKey);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getOpa().equals(scoreKey)) {
                            list.get(i).setFenshuString(score);
                            break;
                        }
                    }
                }
            }

            // Answers follow the same rule: an empty object of "" per key, or the saved text
            // copied onto matching rows.
            if (mQuestionStateBean.getValue().length() <= 2) {
                mQuestionStateBean.setValue(emptyAnswers.toString());
            } else {
                JSONObject answers = new JSONObject(mQuestionStateBean.getValue());

                Iterator<String> answerKeys = answers.keys();
                String answerKey;
                String answer;
                while (answerKeys.hasNext()) {
                    answerKey = answerKeys.next();
                    answer = answers.getString(answerKey);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getOpa().equals(answerKey)) {
                            list.get(i).setDaAnString(answer);
                            break;
                        }

                    }
                }
            }
            mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);

        } else {

            // The single-row case keeps value2 as a plain number string that defaults to "0", and
            // the value as plain text.
            if (mQuestionStateBean.getValue2().length() < 1) {
                mQuestionStateBean.setValue2(0 + "");
            }

            if (mQuestionStateBean.getValue().length() < 1) {
                mQuestionStateBean.setValue("");
            }


            // Key "99" is the one saveCollect reads back from the stored answer JSON.
            QuestionOptionBean qaModel = new QuestionOptionBean("99", "", mTopicBean.getOptions_num(), mTopicType);

            qaModel.setScore_all(mTopicBean.getScore());
            list.add(qaModel);

            list.get(0).setFenshuString(mQuestionStateBean.getValue2());
            list.get(0).setDaAnString(mQuestionStateBean.getValue());

        }
        //用户作答隐藏得分
        if (mQuestionStateBean.getSeeType() == 1) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setHideScore(true);
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnswerOptionShortAdapter = new AnswerOptionShortAdapter(list, mFontSize);
        mRecyclerView.setAdapter(mAnswerOptionShortAdapter);

        // Each edit rewrites one key of the JSON in the state and stores it. If the stored text is
        // not JSON, such as the plain "0" or text from the single-row case, a new object is
        // started, so after the first edit it becomes something like {"99":"5"}.
        mAnswerOptionShortAdapter.setOnTextChangedListener(new AnswerOptionShortAdapter.OnTextChangedListener() {
            @Override
            public void scoreChanged(String s, int position) {
                String opa = mAnswerOptionShortAdapter.getItem(position).getOpa();
                // An emptied score field is stored as "0" rather than as an empty string.
                if (StringUtils.isEmpty(s)) {
                    s = "0";
                }

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(mQuestionStateBean.getValue2());
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                try {
                    jsonObject.put(opa, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mQuestionStateBean.setValue2(jsonObject.toString());
                mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);

                // Each score or answer edit re-checks whether the question now counts as answered.
                isEditSuccess();
            }

            @Override
            public void answerChanged(String answer, int position) {
                String opa = mAnswerOptionShortAdapter.getItem(position).getOpa();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(mQuestionStateBean.getValue());
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                try {
                    jsonObject.put(opa, answer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mQuestionStateBean.setValue(jsonObject.toString());
                mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);

                isEditSuccess();

            }
        });
    }

    /**
     * Sets isSuccess to 1 as soon as any key in the answer JSON has non-empty text. If every key
     * is empty, the earlier flag is left as it is. If the value is not JSON, the flag becomes 0.
     * The state is stored either way.
     */
    private void isEditSuccess() {
        try {
            JSONObject jsonObject = new JSONObject(mQuestionStateBean.getValue());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {

                String next = iterator.next();
                //只要有一项已填写即视为已作答
                if (!StringUtils.isEmpty(jsonObject.getString(next))) {
                    mQuestionStateBean.setIsSuccess(1);
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mQuestionStateBean.setIsSuccess(0);
        }

        mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);

    }

    /*
     * 计算本题得分
     */
    private void jsScore() throws Exception {

        // Compares against the raw answer string, not the HTML-stripped one used by userAnswer.
        // For single-answer types only the first key counts, so "B#" is compared as "B".
        String success_answer = mTopicBean.getAnswer();
        String[] split = mQuestionStateBean.getValue().split("#");

        // Parsed from strings with Float.parseFloat, so a non-numeric field throws; the caller in
        // initOps catches and logs it.
        float score = Float.parseFloat(mActivity.mData.get(mFpos).getTopic().get(mCpos).getScore());
        float minus_score = Float.parseFloat(mActivity.mData.get(mFpos).getMinus_score());
        float singe_score = Float.parseFloat(mActivity.mData.get(mFpos).getSinge_score());

        // Case 1 falls through into case 2, which repeats the same check. A correct answer gets
        // the same score twice. A wrong one keeps -minus_score, because case 2 overwrites the
        // score on a miss only for type 2, where it goes back to 0.
        switch (mQuestionStateBean.getType()) {
        case QConfig.TOPIC_TYPE_1:
            if (split[0].equals(success_answer)) {//答对
                mQuestionStateBean.setTopic_scor(score);
                mQuestionStateBean.setIsSuccess(1);
            } else {//答错
                mQuestionStateBean.setTopic_scor(-minus_score);
                mQuestionStateBean.setIsSuccess(2);
            }
            // fall through
        case QConfig.TOPIC_TYPE_2:
            if (split[0].equals(success_answer)) {//答对
                mQuestionStateBean.setTopic_scor(score);
                mQuestionStateBean.setIsSuccess(1);
            } else {//答错
                if (mQuestionStateBean.getType() == QConfig.TOPIC_TYPE_2) {
                    mQuestionStateBean.setTopic_scor(0);
                }
                mQuestionStateBean.setIsSuccess(2);
            }
            mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);

            break;
        // Type 3 is an exact match of the keys without "#", so "A#C#" matches "AC"; the order must
        // follow the list order used to build the value. It then falls into the type 4 block,
        // which computes the score again.
        case QConfig.TOPIC_TYPE_3:
            if (mQuestionStateBean.getValue().replaceAll("#", "").equals(success_answer)) {
                mQuestionStateBean.setTopic_scor(score);
                mQuestionStateBean.setIsSuccess(1);
            } else {
                mQuestionStateBean.setIsSuccess(2);
            }
            // fall through
        case QConfig.TOPIC_TYPE_4:
            String s = mQuestionStateBean.getValue().replaceAll("#", "");
            boolean allInAnswer = false;
            float part_score = 0f;

            // Each selected key found in the answer adds singe_score, and any key not in the
            // answer zeroes the partial score. With answer "ABD" and singe_score 0.5, "A#B#" gives
            // 1.0 but "A#C#" gives 0, and so does no key at all ("".split gives one empty key).
            for (int i = 0; i < split.length; i++) {
                if (split[i].length() > 0 && success_answer.contains(split[i])) {//包含答案就给分

                    allInAnswer = true;
                    part_score += singe_score;

                } else {

                    allInAnswer = false;
                    part_score = 0f;
                    break;
                }
            }

            //未全部答对时按选对的个数给分
            if (!allInAnswer || s.length() != success_answer.length()) {
                score = part_score;
            }

            // With answer "ABD", singe_score 0.5 and score 3: "A#B#D#" keeps 3 and sets isSuccess
            // to 1; "A#B#" gets 1.0 and isSuccess 2 because fewer keys were chosen; "A#C#" gets 0
            // and isSuccess 2.
            if (score == 0f) {//答错
                mQuestionStateBean.setIsSuccess(2);
            } else {
                if (s.length() < success_answer.length()) {
                    mQuestionStateBean.setIsSuccess(2);

                } else {
                    mQuestionStateBean.setIsSuccess(1);
                }
            }

            mQuestionStateBean.setTopic_scor(score);
            mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);
            break;
        // Text questions are not scored here; their state is only stored.
        default:
            mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);
            break;
        }


    }

    /**
     * Sends member, subject, topic and an answer string to the save-favourite service.
     */
    private void saveCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mActivity.mSubId);
        map.put("topic_id", mTopicBean.getId() + "");
        // An unanswered text question sends "" when its first key is "99" and "{}" otherwise. An
        // empty or unparsable answer throws inside the try and also sends "". Unanswered choice
        // questions send "".
        if (mQuestionStateBean.getIsSuccess() == 0) {
            if (mQuestionStateBean.getType() == QConfig.TOPIC_TYPE_6) {//问答
                try {
                    JSONObject jsonObject = new JSONObject(mQuestionStateBean.getValue());
                    Iterator<String> iterator = jsonObject.keys();

                    if (iterator.next().equals("99")) {
                        map.put("answer", "");
                    } else {
                        map.put("answer", new JSONObject() + "");
                    }

                } catch (Exception e) {
                    map.put("answer", "");
                }


            } else {
                map.put("answer", "");
            }

        } else {
            // Answered single-row text sends the "99" entry. Anything else fails that lookup and
            // sends the stored value with "#" removed, so "A#C#" is sent as "AC".
            try {
                map.put("answer", new JSONObject(mQuestionStateBean.getValue()).getString("99") + "");
            } catch (JSONException e) {
                map.put("answer", mQuestionStateBean.getValue().replace("#", ""));
            }
        }

        // The subscription joins mCompositeDisposable so onDestroyView can cancel it. Only
        // statusCode 1 sets the collect flag in the shared data and refreshes the icon, other
        // codes change nothing, and errors show their message in a toast.
        addSubscribe(RetrofitClient.getInstance().gService.saveCollect(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        int statusCode = jsonObject.getInt("statusCode");
                        if (statusCode == 1) {
                            mActivity.mData.get(mFpos).getTopic().get(mCpos).setCollect(1);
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
     * Mirrors saveCollect without an answer; statusCode 1 clears the collect flag and refreshes
     * the icon.
     */
    private void deleteCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mActivity.mSubId);
        map.put("topic_id", mTopicBean.getId() + "");
        addSubscribe(RetrofitClient.getInstance().gService.deleteCollect(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        int statusCode = jsonObject.getInt("statusCode");
                        if (statusCode == 1) {
                            mActivity.mData.get(mFpos).getTopic().get(mCpos).setCollect(0);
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
     * Posts the given number as a String. Every registered fragment whose topic id text equals it
     * reveals its analysis in onMessageEvent.
     */
    public void clickDaAn(int position) {

        EventBus.getDefault().post(position + "");
    }


    /**
     * Both String subscribers receive every String event. Only a message equal to this topic's id
     * acts: an empty answer shows a toast, otherwise the answer and analysis are shown, and isDaAn
     * is stored so a recreated view shows them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //这里可以指定线程
    public void onMessageEvent(String message) {

        if (message.equals(mTopicBean.getId() + "")) {
            try {
                if (mQuestionStateBean.getValue().equals("")) {
                    Toast.makeText(mActivity, "此题还未作答", Toast.LENGTH_SHORT).show();
                } else {
                    userAnswer(mType);
                    mLlAnalysis.setVisibility(View.VISIBLE);
                    mQuestionStateBean.setDaAn(true);
                    mActivity.mMapMap.get(mFpos).put(mCpos, mQuestionStateBean);
                }

            } catch (Exception e) {
                LogUtils.e(e);
            }

        }


    }

    /**
     * Because the event is sticky, a fragment that registers after it was posted still gets the
     * last such message. Only that one fixed string triggers a font refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageStickyEvent(String message) {
        if (message.equals("111222333")) {
            setTextSize();
        }

    }


    /**
     * The container is created on first use and also after unSubscribe replaces it.
     */
    public void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(subscription);
    }

    /**
     * 页面销毁时调用，释放所有订阅
     */

    public void unSubscribe() {
        // A disposed CompositeDisposable also disposes anything added later, so a fresh one
        // replaces it to let later requests run.
        if (mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
            this.mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Registered only between onStart and onStop. Non-sticky events posted while the fragment is
     * stopped are missed.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels pending favourite requests so their callbacks do not touch views that are being
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        unSubscribe();
        super.onDestroyView();
    }


}
