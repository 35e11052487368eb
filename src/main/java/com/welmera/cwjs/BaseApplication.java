package com.welmera.cwjs;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.db.SysInfoDBHelper;
import com.welmera.cwjs.db.UserDBHelper;
import com.welmera.cwjs.model.SysInitInfo;
import com.welmera.cwjs.model.User;

/**
 * Holds the signed-in user and the system info. Both are kept in the database as well, so they
 * survive a restart: the user is found again by the saved username.
 */
public class BaseApplication extends Application {
    private static BaseApplication application;
    private User user;
    private SysInitInfo sysInitInfo;

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        FileDownloader.setup(this);
    }

    /**
     * The signed-in user, or null for a guest.
     */
    public User getCurrentUser() {
        if (user == null) {
            user = new UserDBHelper(this).select(ThreeSharedPreferencesUtil.get(this, "username"));
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        new UserDBHelper(this).insertOrUpdate(user);
    }

    public void clearUser() {
        user = null;
        new UserDBHelper(this).clear();
    }

    public SysInitInfo getSysInitInfo() {
        if (sysInitInfo == null) {
            sysInitInfo = SysInfoDBHelper.get(this).select();
        }
        return sysInitInfo;
    }

    public void setSysInitInfo(SysInitInfo sysInitInfo) {
        this.sysInitInfo = sysInitInfo;
        SysInfoDBHelper.get(this).insertOrUpdate(sysInitInfo);
    }
}
