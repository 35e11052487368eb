/*
 * Screen where the user types a question about a topic and submits it. onCreate binds the views,
 * sets the title and button label, and copies the topic's ids and answer option from the launching
 * intent into fields. A text watcher keeps a live character count. The save button calls saveData,
 * which posts the text with those ids and the current user's id and username, then closes the
 * screen on success or shows a message otherwise.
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.actionbar.ActionBar;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TiWenActivity extends QuestionBaseActivity {

    @Bind(R.id.actionbar)
    ActionBar mActionbar;
    @Bind(R.id.mote_edit)
    EditText mMoteEdit;
    @Bind(R.id.current_text)
    TextView mCurrentText;
    @Bind(R.id.rootView)
    LinearLayout mRootView;
    @Bind(R.id.btn_save)
    TextView mBtnSave;
    /**
     * Copied once from the intent in onCreate and sent unchanged with every submission; an absent
     * int extra becomes 0 and is sent as "0".
     */
    private int mSubject_id, mChapter_id, mSection_id, mPoint_id, mTopic_id;
    private String mAnswer_option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        // Must run after setContentView and before any field is used below, because mBtnSave and
        // the other fields are null until bound.
        ButterKnife.bind(this);
        setBackAction();
        setTitle("我要提问");
        mBtnSave.setText("提问");
        mSubject_id = getIntent().getIntExtra("subject_id", 0);
        mChapter_id = getIntent().getIntExtra("chapter_id", 0);
        mSection_id = getIntent().getIntExtra("section_id", 0);
        mPoint_id = getIntent().getIntExtra("point_id", 0);
        mTopic_id = getIntent().getIntExtra("topic_id", 0);
        // Unlike the ids, this has no default, so it is null when the extra is missing and
        // saveData then puts null into the request map.
        mAnswer_option = getIntent().getStringExtra("answer_option");
        initView();
    }

    private void initView() {
        mMoteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole edit text rather than the changed range, so the counter always
                // shows the full length, for example 12 after pasting 12 characters into an empty
                // box.
                mCurrentText.setText(mMoteEdit.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void saveData() {
        // Only an empty string stops here, with a message and no request; text made only of spaces
        // is still sent.
        if (StringUtils.isEmpty(mMoteEdit.getText().toString())) {
            ToastUtils.showShort("内容为空！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("member_tel", BaseApplication.getInstance().getCurrentUser().getUsername());
        map.put("subject_id", mSubject_id + "");
        map.put("chapter_id", mChapter_id + "");
        map.put("section_id", mSection_id + "");
        map.put("point_id", mPoint_id + "");
        map.put("topic_id", mTopic_id + "");
        map.put("answer_option", mAnswer_option);
        map.put("content", mMoteEdit.getText().toString());

        addSubscribe(RetrofitClient.getInstance().gService.tiWenSave(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String result) throws Exception {
                                   JSONObject jsonObject = new JSONObject(result);
                                   // getInt throws if statusCode is absent. A value of 1 means
                                   // success and closes the screen; any other value shows a
                                   // failure message and leaves the typed text in place.
                                   int code = jsonObject.getInt("statusCode");
                                   if (code == 1) {
                                       Toast.makeText(TiWenActivity.this, "提问成功！", Toast.LENGTH_SHORT).show();
                                       finish();
                                   } else {
                                       Toast.makeText(TiWenActivity.this, "提问失败！", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }

                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));

    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        saveData();
    }
}
