/*
 * Shows the signed-in user's profile page: an avatar and nickname at the top and a set of entries
 * that open other screens. The current user is read from BaseApplication in onCreate, again in
 * onResume and again whenever the fragment is unhidden. A non-null user triggers a LOGIN_BASIC
 * request with its token, and the success callback stores the returned LoginBasic and paints the
 * avatar and name. Every click handler checks the cached user and sends a signed-out visitor to
 * LoginActivity instead. Six entries store a code under the tikutype preference and hand over to
 * the hosting MainActivity.
 */
package com.welmera.cwjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.EditInfoActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.NoticeActivity;
import com.welmera.cwjs.activity.SetActivity;
import com.welmera.cwjs.activity.StudyHistoryActivity;
import com.welmera.cwjs.activity.WdddActivity;
import com.welmera.cwjs.activity.WdfpActivity;
import com.welmera.cwjs.activity.WdkcActivity;
import com.welmera.cwjs.activity.WdxzActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.event.FragmentRefreshEvent;
import com.welmera.cwjs.model.LoginBasic;
import com.welmera.cwjs.model.User;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment{

    /**
     * Entry views bound in findView; each one gets a click handler in setListener, so any entry
     * added here needs both a findView binding and a handler.
     */
    private TextView tv_nickname;
    private TextView tv_xkzx;
    private TextView tv_wdkc;
    private TextView tv_wdbg;
    private TextView tv_wddd;
    private TextView tv_xxjl;
    private TextView tv_wddy;
    private TextView tv_xzlb;
    private TextView tv_ctjl;
    private TextView tv_wdbj;
    private TextView tv_wdsc;
    private TextView tv_zncs;
    private TextView tv_wdfp;

    /**
     * Profile data from the latest successful LOGIN_BASIC response. It stays null until one
     * arrives, and initPage dereferences it, so initPage must only run after this is set.
     */
    private LoginBasic basic;
    private LinearLayout ll_avatar;
    ImageView iv_avatar;
    ImageView iv_set;
    ImageView iv_notice;
    /**
     * Current user as last read from BaseApplication; null means signed out and routes every click
     * to LoginActivity. It is re-read only on create, resume and unhide, so clicks see the state
     * from the last time the page became visible, not a live value.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // First read of the user; onResume and onHiddenChanged refresh this same field.
        user = BaseApplication.getInstance().getCurrentUser();
        setContentView(R.layout.fragment_mine);
        super.onCreate(savedInstanceState);
    }


    /**
     * Called only from the LOGIN_BASIC success branch, once basic holds a result. The avatar path
     * is passed through BaseUtil.transPath before Glide loads it. The circle-crop options clip the
     * image round and show img_default_avatar while it loads.
     */
    private void initPage() {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.img_default_avatar);
        Glide.with(getActivity()).load(BaseUtil.transPath(basic.getAvatar())).apply(options).into(iv_avatar);
        tv_nickname.setText(basic.getName());
    }

    /**
     * Binds every view field; setListener and initPage both dereference these fields, so they
     * depend on this binding having run first.
     */
    @Override
    protected void findView() {
        iv_set = findViewById(R.id.iv_set);
        iv_notice = findViewById(R.id.iv_notice);
        ll_avatar = findViewById(R.id.ll_avatar);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_xkzx = findViewById(R.id.tv_xkzx);
        tv_wdkc = findViewById(R.id.tv_wdkc);
        tv_wdbg = findViewById(R.id.tv_wdbg);
        tv_wddd = findViewById(R.id.tv_wddd);
        tv_xxjl = findViewById(R.id.tv_xxjl);
        tv_wddy = findViewById(R.id.tv_wddy);
        tv_xzlb = findViewById(R.id.tv_xzlb);
        tv_ctjl = findViewById(R.id.tv_ctjl);
        tv_wdbj = findViewById(R.id.tv_wdbj);
        tv_wdsc = findViewById(R.id.tv_wdsc);
        tv_zncs = findViewById(R.id.tv_zncs);
        tv_wdfp = findViewById(R.id.tv_wdfp);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // Each listener in this method follows the same gate: with no cached user it opens
        // LoginActivity, otherwise its own target. Because user is refreshed only on resume or
        // unhide, a sign-in done on another screen is recognised once this page becomes visible
        // again.
        iv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Tapping the avatar row opens EditInfoActivity for a signed-in user.
        ll_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), EditInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_xxjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), StudyHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });
        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), SetActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Unlike the other entries, this one adds two extras to the intent: iskao as an empty
        // string and isBack as false.
        tv_xkzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), XkzxActivity.class);
                    intent.putExtra("iskao", "");
                    intent.putExtra("isBack",false);
                    startActivity(intent);
                }
            }
        });
        tv_wdkc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), WdkcActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_wddd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), WdddActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_xzlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), WdxzActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same login gate as the other entries, opening WdfpActivity.
        tv_wdfp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), WdfpActivity.class);
                    startActivity(intent);
                }

            }
        });

        tv_wdbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    // From here down, six entries open no activity. Each saves its own code under
                    // tikutype, from 1 here up to 6 for tv_zncs, and then calls toTiku on the
                    // host. The code is saved first, so it is already in preferences when toTiku
                    // runs. The cast needs this fragment to be hosted by MainActivity; any other
                    // host throws ClassCastException.
                    ThreeSharedPreferencesUtil.save(getActivity(),"tikutype","1");
                    ((MainActivity)getActivity()).toTiku();
                }
            }
        });

        tv_wddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    // Code 2; stored and dispatched the same way as the tv_wdbg entry.
                    ThreeSharedPreferencesUtil.save(getActivity(),"tikutype","2");
                    ((MainActivity)getActivity()).toTiku();
                }
            }
        });
        tv_ctjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    // Code 3; stored and dispatched the same way as the tv_wdbg entry.
                    ThreeSharedPreferencesUtil.save(getActivity(),"tikutype","3");
                    ((MainActivity)getActivity()).toTiku();
                }
            }
        });
        tv_wdbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    ThreeSharedPreferencesUtil.save(getActivity(),"tikutype","4");
                    ((MainActivity)getActivity()).toTiku();
                }
            }
        });
        tv_wdsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    ThreeSharedPreferencesUtil.save(getActivity(),"tikutype","5");
                    ((MainActivity)getActivity()).toTiku();
                }
            }
        });
        tv_zncs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    ThreeSharedPreferencesUtil.save(getActivity(),"tikutype","6");
                    ((MainActivity)getActivity()).toTiku();
                }
            }
        });
    }

    /**
     * 获取数据前调用此方法
     *
     * @param task
     */

    protected void callBeforeDataBack(ThreeNetTask task) {
        // The five network callbacks share one pattern: cast the task's HTTP information to
        // BaseHttpInformation and switch on it. Here every request falls to default, so nothing
        // happens before data returns.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据后调用此方法
     *
     * @param task
     */
    protected void callAfterDataBack(ThreeNetTask task) {
        // No request needs post-response handling on this page; every case falls to default.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据成功，并且服务端返回code值决定调用是否成功之 后调用此方法
     *
     * @param task
     * @param result
     */
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        // Only LOGIN_BASIC is handled; any other successful request is ignored here.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case LOGIN_BASIC:
                // Only the first object of the result is used. A list holding one LoginBasic fills
                // basic and repaints the header. An empty list leaves basic and the avatar
                // untouched and only replaces the nickname with a quoted prompt text.
                if(result.getObjects().size()>0) {
                    basic = (LoginBasic) result.getObjects().get(0);
                    initPage();
                }else{
                    tv_nickname.setText("\"点击修改资料\"");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据成功，但服务端返回code值决定调用失败情况之后调用此 方法
     *
     * @param task
     * @param result
     */
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        // Server-side failures of LOGIN_BASIC are not handled, so the header keeps whatever it
        // showed before.
        BaseHttpInformation information = (BaseHttpInformation)  task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据失败，服务端无返回值时调用此方法
     *
     * @param task
     * @param state
     */
    protected void callBackForGetDataFailed(ThreeNetTask task, int state) {
        // Requests that get no response fall to default as well; the header is left as it was.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or logout on another screen is reflected here. The
        // profile is fetched again each time a user is present.
        user = BaseApplication.getInstance().getCurrentUser();
        if(user != null){
            getNetWorker().loginBasic(user.getToken());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment switched with show/hide does not get onResume, so the same re-read and fetch
        // runs here when the fragment becomes visible again, that is when hidden is false.
        if(!hidden){
            user = BaseApplication.getInstance().getCurrentUser();
            if(user != null){
                getNetWorker().loginBasic(user.getToken());
            }
        }
    }

    /**
     * EventBus handler for FragmentRefreshEvent with the default thread mode, so it runs on the
     * posting thread. Its body is empty, so receiving the event changes nothing on this page.
     */
    @Subscribe
    public void onEventMainThread(FragmentRefreshEvent event){

    }
}
