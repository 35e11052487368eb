/*
 * Base activity that, on Android 4.4 and later, makes the status bar translucent and tints the
 * status and navigation bars one fixed color, so screen content draws under the bar. It keeps the
 * bar's height and gives it to the layout's vStatusBar strip once the content view is set. It also
 * finds the layout's ActionBar on demand, sends titles and a back action to it, and holds RxJava
 * disposables that are disposed in onDestroy. The height is set in onCreate, so a layout set
 * before super.onCreate gets a zero-height strip.
 */
package com.welmera.cwjs.question;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.actionbar.AbstractAction;
import com.welmera.cwjs.question.actionbar.ActionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class OldBaseActivity extends OldBaseFragmentActivity {
    private ActionBar actionBar; // init by getActionbar
    private int statusBarHeight; // of the tinted status bar, given to the layout's vStatusBar strip
    protected CompositeDisposable mCompositeDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below 4.4 the window flag is not set, but the tint manager below is still created and
        // the height still read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏设置
        tintManager.setNavigationBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setTintColor(Color.parseColor("#AC2D27"));
        // Read here so onContentChanged, which runs on each setContentView, can size the strip
        // without a tint manager.
        statusBarHeight = tintManager.getConfig().getStatusBarHeight();
    }

    /**
     * The content is laid out under the translucent status bar: the layout's vStatusBar strip
     * (the ActionBar's, or the screen's own) takes the bar's height so the title sits below it.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View strip = findViewById(R.id.vStatusBar);
        if (strip != null) {
            strip.getLayoutParams().height = statusBarHeight;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears the one flag bit and leaves the other window flags as they are.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finish() is called again and
        // overridePendingTransition(0, 0) turns off the exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /** 设置左边为返回键后调用 */
    public void setBackAction() {
        // Does nothing on screens whose layout has no ActionBar.
        if (getActionbar() != null)
            getActionbar().setHomeAction(new BackAction(this));
    }

    public ActionBar getActionbar() {
        // The first ActionBar found is cached; while none is found the lookup runs again on every
        // call, and a non-ActionBar view with that id gives null.
        if (actionBar == null) {
            View view = ButterKnife.findById(this, R.id.actionbar);
            if (view instanceof ActionBar) {
                actionBar = (ActionBar) view;
            }
        }
        return actionBar;
    }

    public void setTitle(String text) {
        if (getActionbar() != null)
            getActionbar().setTitle(text);
    }

    @Override
    public void setTitle(int resId) {
        if (getActionbar() != null)
            getActionbar().setTitle(resId);
    }

    public void addSubscribe(Disposable disposable) {
        // The container is created only on the first subscription.
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
            // A disposed CompositeDisposable disposes anything added to it later at once, so a
            // fresh one is put in place and addSubscribe keeps working after this call.
            this.mCompositeDisposable.clear();
            this.mCompositeDisposable = new CompositeDisposable();
        }
    }
    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the superclass tears the activity down.
        unSubscribe();
        super.onDestroy();
    }

    private class BackAction extends AbstractAction {

        public BackAction(OldBaseActivity activity) {
            // A subclass value of 0 means the default left arrow icon.
            super(activity.backActionImageResId() == 0 ? R.drawable.icon_arrow_left : activity.backActionImageResId());
        }

        @Override
        public void performAction(View view) {
            // With useBackPressed false, the activity closes without the back handling above.
            if (useBackPressed()) {
                onBackPressed();
            } else {
                finish();
            }

        }

    }

    /**
     * Subclasses return a drawable resource id here to replace the back icon; 0 keeps the default.
     */
    protected int backActionImageResId() {
        return 0;
    }

    protected boolean useBackPressed() {
        return true;
    }

}
