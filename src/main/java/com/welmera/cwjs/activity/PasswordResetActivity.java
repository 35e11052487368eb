/*
 * Lets the signed-in user change their password: three fields are checked locally, and the change
 * is then sent through the network worker as a LOGIN_CHANGEPWD request. The request's callbacks
 * form one flow. A progress dialog opens before the response and closes after it. On success the
 * new password is saved locally and the screen closes, while either failure path shows a message
 * and leaves the form open. The user is read from the application in onCreate, and its token is
 * sent with the request.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.User;

public class PasswordResetActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;

    private EditText old_pass;
    private EditText login_pass;
    private EditText repeat_pass;
    private Button loginBtn;

    /**
     * Fetched once in onCreate; the submit handler reads its token when sending the change.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_passwordreset);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case LOGIN_CHANGEPWD:
                showProgressDialog("正在保存");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(final ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case LOGIN_CHANGEPWD:
                // Closes the dialog opened in callBeforeDataBack for the same request type, so the
                // two cases must stay paired.
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(final ThreeNetTask task,
                                            final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case LOGIN_CHANGEPWD:
                showTextDialog(result.getMsg());
                // The stored value comes from the request's own "new_password" parameter, not from
                // result, so it is exactly the password that was sent.
                String new_password = task.getParams().get("new_password");
                // Overwrites the saved "password" entry, so later reads of that preference get the
                // new password.
                ThreeSharedPreferencesUtil.save(mContext, "password", new_password);
                // Finishing 500 ms later through the title view's handler leaves the server
                // message on screen briefly before the activity closes.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(final ThreeNetTask task,
                                           final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case LOGIN_CHANGEPWD:
                showTextDialog(result.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(final ThreeNetTask task,
                                            int errorCode) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case LOGIN_CHANGEPWD:
                // This path has no server message, so a fixed save-failed text is shown; errorCode
                // plays no part in the wording.
                showTextDialog("保存失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        old_pass = findViewById(R.id.old_pass);
        login_pass = findViewById(R.id.login_pass);
        repeat_pass = findViewById(R.id.repeat_pass);
        loginBtn = findViewById(R.id.login_confirm);

        // Set right after the lookups, so the title shows as soon as findView has run.
        titleText.setText("修改密码");
    }

    /**
     * No extras are read; everything this screen needs comes from the current user and the form.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                String oldpassword, password, repeatpassword;
                // All three fields are trimmed, so leading or trailing spaces are neither compared
                // nor sent.
                oldpassword = old_pass.getText().toString().trim();
                password = login_pass.getText().toString().trim();
                repeatpassword = repeat_pass.getText().toString().trim();
                // 不能为空
                if (isNull(oldpassword)) {
                    showTextDialog("请输入原密码");
                    return;
                }
                // The checks run in the order old, new, match, and each one returns at the first
                // problem, so only one dialog is shown at a time.
                if (isNull(password)) {
                    showTextDialog("请输入新密码");
                    return;
                }
                // 两次密码必须一致
                if (!password.equals(repeatpassword)) {
                    // A mismatch is reported before anything is sent; an empty repeat field also
                    // lands here whenever a new password has been typed.
                    showTextDialog("两次输入的密码不一致");
                    return;
                }
                // token、类型、新密码、原密码
                getNetWorker().loginChangePwd(user.getToken(), "1", password,
                        oldpassword);

            }
        });
    }
}
