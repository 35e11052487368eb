/*
 * Lets the current user write or edit error-correction feedback on one question topic. onCreate
 * reads the ids from the launching intent, wires a live character counter and asks the server for
 * feedback already saved for this member and topic. A hit fills the editor and stores the record
 * id in mId. Saving sends the text back, attaching that id only when one was found, and a status
 * of 1 closes the screen.
 */
package com.welmera.cwjs.question.ui.note_why;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.bean.BiJiDetailBean;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ErrorRecoveryActivity extends QuestionBaseActivity {
    @Bind(R.id.mote_edit)
    EditText mMoteEdit;
    @Bind(R.id.current_text)
    TextView mCurrentText;
    @Bind(R.id.rootView)
    LinearLayout mRootView;
    @Bind(R.id.btn_save)
    TextView mBtnSave;
    private int mSubject_id;
    private int mChapter_id;
    private int mSection_id;
    private int mPoint_id;
    private int mTopic_id;
    /**
     * -1 means no saved feedback was loaded. saveData sends an id only when this is above 0, so a
     * returned id of 0 is also treated as none.
     */
    private int mId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("纠错反馈");
        // Each id defaults to 0 when the intent lacks it; of the five, only mTopic_id goes into
        // the requests below.
        mSubject_id = getIntent().getIntExtra("subject_id", 0);
        mChapter_id = getIntent().getIntExtra("chapter_id", 0);
        mSection_id = getIntent().getIntExtra("section_id", 0);
        mPoint_id = getIntent().getIntExtra("point_id", 0);
        mTopic_id = getIntent().getIntExtra("topic_id", 0);

        initView();
        initData();
    }

    private void initView() {
        mMoteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the editor's full length after every change. setText also fires this
                // watcher, so text loaded from the server updates the counter too: 12 loaded
                // characters show "12".
                mCurrentText.setText(mMoteEdit.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> maps = new HashMap<>();
        maps.put("member_id", user.getId());
        maps.put("topic_id", mTopic_id + "");

        addSubscribe(RetrofitClient.getInstance().gService.feedbackSee(maps).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<BiJiDetailBean>() {
                    @Override
                    public void accept(BiJiDetailBean bijiDetailBean) throws Exception {
                        // Any status other than 1 leaves mId at -1 and the editor empty, so a
                        // later save goes out without an id; request errors are only logged.
                        if (bijiDetailBean.getStatusCode() == 1) {
                            mId = bijiDetailBean.getData().getId();
                            mMoteEdit.setText(bijiDetailBean.getData().getContent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                }));
    }

    private void saveData() {

        // Empty text is refused with a toast and no request. Whitespace-only text still passes,
        // since isEmpty checks only for null or zero length.
        if (StringUtils.isEmpty(mMoteEdit.getText().toString())) {
            ToastUtils.showShort("内容为空！");
            return;
        }


        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> maps = new HashMap<>();
        maps.put("member_id", user.getId());
        maps.put("topic_id", mTopic_id + "");
        if (mId > 0) {
            maps.put("id", "" + mId);
        }
        maps.put("content", mMoteEdit.getText().toString());


        addSubscribe(RetrofitClient.getInstance().gService.feedbackSave(maps).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The save reply is parsed as raw JSON. If statusCode is missing or not an
                        // integer, getInt throws a JSONException, which RxJava routes to the error
                        // consumer below, so its message is toasted.
                        JSONObject jsonObject = new JSONObject(s);


                        if (jsonObject.getInt("statusCode") == 1) {
                            Toast.makeText(ErrorRecoveryActivity.this, "纠错反馈提交成功！", Toast.LENGTH_SHORT).show();
                            // Finishing only on status 1 keeps the typed text in place after a
                            // failure so the user can try again.
                            ErrorRecoveryActivity.this.finish();
                        } else {
                            Toast.makeText(ErrorRecoveryActivity.this, "纠错反馈提交失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors show the throwable's message and leave the
                        // screen open.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        saveData();
    }
}
