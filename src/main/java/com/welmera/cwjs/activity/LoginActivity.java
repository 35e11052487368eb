/*
 * Signs the user in with a phone number and password and opens the main screen. The login button
 * checks both fields and calls clientLogin. The CLIENT_LOGIN callbacks show and hide a progress
 * dialog around the request and report server or network errors in a dialog. On success they store
 * the returned User in the application, save the credentials to shared preferences, close open
 * activities and start MainActivity. The saved values also prefill the username the next time this
 * screen opens.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.ThreeActivityManager;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.User;

public class LoginActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button loginBtn;
    private TextView forgeTextView;
    private TextView tv_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                // Shown for the length of the request; callAfterDataBack cancels it for the same
                // request type.
                showProgressDialog("正在登录");
                break;

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                // The first result object is taken as the logged-in User, so a successful reply
                // must carry at least one object.
                User user = (User) result.getObjects().get(0);
                getApplicationContext().setUser(user);
                // The username comes from the request's own parameters, the value actually sent,
                // while the password is read from the field again.
                String username = task.getParams().get("username");
                String password = passwordEditText.getText().toString();
                // Saved under "username" and "password". LogoActivity reads these keys at start-up
                // to log in again without this screen, and setListener below reads them to prefill
                // the field.
                ThreeSharedPreferencesUtil.save(mContext,"username",username);
                ThreeSharedPreferencesUtil.save(mContext,"password",password);
                // Finishes the activities ThreeActivityManager tracks, then starts MainActivity.
                // finish() ends this screen as well, so pressing back on the main screen does not
                // land on login.
                ThreeActivityManager.finishAll();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                // Server rejections show the message the server sent. callBackForGetDataFailed
                // handles requests that got no usable reply and shows a fixed message instead.
                showTextDialog(result.getMsg());
                break;

            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case CLIENT_LOGIN:
                showTextDialog("登录失败");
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
        usernameEditText = findViewById(R.id.login_username);
        passwordEditText = findViewById(R.id.login_pass);
        loginBtn = findViewById(R.id.login_confirm);
        forgeTextView = findViewById(R.id.login_forgetpwd);
        tv_register = findViewById(R.id.tv_register);
        titleText.setText("账户登录");
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // Checks run in order, so an empty username is reported before the password is
                // checked. Nothing is sent unless isNull passes for both.
                if (isNull(username)) {
                    showTextDialog("请输入手机号");
                    return;
                }
                if (isNull(password)) {
                    showTextDialog("请输入密码");
                    return;
                }
                LoginActivity.this.getNetWorker().clientLogin(username, password);
            }
        });


        // Only the username is prefilled, and only when both a username and a password were saved;
        // the password field is left empty.
        String savedUsername = ThreeSharedPreferencesUtil.get(this,"username");
        String savedPassword = ThreeSharedPreferencesUtil.get(this,"password");
        if(!isNull(savedUsername) && !isNull(savedPassword)){
            usernameEditText.setText(savedUsername);
        }

        forgeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password and register open the same GetPassword0Activity. keytype "2" is
                // passed here and "1" for register, which lets that screen tell the two flows
                // apart.
                Intent it = new Intent(mContext, GetPassword0Activity.class);
                it.putExtra("keytype", "2");
                startActivity(it);
            }
        });

        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, GetPassword0Activity.class);
                it.putExtra("keytype", "1");
                startActivity(it);
            }
        });
    }
}
