/*
 * Drives the login screen end to end with the AccountSteps helpers. A valid phone and password
 * reach the main screen, set the current user and store both credentials, and a later guest start
 * signs in from what was stored. Missing fields and a wrong password are each refused with a toast
 * and leave no user.
 */
package com.welmera.cwjs.account;

import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J2: a guest logs in from the mine tab; the saved credentials sign in the next start. */
public class LoginTest extends AccountSteps {

    @Test
    public void logInThenNextStartSignsIn() {
        LoginActivity login = openLogin();
        assertEquals("账户登录", text(login, R.id.text_title));
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_pass, "abc123");
        click(login, R.id.login_confirm);
        follow(login, MainActivity.class);
        // The login screen has to finish once it hands over to the main screen.
        assertTrue(login.isFinishing());
        assertEquals("1", BaseApplication.getInstance().getCurrentUser().getId());
        assertEquals("13800000001", saved("username"));
        assertEquals("abc123", saved("password"));

        // the next start signs in with what was saved
        BaseApplication.getInstance().clearUser();
        // After clearUser the only way back to a user is the start itself, so this shows that the
        // stored credentials are used.
        startAsGuest();
        assertEquals("13800000001", BaseApplication.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = openLogin();
        // The checks run in field order: an empty phone is reported first, then an empty password,
        // then a password that does not match.
        click(login, R.id.login_confirm);
        waitForToast("请输入手机号");
        type(login, R.id.login_username, "13800000001");
        click(login, R.id.login_confirm);
        waitForToast("请输入密码");
        type(login, R.id.login_pass, "not-the-password");
        click(login, R.id.login_confirm);
        waitForToast("密码错误");
        assertNull(BaseApplication.getInstance().getCurrentUser());
    }
}
