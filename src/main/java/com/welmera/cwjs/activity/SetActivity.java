/*
 * Settings screen with entries for password reset, an about page, image cache clearing, a version
 * check, logout and calling a support line. The version check sends the init request, and its
 * success callback compares the server's Android version with the app's own version, offering an
 * upgrade through UpGrade if they differ. Logout asks for confirmation and sends the logout
 * request. Server success, server failure and network failure all call logoutSuccess, so local
 * login state is cleared whatever the outcome. Calling needs the CALL_PHONE runtime permission:
 * call either dials at once or requests the permission, and the permission result calls it again.
 */
package com.welmera.cwjs.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.three.ThreeActivityManager;
import com.three.frameWork.ThreeUtil;
import com.three.frameWork.dialog.ThreeButtonDialog;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.three.frameWork.util.ThreeToastUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.UpGrade;
import com.welmera.cwjs.model.SysInitInfo;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.util.GlideCacheUtil;

public class SetActivity extends BaseActivity {
    /**
     * Request code for the phone permission; onRequestPermissionsResult matches on it to resume
     * the call.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

   private Button login_confirm;

    private ImageButton titleLeft;

    private TextView titleText;

    private Button titleRight;

    private TextView tv_pass;

    private TextView tv_aboutus;

    private TextView tv_clear;

    private TextView tv_update;

    private LinearLayout ll_kefu;
    /**
     * Server setup info, first taken from the application in initPage and replaced by each init
     * response; the upgrade button passes it to UpGrade.
     */
    private SysInitInfo info;

    /**
     * Read once in onCreate; the logout request sends its token.
     */
    private User user;
    /**
     * Each dialog is built on first use and then reused for later taps.
     */
    private ThreeButtonDialog logoutDialog;
    private ThreeButtonDialog logCallDialog;
    private ThreeButtonDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
        user= BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        initPage();
    }
    private void initPage(){
        // Shows the cached image size as text on opening; the clear task later replaces it with
        // "0".
        tv_clear.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
        info = BaseApplication.getInstance().getSysInitInfo();
        // The version row shows the app's own version string, the same value the init check
        // compares against.
        tv_update.setText(ThreeUtil.getAppVersionForSever(mContext));
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            // Only logout shows a blocking progress dialog; the init check runs without one.
            case LOGIN_LOGINOUT:
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case LOGIN_LOGINOUT:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult baseResult) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case INIT:
                // The first object of the init result is kept as the setup info for the upgrade
                // dialog.
                info=(SysInitInfo)baseResult.getObjects().get(0);
                // Any difference between the two strings shows the dialog, not only a higher
                // server version.
                if (!ThreeUtil.getAppVersionForSever(mContext).equals(info.getAndroid_ver())) {
                    showUpdateDialog();
                }
                break;
            case LOGIN_LOGINOUT:
                logoutSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult baseResult) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case LOGIN_LOGINOUT:
                // A logout the server rejects still clears the local session, the same as a
                // successful one.
                logoutSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorCode) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case LOGIN_LOGINOUT:
                logoutSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {

        titleText=findViewById(R.id.text_title);
         titleLeft=findViewById(R.id.button_title_left);
        titleRight=findViewById(R.id.button_title_right);
        tv_pass=findViewById(R.id.tv_pass);
        tv_aboutus=findViewById(R.id.tv_aboutus);
        tv_clear=findViewById(R.id.tv_clear);
        tv_update=findViewById(R.id.tv_update);
       login_confirm=findViewById(R.id.login_confirm);
        ll_kefu=findViewById(R.id.ll_kefu);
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
        titleText.setText("系统设置");
        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, PasswordResetActivity.class);
                startActivity(intent);
            }
        });
        tv_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,WebviewActivity.class);
                intent.putExtra("title","关于我们");
                intent.putExtra("keyid","http://www.app.example/index/about.html?id=1");
                mContext.startActivity(intent);
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made for each tap, since an AsyncTask instance can be executed
                // only once.
                new ClearTask().execute();
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a fresh init request; its result is handled in
                // callBackForServerSuccess.
                getNetWorker().init();
            }
        });
        login_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog();
            }
        });
    }
    private void showLogoutDialog() {
        if (null == logoutDialog) {
            logoutDialog = new ThreeButtonDialog(mContext);
            logoutDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            logoutDialog.setText("您确定要退出吗？");
            logoutDialog.setLeftButtonText("取消");
            logoutDialog.setRightButtonText("退出");
            logoutDialog.setButtonListener(new ButtonLogoutListener());
        }
        logoutDialog.show();
    }
    private void showCallDialog() {
        if (null == logCallDialog) {
            logCallDialog = new ThreeButtonDialog(mContext);
            logCallDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            logCallDialog.setText("您确定要拨打400-555-0100吗？");
            logCallDialog.setLeftButtonText("取消");
            logCallDialog.setRightButtonText("确定");
            logCallDialog.setButtonListener(new ButtonCallListener());
        }
        logCallDialog.show();
    }

    private class ButtonLogoutListener implements ThreeButtonDialog.OnButtonListener{
        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
            // Sends logout with the current token; local state is cleared later in the callbacks.
            getNetWorker().loginLoginOut(user.getToken());
        }
    }
    private class ButtonCallListener implements ThreeButtonDialog.OnButtonListener{
        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
            // Dialing goes through call, which may first ask for the permission.
            call();
        }
    }
    /**
     * Clears the saved username and password, the application's current user and the third-party
     * save flag, then closes the tracked activities and opens MainActivity as a fresh start.
     */
    private void logoutSuccess(){
        ThreeSharedPreferencesUtil.save(mContext, "username", "");
        ThreeSharedPreferencesUtil.save(mContext, "password", "");
        BaseApplication.getInstance().clearUser();
        if (ThreeUtil.isThirdSave(mContext))
        {
            ThreeUtil.setThirdSave(mContext,false);
        }
        ThreeActivityManager.finishAll();
        startActivity(new Intent(mContext, MainActivity.class));
    }
    /**
     * Clears the image cache on a background thread; onPreExecute and onPostExecute run on the
     * main thread, which lets them show and close the progress dialog and update tv_clear.
     */
    private class ClearTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
           GlideCacheUtil.getInstance().clearImageAllCache(mContext);
            return null;
        }
        @Override
        protected void onPreExecute() {
            showProgressDialog("正在清除缓存");
        }
        @Override
        protected void onPostExecute(Void v) {
            cancelProgressDialog();
            showTextDialog("清除完成");
            // The cache is now empty, so the size text is set to "0" instead of being measured
            // again.
            tv_clear.setText("0");
        }
    }

    /* 检查权限，未授予时发起请求 */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted; otherwise it starts the system
        // request and returns false, and the flow continues in onRequestPermissionsResult.
        boolean result = true;
        if (ContextCompat.checkSelfPermission(SetActivity.this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SetActivity.this, new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION: {
                // A grant resumes the call. An empty result array, as when the request is
                // interrupted, also reaches call, which checks the permission again before
                // dialing.
                if ((permissions.length != 0) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ThreeToastUtil.showShortToast(mContext,"请允许拨号权限后再试");
                } else {
                    call();
                }
                break;
            }
        }
    }
    public void  call(){
        // ACTION_CALL dials directly rather than opening the dialer for confirmation, which is why
        // CALL_PHONE must be granted first; a false check leaves the method without dialing.
        if (checkReadPermission(Manifest.permission.CALL_PHONE,REQUEST_CALL_PERMISSION))
        {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" +"400-555-0100");
            intent.setData(data);
            startActivity(intent);
        }
    }
    /**
     * Built once with its texts and listener, then only shown again on later version mismatches.
     */
    private void showUpdateDialog() {

        if (null == updateDialog) {
            updateDialog = new ThreeButtonDialog(mContext);
            updateDialog.setText("有新的软件版本\n是否升级？");
            updateDialog.setLeftButtonText("取消");
            updateDialog.setRightButtonText("升级");
            updateDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            updateDialog.setButtonListener(new ButtonListener());
        }
        updateDialog.show();
    }
    private class ButtonListener implements ThreeButtonDialog.OnButtonListener{

        /**
         * Created on the first upgrade tap and reused for later taps through the same dialog.
         */
        private UpGrade upGrade;

        @Override
        public void onLeftButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ThreeButtonDialog dialog) {
            dialog.cancel();
            if (null==upGrade)
            {   upGrade=new UpGrade(mContext);
            }
            // Passes the setup info that the latest init response just stored.
            upGrade.upGrade(info);
        }
    }

}
