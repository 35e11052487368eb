/*
 * Shows one saved question, passed in as a serialized TopicCollectListBean.DataBean, with its
 * stem, correct answer, analysis and the member's last answer. onCreateView binds the views and
 * reads the bean, then initView fills the texts, builds either an option list or an answer-entry
 * list, and wires the buttons that open other screens with the bean's ids. initLastDaAn then
 * fetches the member's last answer into mLast_answer, and userAnswer labels it and rebuilds the
 * list with it. The collect icon calls saveCollect or deleteCollect, and all requests are held in
 * mCompositeDisposable, which onDestroyView disposes.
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.QuestionOptionBean;
import com.welmera.cwjs.question.adapter.AnswerOptionShortAdapter;
import com.welmera.cwjs.question.adapter.QAnswerOptionAdapter;
import com.welmera.cwjs.question.bean.TopicCollectListBean;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.ui.collection.MySaveDetailActivity;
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

public class SavaQuestionFragment extends Fragment {

    /**
     * View references assigned in onCreateView; they hold the inflated layout's views until the
     * fragment's view is recreated.
     */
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
    TextView mSuccessAnswer;
    TextView mAnswerAnalysis;
    TextView mUserAnswer;
    ImageView mShoucang;
    RelativeLayout mMyTiwen;

    private View mView;
    private TopicCollectListBean.DataBean mData;
    /**
     * 1 when the question has selectable options, 2 for the answer-entry layout; stays 0 until
     * initView runs, and userAnswer branches on it.
     */
    private int mType;
    private AnswerOptionShortAdapter mAnswerOptionShortAdapter = null;
    /**
     * Starts as "" and is replaced by the fetched last answer, or by the stripped correct answer
     * when that is empty; userAnswer, both list builders, saveCollect and the question screen
     * intent all read it.
     */
    private String mLast_answer = "";
    protected CompositeDisposable mCompositeDisposable;
    private MySaveDetailActivity mActivity;
    private QAnswerOptionAdapter mQAnswerOptionAdapter;


    /**
     * Stores the bean under the "data" key that onCreateView reads back, so the fragment must be
     * created through this method.
     */
    public static SavaQuestionFragment newInstance(TopicCollectListBean.DataBean data) {
        Bundle args = new Bundle();
        SavaQuestionFragment fragment = new SavaQuestionFragment();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // getArguments() is non-null only when newInstance set the arguments.
        mData = (TopicCollectListBean.DataBean) getArguments().getSerializable("data");
        // The host must be a MySaveDetailActivity or this cast throws ClassCastException; the
        // stored activity is the Context for every Intent below.
        mActivity = (MySaveDetailActivity) getActivity();
        initView();
        // Runs after initView because its response callback uses mType and the adapter that
        // initView created.
        initLastDaAn();
        // The analysis panel is shown with no condition, so the correct answer and analysis are
        // visible as soon as the view opens.
        mLlAnalysis.setVisibility(View.VISIBLE);
        return mView;
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        mTvQid.setText(mData.getTopic_type());//题型
        mTvCurQid.setVisibility(View.INVISIBLE);
        mTvAllQid.setVisibility(View.INVISIBLE);

        String content = mData.getTitle();
        // Removes a leading "<p>" and the last four characters, which assumes a closing "</p>";
        // for "<p>abc</p>" (length 10) substring(3, 6) gives "abc".
        if (content.startsWith("<p>")) {
            content = content.substring(3, content.length() - 4);
        }

        String answer = mData.getAnswer();
        if (answer.startsWith("<p>")) {
            answer = answer.substring(3, answer.length() - 4);
        }
        String answer_analysis = mData.getAnalysis();
        if (answer_analysis.startsWith("<p>")) {
            answer_analysis = answer_analysis.substring(3, answer_analysis.length() - 4);
        }


        mTvAllQStem.setText(Html.fromHtml(content));//题目

        mSuccessAnswer.setText(Html.fromHtml(answer));
        mAnswerAnalysis.setText(Html.fromHtml(answer_analysis));


        setShoucangView();


        // A non-zero getIs_sel() selects the option list (mType 1); zero selects answer entry
        // (mType 2), and mType is still 2 if initEdit throws and only prints the trace.
        if (mData.getIs_sel() != 0) {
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

        //收藏
        mShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect value 0 means not yet collected, so a click saves; any other value
                // deletes. The value and icon change only after the server confirms.
                if (mData.getCollect() == 0) {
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
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("chapter_id", mData.getChapter_id());
                intent.putExtra("section_id", mData.getSection_id());
                intent.putExtra("point_id", mData.getPoint_id());
                intent.putExtra("topic_id", mData.getId());
                startActivity(intent);
            }
        });

        mMyTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TiWenActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("chapter_id", mData.getChapter_id());
                intent.putExtra("section_id", mData.getSection_id());
                intent.putExtra("point_id", mData.getPoint_id());
                intent.putExtra("topic_id", mData.getId());
                // Passes whatever mLast_answer holds at click time, which is "" until the
                // last-answer request has returned.
                intent.putExtra("answer_option", mLast_answer);
                startActivity(intent);
            }
        });


        //问题纠错
        mRlWrongFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, ErrorRecoveryActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("chapter_id", mData.getChapter_id());
                intent.putExtra("section_id", mData.getSection_id());
                intent.putExtra("point_id", mData.getPoint_id());
                intent.putExtra("topic_id", mData.getId());
                startActivity(intent);
            }
        });


        //问答
        mRlQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, RecommendQAActivity.class);
                intent.putExtra("subject_id", mData.getSubject_id());
                intent.putExtra("topic_id", mData.getId());
                // Answer and title go out raw, still carrying the HTML tags that were stripped for
                // display.
                intent.putExtra("success_answer", mData.getAnswer());
                intent.putExtra("title", mData.getTitle());
                intent.putExtra("options", mData.getOptions());
                intent.putExtra("name", mData.getTopic_type());
                startActivity(intent);
            }
        });

        //解析视频
        mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayActivity.launch(getContext(), mData.getUrl());
            }
        });

    }

    private void initLastDaAn() {
        // The member id comes from the application's current user, and both numeric ids are sent
        // as strings.
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mData.getSubject_id() + "");
        map.put("topic_id", mData.getId() + "");

        // The response's data.answer becomes mLast_answer and is then rendered. A missing data
        // object or answer field is swallowed, leaving the user-answer text blank. An unparseable
        // body throws from accept, and RxJava routes that to the error consumer, which logs it and
        // toasts its message.
        addSubscribe(RetrofitClient.getInstance().gService.cuotiIsCollect(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject object = new JSONObject(json);
                        JSONObject data;
                        try {
                            data = object.getJSONObject("data");
                            mLast_answer = data.getString("answer");
                            userAnswer(mType);
                        } catch (JSONException e) {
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
     * With no recorded answer, the correct answer is used instead, so a question with no history
     * is shown as answered correctly.
     */
    private void userAnswer(int type) {
        if (StringUtils.isEmpty(mLast_answer)) {
            mLast_answer = mData.getAnswer();
            if (mLast_answer.startsWith("<p>")) {
                mLast_answer = mLast_answer.substring(3, mLast_answer.length() - 4);
            }
        }
        if (type == 1) {
            // Html.fromHtml turns "<p>A</p>" into "A" plus trailing newlines; removing "\n" leaves
            // "A", which equals a last answer of "A", so the text reads "A 正确" in blue.
            if (Html.fromHtml(mData.getAnswer()).toString()
                    .replace("\n", "")
                    .equals(mLast_answer)) {
                mUserAnswer.setText(mLast_answer + " 正确");
                mUserAnswer.setTextColor(getResources().getColor(R.color.holo_blue));
            } else {
                mUserAnswer.setText(mLast_answer + " 错误");
                mUserAnswer.setTextColor(getResources().getColor(R.color.theme_orange));
            }
            // Rebuilds the option list so the options contained in the last answer now show as
            // selected.
            initOpsData();
        } else {
            // The entry answer arrives as a JSON-like string. Swapping colons for dots and
            // dropping quotes and braces turns {"1":"x","2":"y"} into 1.x,2.y for display.
            String lastDa = mLast_answer.replaceAll(":", ".")
                    .replaceAll("\"", "")
                    .replaceAll("\\{", "")
                    .replaceAll("\\}", "");
            mUserAnswer.setText(lastDa);

            try {
                initEditData();
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Chooses the icon from getCollect(): 0 shows the plain drawable, any other value shows the
     * selected one.
     */
    private void setShoucangView() {
        if (mData.getCollect() == 0) {
            mShoucang.setImageResource(R.drawable.llicon_shoucang);
        } else {
            mShoucang.setImageResource(R.drawable.llicon_shoucang_sel);
        }
    }

    /**
     * The adapter starts with no data, so the empty layout shows until initOpsData supplies
     * options; initOpsData runs again from userAnswer once the last answer is known.
     */
    private void initOps() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQAnswerOptionAdapter = new QAnswerOptionAdapter(null);
        View emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        mQAnswerOptionAdapter.setEmptyView(emptyView);
        //添加Adapter到RecyclerView
        mRecyclerView.setAdapter(mQAnswerOptionAdapter);
        initOpsData();
    }

    /**
     * Options are a JSON object mapping keys to option text. Each key becomes one bean, in the
     * order keys() yields them, marked selected when mLast_answer contains the key as a substring,
     * so "AC" selects both A and C. A parse failure prints the trace and leaves the adapter's
     * current list unchanged.
     */
    private void initOpsData() {
        String options = mData.getOptions();
        List<QuestionOptionBean> newDatas = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(options);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = obj.getString(key);
                QuestionOptionBean bean = new QuestionOptionBean(key, value, mData.getTopic_type_id());
                if (mLast_answer.contains(key)) {
                    bean.setSelect(true);

                }
                newDatas.add(bean);
            }
            mQAnswerOptionAdapter.setNewData(newDatas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A JSONException is not caught here; it reaches the try in initView.
     */
    private void initEdit() throws JSONException {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnswerOptionShortAdapter = new AnswerOptionShortAdapter(null);

        //添加Adapter到RecyclerView
        mRecyclerView.setAdapter(mAnswerOptionShortAdapter);
        initEditData();
    }

    /**
     * A string of two or fewer characters, such as "{}", takes the single-entry branch; longer
     * strings must parse as a JSON object or a JSONException is thrown.
     */
    private void initEditData() throws JSONException {
        String options = mData.getOptions();
        List<QuestionOptionBean> newDatas = new ArrayList<>();
        if (options.length() > 2) {
            JSONObject obj = new JSONObject(options);
            JSONObject stringObject = new JSONObject();
            JSONObject numbObject = new JSONObject();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                stringObject.put(key, "");
                numbObject.put(key, "0");

                // Each option key becomes one entry carrying the option text, the bean's option
                // count and its topic type id.
                QuestionOptionBean bean = new QuestionOptionBean(key, obj.getString(key), mData.getOptions_num(), mData.getTopic_type_id());
                newDatas.add(bean);
            }

            // Only a last answer that looks like a JSON object is spread over the entries. Each of
            // its values goes to the first entry whose getOpa() equals its key, and keys with no
            // matching entry are ignored.
            if (mLast_answer.startsWith("{")) {
                JSONObject daBeanJson = new JSONObject(mLast_answer);
                Iterator<String> iterator = daBeanJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String da = daBeanJson.getString(key);

                    for (int i = 0; i < newDatas.size(); i++) {
                        if (newDatas.get(i).getOpa().equals(key)) {
                            newDatas.get(i).setDaAnString(da);
                            break;
                        }
                    }
                }
            }

        } else {
            // Without usable options, one entry keyed "99" with empty text stands for the whole
            // answer. It carries the question's score and receives the entire last answer as its
            // text.
            QuestionOptionBean bean = new QuestionOptionBean("99", "",
                    mData.getOptions_num(), mData.getTopic_type_id());
            bean.setScore_all(mData.getScore());
            newDatas.add(bean);

            JSONObject stringObject = new JSONObject();
            JSONObject numbObject = new JSONObject();
            stringObject.put("99", "");
            numbObject.put("99", "0");
            newDatas.get(0).setDaAnString(mLast_answer);

        }
        // Replaces the whole list. This needs the adapter created in initEdit, which userAnswer
        // guarantees by calling this only when mType is 2.
        mAnswerOptionShortAdapter.setNewData(newDatas);
    }


    /**
     * Sends the current last answer along with the ids. Only statusCode 1 marks the bean collected
     * and refreshes the icon; other codes change nothing, and failures show a toast.
     */
    private void saveCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mData.getSubject_id() + "");
        map.put("topic_id", mData.getId() + "");
        map.put("answer", mLast_answer);

        addSubscribe(RetrofitClient.getInstance().gService.saveCollect(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject object = new JSONObject(json);
                        int statusCode = object.getInt("statusCode");
                        if (statusCode == 1) {
                            mData.setCollect(1);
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
     * Mirrors saveCollect without the answer. Only statusCode 1 resets the collect value to 0 and
     * restores the plain icon.
     */
    private void deleteCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", mData.getSubject_id() + "");
        map.put("topic_id", mData.getId() + "");
        addSubscribe(RetrofitClient.getInstance().gService.deleteCollect(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject object = new JSONObject(json);
                        int statusCode = object.getInt("statusCode");
                        if (statusCode == 1) {
                            mData.setCollect(0);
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
     * Creates the container on first use so requests can be registered before any unsubscribe.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so a fresh one
     * replaces it and later requests can still run.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }


    /**
     * Disposes pending requests before the view goes away, so their callbacks no longer update the
     * released views.
     */
    @Override
    public void onDestroyView() {
        unSubscribe();
        super.onDestroyView();
    }
}
