package com.welmera.cwjs.account;


import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.AppTest;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.SetActivity;
import com.welmera.cwjs.fragment.MineFragment;

import org.robolectric.RuntimeEnvironment;

/** Steps the account and mine tests share: the mine tab, its entries, the login and the settings. */
public abstract class AccountSteps extends AppTest {

    /** Taps the bottom bar's mine tab and gives back the tab's fragment. */
    public static MineFragment openMine(MainActivity main) {
        click(main, R.id.tab_mine);
        return fragment(main, MineFragment.class);
    }

    /** Taps a view of the mine tab. */
    public static void tap(MineFragment mine, int id) {
        tap(mine.getView().findViewById(id));
    }

    public static String saved(String key) {
        return ThreeSharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), key);
    }

    /** A guest's way to the login: the mine tab's avatar. */
    public static LoginActivity openLogin() {
        MainActivity main = startAsGuest();
        tap(openMine(main), R.id.ll_avatar);
        return follow(main, LoginActivity.class);
    }

    public static SetActivity openSettings(MainActivity main) {
        tap(openMine(main), R.id.iv_set);
        return follow(main, SetActivity.class);
    }
}
