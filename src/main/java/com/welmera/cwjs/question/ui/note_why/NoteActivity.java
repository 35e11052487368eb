/*
 * Lets the current user view and edit a note attached to one question topic. onCreate reads the
 * subject, chapter, section, point and topic ids from the intent, wires a live character counter
 * and loads any saved note into the editor. Saving sends the text with all five ids, and a status
 * of 1 closes the screen. When the screen was opened from MyNoteActivity, closing it brings that
 * list back through its onStart, which reloads page 1.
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
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.bean.BiJiDetailBean;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoteActivity extends QuestionBaseActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("我的笔记");
        // Missing extras default to 0 and are sent as "0": a launch without point_id looks up and
        // saves under point 0.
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
                // Recomputes the count from the whole editor text on each change, including the
                // setText made when a saved note loads.
                mCurrentText.setText(mMoteEdit.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Looks up an existing note by member, subject, point and topic; chapter and section are not
     * part of the lookup. An error is shown and the editor stays empty.
     */
    private void initData() {
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> maps = new HashMap<>();
        maps.put("member_id", user.getId());
        maps.put("subject_id", mSubject_id + "");
        maps.put("point_id", mPoint_id + "");
        maps.put("topic_id", mTopic_id + "");

        addSubscribe(RetrofitClient.getInstance().gService.bijiDetail(maps).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<BiJiDetailBean>() {
                    @Override
                    public void accept(BiJiDetailBean bijiDetailBean) throws Exception {
                        // Only status 1 fills the editor. The text comes from note_content,
                        // whereas the feedback screen reads content.
                        if (bijiDetailBean.getStatusCode() == 1) {

                            mMoteEdit.setText(bijiDetailBean.getData().getNote_content());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    private void saveData() {

        // Empty text is refused with a toast and nothing is sent. This also means a saved note
        // cannot be cleared to nothing from here.
        if (StringUtils.isEmpty(mMoteEdit.getText().toString())) {
            ToastUtils.showShort("内容为空！");
            return;
        }

        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> maps = new HashMap<>();
        maps.put("member_id", user.getId());
        maps.put("subject_id", mSubject_id + "");
        // Unlike the lookup in initData, the save sends chapter_id and section_id as well, so all
        // five ids from the intent reach the server.
        maps.put("chapter_id", mChapter_id + "");
        maps.put("section_id", mSection_id + "");
        maps.put("point_id", mPoint_id + "");
        maps.put("topic_id", mTopic_id + "");
        maps.put("note_content", mMoteEdit.getText().toString());


        addSubscribe(RetrofitClient.getInstance().gService.bijiPut(maps).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A reply that is not valid JSON, or one without an integer statusCode,
                        // throws here; RxJava passes that exception to the error consumer below,
                        // which toasts its message.
                        JSONObject jsonObject = new JSONObject(s);


                        if (jsonObject.getInt("statusCode") == 1) {
                            Toast.makeText(NoteActivity.this, "笔记保存成功！", Toast.LENGTH_SHORT).show();
                            // The screen closes only on status 1, so after a failed save the text
                            // stays in the editor.
                            NoteActivity.this.finish();
                        } else {
                            Toast.makeText(NoteActivity.this, "笔记保存失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request and parsing errors show the throwable's message and leave the
                        // editor as it is.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        saveData();
    }
}
