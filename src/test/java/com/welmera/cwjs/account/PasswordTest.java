/*
 * Tests changing the password and logging out from the settings screen of a signed-in user. A
 * successful change shows up in three places: the stored password, the password on the server's
 * users record and a later start that still signs in. Each refused change leaves both values
 * untouched. Logging out clears the stored credentials, drops the user and ends the token on the
 * server. A stale token leaves a guest on the login screen.
 */
package com.welmera.cwjs.account;

import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.PasswordResetActivity;
import com.welmera.cwjs.activity.SetActivity;
import com.welmera.cwjs.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5 change password and J6 log out, both from the settings screen of the mine tab. */
public class PasswordTest extends AccountSteps {

    /**
     * The new password uses the same login_pass id as the login screen, and the submit button is
     * login_confirm. Every call types all three fields before submitting, so a blank argument
     * clears that field.
     */
    private void fill(PasswordResetActivity screen, String old, String password, String repeat) {
        type(screen, R.id.old_pass, old);
        type(screen, R.id.login_pass, password);
        type(screen, R.id.repeat_pass, repeat);
        click(screen, R.id.login_confirm);
    }

    @Test
    public void changePasswordIsUsedByTheNextStart() {
        SetActivity set = openSettings(startSignedIn("13800000001", "abc123"));
        click(set, R.id.tv_pass);
        PasswordResetActivity reset = follow(set, PasswordResetActivity.class);
        assertEquals("修改密码", text(reset, R.id.text_title));
        // Old password correct, and the new password repeated exactly: the only combination that
        // succeeds.
        fill(reset, "abc123", "n3wpass", "n3wpass");
        waitForToast("密码修改成功");
        // The screen closes some time after the toast, so the test polls isFinishing.
        waitFor(reset::isFinishing);
        assertEquals("n3wpass", saved("password"));
        // The server's users record for id 1 holds the new password in its passwd field, not only
        // the local store.
        assertEquals("n3wpass", server.find("users", "id", "1").get("passwd").getAsString());

        BaseApplication.getInstance().clearUser();
        startAsGuest();
        // The start signs in with the new stored password; with the old one the user would stay
        // null.
        assertNotNull(BaseApplication.getInstance().getCurrentUser());
    }

    @Test
    public void changePasswordChecks() {
        SetActivity set = openSettings(startSignedIn("13800000001", "abc123"));
        click(set, R.id.tv_pass);
        PasswordResetActivity reset = follow(set, PasswordResetActivity.class);
        // Each refusal is triggered by exactly one bad field, in order: empty old password, empty
        // new password, mismatched repeat, then a wrong old password.
        fill(reset, "", "n3wpass", "n3wpass");
        waitForToast("请输入原密码");
        fill(reset, "abc123", "", "");
        waitForToast("请输入新密码");
        fill(reset, "abc123", "n3wpass", "n3wpas");
        waitForToast("两次输入的密码不一致");
        fill(reset, "abc124", "n3wpass", "n3wpass");
        waitForToast("原密码错误");
        // None of the refused attempts may touch the stored or the server-side password.
        assertEquals("abc123", saved("password"));
        assertEquals("abc123", server.find("users", "id", "1").get("passwd").getAsString());
    }

    @Test
    public void logOutLeavesAGuest() {
        SetActivity set = openSettings(startSignedIn("13800000001", "abc123"));
        // The token has to be read before logging out, because afterwards there is no current user
        // to read it from.
        String token = BaseApplication.getInstance().getCurrentUser().getToken();
        click(set, R.id.login_confirm);
        dialogText("您确定要退出吗？");
        clickInDialog("退出");
        MainActivity main = follow(set, MainActivity.class);
        assertTrue(set.isFinishing());
        assertEquals("", saved("username"));
        assertEquals("", saved("password"));
        assertNull(BaseApplication.getInstance().getCurrentUser());

        // the stand-in no longer knows the token
        assertFalse(((java.util.Map<?, ?>) ReflectionHelpers.getField(server, "tokens")).containsKey(token));

        // the reopened main screen is a guest's
        MineFragment mine = openMine(main);
        tap(mine, R.id.tv_wddd);
        // Tapping an order entry now leads to the login screen, which proves the main screen
        // treats the visitor as a guest.
        follow(main, LoginActivity.class);
    }

    @Test
    public void logOutWithAStaleTokenLeavesAGuest() {
        SetActivity set = openSettings(startSignedIn("13800000001", "abc123"));
        // the stand-in has forgotten the token: the logout is answered with 102
        server.revokeToken(BaseApplication.getInstance().getCurrentUser().getToken());
        click(set, R.id.login_confirm);
        clickInDialog("退出");
        // With a rejected token the user lands on the login screen rather than the main screen,
        // and a toast says the login has expired.
        follow(set, LoginActivity.class);
        waitForToast("登录已失效，请重新登录");

        // the next start does not sign back in
        startAsGuest();
        // The credentials must have been cleared, otherwise this start would sign the user back
        // in.
        assertNull(BaseApplication.getInstance().getCurrentUser());
    }
}
