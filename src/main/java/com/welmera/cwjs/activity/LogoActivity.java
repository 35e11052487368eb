/*
 * Plays a logo animation, then loads system settings and, if credentials were saved, logs in
 * before moving on. The INIT request starts when the animation ends. Its success stores the
 * SysInitInfo in the application and calls checkLogin, which either sends clientLogin with the
 * saved username and password or goes straight to MainActivity. A successful login stores the User
 * and opens MainActivity; a failed one clears the user and opens LoginActivity. If INIT fails, the
 * flow continues only when the application already holds settings.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.SysInitInfo;
import com.welmera.cwjs.model.User;

public class LogoActivity extends BaseActivity {
    private ImageView imageView;
    private SysInitInfo sysInitInfo;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before the layout is set so the splash fills the screen without the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_logo);
        super.onCreate(savedInstanceState);
        // Any settings the application already holds are picked up here, so getInitFailed can fall
        // back to them if the INIT request fails.
        sysInitInfo = getApplicationContext().getSysInitInfo();
        user = getApplicationContext().getCurrentUser();
        // init needs imageView, which only findView assigns, so it runs after super.onCreate.
        init();
    }


    private void init() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.logo);
        animation.setAnimationListener(new StartAnimationListener());
        imageView.startAnimation(animation);
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INIT:
                sysInitInfo = (SysInitInfo) result.getObjects().get(0);
                getApplicationContext().setSysInitInfo(sysInitInfo);
                checkLogin();
                break;
            case CLIENT_LOGIN:
                user = (User) result.getObjects().get(0);
                getApplicationContext().setUser(user);
                toMain();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the keys LoginActivity saves after a successful login. Both must be non-empty to try
     * an automatic login; otherwise the app opens MainActivity without logging in.
     */
    private void checkLogin() {
        String username = ThreeSharedPreferencesUtil.get(mContext,"username");
        String password = ThreeSharedPreferencesUtil.get(mContext,"password");
        if(!isNull(username) && !isNull(password)){
            this.getNetWorker().clientLogin(username, password);
        } else {
            toMain();
        }
    }

    private void toLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INIT:
                getInitFailed();
                break;
            case CLIENT_LOGIN:
                // The stored user is cleared before LoginActivity opens, so a user from before the
                // rejected automatic login is not kept.
                getApplicationContext().clearUser();
                toLogin();
                break;
            default:
                break;
        }

    }

    /**
     * If the application kept settings from earlier, start-up carries on to checkLogin. With none,
     * the error dialog is shown and the screen stays, since nothing here retries the request.
     */
    private void getInitFailed() {
        if(sysInitInfo != null){
            checkLogin();
        } else {
            showTextDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INIT:
                getInitFailed();
                break;
            case CLIENT_LOGIN:
                getApplicationContext().clearUser();
                toLogin();
                break;
            default:
                break;
        }
    }


    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageView = findViewById(R.id.imageview);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {

    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {

    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private class StartAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The INIT request starts only after the animation finishes, so the logo always plays
            // in full before any navigation.
            getNetWorker().init();
        }

    }
}
