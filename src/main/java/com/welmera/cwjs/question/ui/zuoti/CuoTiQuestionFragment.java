/*
 * Shows one wrong-answer record as a read-only review page. The record arrives serialized in the
 * arguments, and onCreateView binds the views, fills in the stem, correct answer and analysis,
 * then asks the server whether the question is collected. initView picks the option list (initOps,
 * type 1) or the fill-in list (initEdit, type 2) from is_sel, and userAnswer formats the stored
 * last answer for that type. The collect star follows the collect flag on the record's topic,
 * which the status check, saveCollect and deleteCollect change before setShoucangView redraws it.
 * All three requests go into one CompositeDisposable that is disposed when the view is destroyed.
 */
package com.welmera.cwjs.question.ui.zuoti;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.QuestionOptionBean;
import com.welmera.cwjs.question.adapter.AnswerOptionShortAdapter;
import com.welmera.cwjs.question.adapter.QAnswerOptionAdapter;
import com.welmera.cwjs.question.bean.CuotiListBean;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.ui.errortopic.MyCuotiDetailActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a MyCuotiDetailActivity, because onCreateView casts getActivity() to that type.
 */
public class CuoTiQuestionFragment extends Fragment {

    TextView mTvQid;
    TextView mTvCurQid;
    TextView mTvAllQid;
    TextView mTvAllQStem;
    RecyclerView mRecyclerView;
    RelativeLayout mRlQA;
    RelativeLayout mRlNote;
    RelativeLayout mRlWrongFeedback;
    RelativeLayout mRlVideo;
    LinearLayout mLlAnalysis;
    private AnswerOptionShortAdapter mAnswerOptionShortAdapter = null;

    TextView mSuccessAnswer;
    TextView mAnswerAnalysis;
    TextView mUserAnswer;
    /**
     * The record being shown; the collect calls change its topic's collect flag in place, so the
     * flag is the state they share.
     */
    private CuotiListBean.DataBean mData;
    /**
     * 1 for choice questions and 2 for fill-in questions; initView sets it before userAnswer reads
     * it.
     */
    private int mType;
    ImageView mShoucang;
    RelativeLayout mMyTiwen;

    private View mView;
    private MyCuotiDetailActivity mActivity;
    /**
     * Created on first use in addSubscribe, and replaced with a fresh instance after unSubscribe
     * disposes it.
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * The record is stored under the key "data", which onCreateView reads back, so the fragment
     * must be built through this method.
     */
    public static CuoTiQuestionFragment newInstance(CuotiListBean.DataBean data) {
        Bundle bundle = new Bundle();
        CuoTiQuestionFragment fragment = new CuoTiQuestionFragment();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_knowledge_question, container, false);
        mTvQid = mView.findViewById(R.id.tvQid);
        mTvCurQid = mView.findViewById(R.id.tvCurQid);
        mTvAllQid = mView.findViewById(R.id.tvAllQid);
        mTvAllQStem = mView.findViewById(R.id.tvAllQStem);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRlQA = mView.findViewById(R.id.rlQA);
        mRlNote = mView.findViewById(R.id.rlNote);
        mRlWrongFeedback = mView.findViewById(R.id.rlWrongFeedback);
        mRlVideo = mView.findViewById(R.id.rlVideo);
        mLlAnalysis = mView.findViewById(R.id.llAnalysis);

        mSuccessAnswer = mView.findViewById(R.id.success_answer);
        mAnswerAnalysis = mView.findViewById(R.id.answer_analysis);
        mUserAnswer = mView.findViewById(R.id.user_answer);
        mShoucang = mView.findViewById(R.id.shoucang);
        mMyTiwen = mView.findViewById(R.id.my_tiwen);

        // Must be read before initView and initCollectData, since both use mData right away.
        mData = (CuotiListBean.DataBean) getArguments().getSerializable("data");
        mActivity = (MyCuotiDetailActivity) getActivity();
        initView();
        // initView has already drawn the star from the record's own collect value; this request
        // may redraw it once the server answers.
        initCollectData();

        mLlAnalysis.setVisibility(View.VISIBLE);
        return mView;
    }

    /**
     * Sends the member, subject and topic ids to cuotiIsCollect so the star reflects the server's
     * state rather than the list data.
     */
    private void initCollectData() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        params.put("subject_id", mData.getSubject_id() + "");
        params.put("topic_id", mData.getSubject_topic().getId() + "");

        addSubscribe(RetrofitClient.getInstance().gService.cuotiIsCollect(params)
                .compose(RxSchedulersUtils.<String>rxSchedulerHelper()).subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // A body that is not JSON throws here, outside the try; RxJava
                                // then routes the error to the error consumer and the star keeps
                                // its current state.
                                JSONObject jsonObject = new JSONObject(s);
                                try {
                                    // The topic counts as collected only when the response has a
                                    // "data" object with a "member_id" key; if either is missing,
                                    // getJSONObject or get throws JSONException and the flag
                                    // becomes 0.
                                    Object o = jsonObject.getJSONObject("data").get("member_id");
                                    mData.getSubject_topic().setCollect(1);
                                } catch (JSONException e) {
                                    mData.getSubject_topic().setCollect(0);
                                }
                                setShoucangView();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Failures are logged and shown as a short toast, and the collect
                                // flag is left unchanged.
                                LogUtils.e(e);
                                ToastUtils.showShort(e.getMessage());
                            }
                        }));
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        mTvQid.setText(mData.getTopic_type());
        mTvCurQid.setVisibility(View.INVISIBLE);
        mTvAllQid.setVisibility(View.INVISIBLE);

        String showStem = mData.getSubject_topic().getTitle();
        // Strips one outer paragraph wrapper by dropping the first 3 and last 4 characters,
        // assuming the string ends with the closing tag; for example "<p>A</p>" becomes "A". Inner
        // tags are kept for Html.fromHtml.
        if (showStem.startsWith("<p>")) {
            showStem = showStem.substring(3, showStem.length() - 4);
        }
        String showAnswer = mData.getSubject_topic().getAnswer();
        if (showAnswer.startsWith("<p>")) {
            showAnswer = showAnswer.substring(3, showAnswer.length() - 4);
        }
        String showAnalysis = mData.getSubject_topic().getAnalysis();
        if (showAnalysis.startsWith("<p>")) {
            showAnalysis = showAnalysis.substring(3, showAnalysis.length() - 4);
        }
        mTvAllQStem.setText(Html.fromHtml(showStem)); //题目内容
        mSuccessAnswer.setText(Html.fromHtml(showAnswer)); //正确答案
        mAnswerAnalysis.setText(Html.fromHtml(showAnalysis)); //解析

        setShoucangView();

        // A non-zero is_sel shows selectable options; zero shows fill-in rows. If initEdit throws,
        // the error is printed and mType is still 2, so the answer is formatted as fill-in text.
        if (mData.getSubject_topic().getIs_sel() != 0) {
            initOps();
            mType = 1;
        } else {
            try {
                initEdit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mType = 2;
        }
        mShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes only when the server reports success, so a tap always sends the
                // request opposite to the state last confirmed.
                if (mData.getSubject_topic().getCollect() == 0) {
                    saveCollect();
                } else {
                    deleteCollect();
                }
            }
        });
        // The note screen gets the full location of the question: subject, chapter, section, point
        // and topic ids.
        mRlNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NoteActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("chapter_id", mData.getChapter_id());
                intent.putExtra("section_id", mData.getSection_id());
                intent.putExtra("point_id", mData.getPoint_id());
                intent.putExtra("topic_id", mData.getSubject_topic().getId());
                startActivity(intent);
            }
        });
        // Same ids as the note screen, plus the user's last answer under "answer_option".
        mMyTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TiWenActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("chapter_id", mData.getChapter_id());
                intent.putExtra("section_id", mData.getSection_id());
                intent.putExtra("point_id", mData.getPoint_id());
                intent.putExtra("topic_id", mData.getSubject_topic().getId());
                intent.putExtra("answer_option", mData.getLast_answer());
                startActivity(intent);
            }
        });
        mRlWrongFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ErrorRecoveryActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("chapter_id", mData.getChapter_id());
                intent.putExtra("section_id", mData.getSection_id());
                intent.putExtra("point_id", mData.getPoint_id());
                intent.putExtra("topic_id", mData.getSubject_topic().getId());
                startActivity(intent);
            }
        });

        // Passes the raw answer, title and options strings, not the versions with the paragraph
        // wrapper removed.
        mRlQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RecommendQAActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("topic_id", mData.getSubject_topic().getId());
                intent.putExtra("success_answer", mData.getSubject_topic().getAnswer());
                intent.putExtra("title", mData.getSubject_topic().getTitle());
                intent.putExtra("options", mData.getSubject_topic().getOptions());
                intent.putExtra("name", mData.getTopic_type());
                startActivity(intent);
            }
        });
        mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.launch(getContext(), mData.getSubject_topic().getUrl());
            }
        });
        // Must run after mType is set above, because it chooses the answer format from it.
        userAnswer(mType);

    }

    /**
     * Any non-zero collect value shows the selected icon.
     */
    private void setShoucangView() {
        if (mData.getSubject_topic().getCollect() == 0) {
            mShoucang.setImageResource(R.drawable.llicon_shoucang);
        } else {
            mShoucang.setImageResource(R.drawable.llicon_shoucang_sel);
        }
    }

    /**
     * The options string is a JSON object keyed by option label. Each key becomes a row and is
     * pre-selected when the last answer contains it as a substring, so the last answer "AC"
     * selects A and C. If parsing fails, no layout manager or adapter is set and the list stays
     * empty.
     */
    private void initOps() {
        String opString = mData.getSubject_topic().getOptions();
        List<QuestionOptionBean> optionBeans = new ArrayList<>();
        try {
            JSONObject opsObj = new JSONObject(opString);
            Iterator<String> it = opsObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                QuestionOptionBean questionOptionBean = new QuestionOptionBean(key, opsObj.getString(key), mData.getTopic_type_id());
                if (mData.getLast_answer().contains(key))
                    questionOptionBean.setSelect(true);
                optionBeans.add(questionOptionBean);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            QAnswerOptionAdapter optionsAdapter = new QAnswerOptionAdapter(optionBeans);
            mRecyclerView.setAdapter(optionsAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //主观，客观题
    private void initEdit() throws JSONException {
        String option = mData.getSubject_topic().getOptions();
        List<QuestionOptionBean> optionBeans = new ArrayList<>();

        // An options string longer than two characters is parsed as a JSON object of
        // sub-questions; "{}" or "[]" (length 2) falls to the single-row branch.
        if (option.length() > 2) { //是选择型编程题
            JSONObject jsonObject = new JSONObject(option);
            JSONObject tmpOps = new JSONObject();
            JSONObject typeOps = new JSONObject();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String s = it.next();
                tmpOps.put(s, "");
                typeOps.put(s, "0");
                optionBeans.add(new QuestionOptionBean(s, jsonObject.getString(s), mData.getSubject_topic().getOptions_num(), mData.getSubject_topic().getTopic_type_id()));
            }
            // A last answer beginning with "{" is read as a map from option key to the text
            // entered. For example, {"A":"x"} puts "x" on the row whose getOpa is "A". Keys with
            // no matching row are ignored.
            if (mData.getLast_answer().startsWith("{")) {
                JSONObject daObj = new JSONObject(mData.getLast_answer());
                Iterator<String> answerKeys = daObj.keys();
                while (answerKeys.hasNext()) {
                    String s = answerKeys.next();
                    String value = daObj.getString(s);
                    for (int i = 0; i < optionBeans.size(); i++) {
                        if (optionBeans.get(i).getOpa().equals(s)) {
                            optionBeans.get(i).setDaAnString(value);
                            break;
                        }
                    }
                }
            }
        } else {//不是选择型编程题
            // A single row under the key "99" with empty text carries the whole last answer
            // string.
            optionBeans.add(new QuestionOptionBean("99", "", mData.getSubject_topic().getOptions_num(), mData.getSubject_topic().getTopic_type_id()));
            JSONObject tmpOps = new JSONObject();
            JSONObject typeOps = new JSONObject();
            tmpOps.put("99", "");
            typeOps.put("99", "0");
            optionBeans.get(0).setDaAnString(mData.getLast_answer());
        }
        // The adapter is kept in a field, unlike the one in initOps.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnswerOptionShortAdapter = new AnswerOptionShortAdapter(optionBeans);
        mRecyclerView.setAdapter(mAnswerOptionShortAdapter);
    }

    //收藏
    private void saveCollect() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        params.put("subject_id", mData.getSubject_id() + "");
        params.put("topic_id", mData.getSubject_topic().getId() + "");
        params.put("answer", mData.getLast_answer());

        addSubscribe(RetrofitClient.getInstance().gService.saveCollect(params)
                .compose(RxSchedulersUtils.<String>rxSchedulerHelper()).subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                JSONObject jsonObject = new JSONObject(s);
                                int status = jsonObject.getInt("statusCode");
                                if (status == 1) {
                                    mData.getSubject_topic().setCollect(1);
                                    setShoucangView();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ToastUtils.showShort(e.getMessage());
                            }
                        }));
    }

    /**
     * Same ids as saveCollect but no answer; only statusCode 1 clears the flag and redraws the
     * star.
     */
    private void deleteCollect() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        params.put("subject_id", mData.getSubject_id() + "");
        params.put("topic_id", mData.getSubject_topic().getId() + "");

        addSubscribe(RetrofitClient.getInstance().gService.deleteCollect(params)
                .compose(RxSchedulersUtils.<String>rxSchedulerHelper()).subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                JSONObject jsonObject = new JSONObject(s);
                                int status = jsonObject.getInt("statusCode");
                                if (status == 1) {
                                    mData.getSubject_topic().setCollect(0);
                                    setShoucangView();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                ToastUtils.showShort(e.getMessage());
                            }
                        }));


    }

    /**
     * For type 1, the correct answer is rendered from HTML, its newlines are removed, and the
     * result is compared exactly with the last answer. A match gets 正确 in holo_blue, anything else
     * 错误 in theme_orange.
     */
    private void userAnswer(int type) {
        //主观题 客观题
        if (type == 1) {
            String success = Html.fromHtml(mData.getSubject_topic().getAnswer()).toString().replace("\n", "");

            if (success.equals(mData.getLast_answer())) {
                mUserAnswer.setText(mData.getLast_answer() + " 正确");
                mUserAnswer.setTextColor(getResources().getColor(R.color.holo_blue));
            } else {
                mUserAnswer.setText(mData.getLast_answer() + " 错误");
                mUserAnswer.setTextColor(getResources().getColor(R.color.theme_orange));
            }
        } else {
            // Turns the JSON answer into plain text. {"A":"x","B":"y"} becomes {"A"."x","B"."y"},
            // then {A.x,B.y} without quotes, then A.x,B.y without braces. Colons inside the answer
            // values also become dots.
            String s = mData.getLast_answer().replaceAll(":", ".").replaceAll("\"", "");
            s = s.replaceAll("\\{", "");
            s = s.replaceAll("\\}", "");
            mUserAnswer.setText(s);
        }
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * A disposed CompositeDisposable would immediately dispose anything added to it later, so a
     * new one replaces it and later addSubscribe calls still work.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super so that pending responses no longer reach the star view or toasts once
        // the view is torn down.
        unSubscribe();
        super.onDestroyView();
    }
}
