/*
 * Shows the score report for one paper. onCreate reads the subject, paper and is_real extras, maps
 * is_real to paper_type, and then initData requests the report. The reply is parsed by hand into
 * an AnswerReportBean that setView spreads over the score texts, the ring progress and the adapter
 * list. Clicking tvWrong or tvAll calls getErrorRecordData, which fetches the paper's record and
 * opens KnowledgeQuestionActivity with it. paper_id and paper_type are shared by both requests, so
 * onCreate must set them before either request runs.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.actionbar.ActionBar;
import com.welmera.cwjs.question.adapter.AnswerReportAdapter;
import com.welmera.cwjs.question.bean.AnswerReportBean;
import com.welmera.cwjs.question.bean.ZuoTiJiLuBean;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;
import com.welmera.cwjs.view.RingProgressView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答题报告
 */
public class AnswerReportActivity extends QuestionBaseActivity {


    @Bind(R.id.actionbar)
    ActionBar mActionbar;
    @Bind(R.id.rpv)
    RingProgressView mRpv;
    @Bind(R.id.defen)
    TextView mDefen;
    @Bind(R.id.cuoti)
    TextView mCuoti;
    @Bind(R.id.all_ti)
    TextView mAllTi;
    @Bind(R.id.user_time)
    TextView mUserTime;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.tvWrong)
    TextView mTvWrong;
    @Bind(R.id.tvAll)
    TextView mTvAll;
    @Bind(R.id.rootView)
    LinearLayout mRootView;
    @Bind(R.id.evaluate)
    TextView mEvaluate;
    @Bind(R.id.suggest)
    TextView mSuggest;
    /**
     * Created in initView and refilled by setView each time a report arrives.
     */
    private AnswerReportAdapter mAdapter;
    private AnswerReportBean mAnswerReportBean;
    /**
     * is_real, paper_id and mSubId start as "0", but onCreate overwrites them with the intent
     * extras, which are null when an extra is absent.
     */
    public String is_real = "0";
    public String paper_id="0";//试卷ID
    public String mSubId="0";
    private ZuoTiJiLuBean.DataBeanX.DataBean mAnswerReportBeanDataBean;
    /**
     * Derived from is_real in onCreate and sent with both requests; an is_real value that matches
     * no case leaves it at "0".
     */
    public String paper_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_report);
        // bind must run right after setContentView so that the views exist before initView and
        // setView touch them.
        ButterKnife.bind(this);
        setBackAction();
        setTitle("答题报告");

        mSubId = getIntent().getStringExtra("subId");
        is_real = getIntent().getStringExtra("is_real");
        paper_id = getIntent().getStringExtra("paper_id");
        // Switching on a String needs a non-null value, so callers must pass the "is_real" extra.
        // IS_REAL_0 gives "1", IS_REAL_1 gives "2", IS_REAL_3 gives "3" and IS_REAL_4 gives "4".
        switch (is_real){
            case QConfig.IS_REAL_0:
                paper_type = "1";
                 break;
            case QConfig.IS_REAL_1:
                paper_type = "2";
                break;
            case QConfig.IS_REAL_3:
                paper_type = "3";
                break;
            case QConfig.IS_REAL_4:
                paper_type = "4";
                break;

        }
        // initData only subscribes to the request; initView then creates the adapter that setView
        // fills once the response arrives.
        initData();
        initView();

    }

    private void initView() {
        mRpv.setProgressTitle("正确率");
        // The adapter starts with a null list, and setNewData replaces it when the report loads.
        mAdapter = new AnswerReportAdapter(null);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(AnswerReportActivity.this));
        mRecyclerview.setAdapter(mAdapter);
    }
    /**
     * Requests the report for the current member, subject, paper and paper type, parses the reply
     * field by field into AnswerReportBean and hands it to setView.
     */
    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());//用户id
        map.put("subject_id", mSubId);//科目id
        map.put("paper_id", paper_id);
        map.put("paper_type", paper_type);
        // addSubscribe keeps the subscription with the base activity, and rxSchedulerHelper sets
        // the threads the request and its callbacks run on.
        addSubscribe(RetrofitClient.getInstance().gService.getRecordPresentList(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        mAnswerReportBean = new AnswerReportBean();
                        // Only statusCode 1 is handled; any other code leaves the screen unchanged
                        // and shows no message. A missing or mistyped record field makes its
                        // getter throw JSONException, which RxJava passes to the error consumer
                        // below.
                        if (jsonObject.getInt("statusCode")==1){
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject record = data.getJSONObject("record");
                            AnswerReportBean.RecordBean recordBean = new AnswerReportBean.RecordBean();
                            recordBean.setId(record.getInt("id"));
                            recordBean.setMember_id(record.getInt("member_id"));
                            recordBean.setSubject_id(record.getInt("subject_id"));
                            recordBean.setPaper_id(record.getInt("paper_id"));
                            recordBean.setPaper_type(record.getInt("paper_type"));
                            recordBean.setExam_name(record.getString("exam_name"));
                            recordBean.setExam_topic(record.getString("exam_topic"));
                            recordBean.setTopic_score(record.getString("topic_score"));
                            recordBean.setTopic_wrong(record.getString("topic_wrong"));
                            recordBean.setExam_score(record.getString("exam_score"));
                            recordBean.setTotal_score(record.getString("total_score"));
                            recordBean.setUse_time(record.getInt("use_time"));
                            recordBean.setTime_range(record.getInt("time_range"));
                            recordBean.setStatus(record.getInt("status"));
                            recordBean.setCreated_at(record.getString("created_at"));
                            mAnswerReportBean.setRecord(recordBean);

                            AnswerReportBean.Suggest suggest = new AnswerReportBean.Suggest();
                            // suggest is optional. If the object or either field is missing, both
                            // texts become empty and the rest of the report still shows.
                            try{
                                JSONObject suggestBean = data.getJSONObject("suggest");
                                suggest.setEvaluate(suggestBean.getString("evaluate"));
                                suggest.setSuggest(suggestBean.getString("suggest"));
                            }catch (org.json.JSONException e){
                                suggest.setEvaluate("");
                                suggest.setSuggest("");
                            }

                            mAnswerReportBean.setSuggest(suggest);


                            // Each remaining row becomes one list item in server order. For
                            // example, three rows where one has option_num 0 and answer_num 0 give
                            // two items.
                            JSONArray dataJSONArray = data.getJSONArray("data");
                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject json = dataJSONArray.getJSONObject(i);
                                AnswerReportBean.DataBean dataBean = new AnswerReportBean.DataBean();
                                //选项数和答案数都为0时跳过
                                if ((json.getInt("option_num")==0)&&(json.getInt("answer_num")==0)){
                                    continue;
                                }
                                dataBean.setSubject_id(json.getInt("subject_id"));
                                dataBean.setTopic_type_id(json.getInt("topic_type_id"));
                                dataBean.setDescription(json.getString("description"));
                                dataBean.setTopic_num(json.getInt("topic_num"));
                                dataBean.setTopic_score(json.getString("topic_score"));
                                dataBean.setMinus_score(json.getString("minus_score"));
                                dataBean.setSingle_score(json.getString("single_score"));
                                dataBean.setSort(json.getInt("sort"));
                                dataBean.setType_id(json.getInt("type_id"));
                                dataBean.setType_name(json.getString("type_name"));
                                dataBean.setOption_num(json.getInt("option_num"));
                                dataBean.setAnswer_num(json.getInt("answer_num"));
                                dataBean.setTopic_count(json.getInt("topic_count"));
                                dataBean.setWrong_count(json.getInt("wrong_count"));
                                dataBean.setTotal_score(json.getDouble("total_score"));
                                dataBean.setScore(json.getDouble("score"));
                                dataBean.setTopic(json.getString("topic"));
                                dataBean.setZh(json.getString("zh"));


                                mAnswerReportBean.getData().add(dataBean);
                            }
                            // Reached only after every row has parsed, so the view never shows a
                            // half-built list.
                            setView(mAnswerReportBean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network failures and parse errors both land here and show the
                        // throwable's own message.
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));

    }




    /**
     * Fills every report view from one parsed bean: the adapter list, the suggest and evaluate
     * texts, the counts worked out from exam_topic, the score, the formatted time and the ring
     * ratio.
     */
    private void setView(AnswerReportBean answerReportBean) {
        mAdapter.setNewData(answerReportBean.getData());
        mSuggest.setText(answerReportBean.getSuggest().getSuggest());
        mEvaluate.setText(answerReportBean.getSuggest().getEvaluate());
        String exam_topic = answerReportBean.getRecord().getExam_topic();
        // exam_topic is a JSON object string with one key per question. allTi counts every key and
        // cuoti counts keys whose value is non-empty and not {}. For example, {"1":"","2":"B","3":{}}
        // gives cuoti 1 and allTi 3.
        int cuoti = 0;
        int allTi = 0;
        try {
            JSONObject jsonObject = new JSONObject(exam_topic);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                allTi++;
                String next = keys.next();
                // A multi-part answer counts once it holds more than {}, any other non-empty value at once.
                if ((jsonObject.getString(next).startsWith("{") && (jsonObject.getString(next).length())>2)
                        || (!jsonObject.getString(next).startsWith("{") && jsonObject.getString(next).length() > 0)) {
                    cuoti++;
                }
            }
        } catch (JSONException e) {
            // If exam_topic is not a JSON object, the counts keep whatever they reached (0 and 0
            // when the constructor throws), and the rest of the view still fills.
            e.printStackTrace();
        }
        mDefen.setText(answerReportBean.getRecord().getExam_score());
        mCuoti.setText(cuoti + "");
        // The leading slash makes the two texts read as a fraction, such as 1 beside /3.
        mAllTi.setText("/" + allTi);
        // use_time is multiplied by 1000 before QinUtils.formatTime; for example, 95 becomes
        // 95000.
        mUserTime.setText(QinUtils.formatTime(answerReportBean.getRecord().getUse_time() * 1000));

        // A score string that does not parse leaves 0 here, and a total that does not parse leaves
        // allNum at 0. Double division does not throw, so a total of 0 gives Infinity, or NaN when
        // the score is also 0.
        double progress = 0;
        try {
            progress = Double.parseDouble(answerReportBean.getRecord().getExam_score());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double allNum = 0;
        try {
            allNum = Double.parseDouble(answerReportBean.getRecord().getTotal_score());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Score over total, passed to QinUtils.stringFormat with 2; for example, 72 and 100 give
        // 0.72 before formatting.
        mRpv.setProgress((float) QinUtils.stringFormat(progress / allNum, 2));
    }



    /**
     * Both views share this handler: tvAll requests type "1", tvWrong requests type "0", and any
     * other id does nothing.
     */
    @OnClick({R.id.tvWrong, R.id.tvAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvAll:
                getErrorRecordData("1");
                break;
            case R.id.tvWrong:
                getErrorRecordData("0");
                break;
        }
    }

    /**
     * Fetches the record for this paper and opens KnowledgeQuestionActivity with it. Unlike
     * initData, it sends no subject_id but adds type.
     */
    private void getErrorRecordData(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("member_id" , BaseApplication.getInstance().getCurrentUser().getId());
        map.put("paper_id" , paper_id);
        map.put("paper_type" ,  paper_type);
        map.put("type",type );

        addSubscribe(RetrofitClient.getInstance().gService.getErrorRecord(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject object = new JSONObject(s);
                        mAnswerReportBeanDataBean = new ZuoTiJiLuBean.DataBeanX.DataBean();
                        // Only the record object inside data is read; on any other statusCode
                        // nothing opens and no message shows.
                        if (object.getInt("statusCode") == 1) {
                            JSONObject data = object.getJSONObject("data");

                            JSONObject dataObj = data.getJSONObject("record");
                            mAnswerReportBeanDataBean.setId(dataObj.getInt("id"));
                            mAnswerReportBeanDataBean.setMember_id(dataObj.getInt("member_id"));
                            mAnswerReportBeanDataBean.setSubject_id(dataObj.getInt("subject_id"));
                            mAnswerReportBeanDataBean.setPaper_id(dataObj.getInt("paper_id"));
                            mAnswerReportBeanDataBean.setPaper_type(dataObj.getInt("paper_type"));
                            mAnswerReportBeanDataBean.setExam_name(dataObj.getString("exam_name"));
                            mAnswerReportBeanDataBean.setExam_topic(dataObj.getString("exam_topic"));
                            mAnswerReportBeanDataBean.setTopic_score(dataObj.getString("topic_score"));
                            mAnswerReportBeanDataBean.setTopic_wrong(dataObj.getString("topic_wrong"));
                            mAnswerReportBeanDataBean.setExam_score(dataObj.getString("exam_score"));
                            mAnswerReportBeanDataBean.setTotal_score(dataObj.getString("total_score"));
                            mAnswerReportBeanDataBean.setUse_time(dataObj.getInt("use_time"));
                            mAnswerReportBeanDataBean.setTime_range(dataObj.getInt("time_range"));
                            mAnswerReportBeanDataBean.setStatus(dataObj.getInt("status"));
                            mAnswerReportBeanDataBean.setCreated_at(dataObj.getString("created_at"));
                            Intent intent = new Intent(AnswerReportActivity.this, KnowledgeQuestionActivity.class);
                            // entrance is 3 when type is "0" and 4 for any other type.
                            intent.putExtra("entrance", type.equals("0") ? 3 : 4);
                            // The bean goes to the next screen as the "zuotiData" extra, which
                            // requires the bean type to be Serializable or Parcelable.
                            intent.putExtra("zuotiData", mAnswerReportBeanDataBean);
                            startActivity(intent);



                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        // Every failure, including a network error or a missing record field,
                        // shows this same fixed toast text instead of the throwable's message.
                        ToastUtils.showShort("题目为空");
                    }
                }));





    }


}
