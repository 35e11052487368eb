/*
 * Tests GetPassword0Activity, which serves both registration and password reset depending on the
 * login-screen entry that opens it. A code is requested for a phone, the code is read back from
 * the server's codes table, and then the code, password and repeat are submitted. Registration
 * signs the new user in and stores the credentials. Reset replaces the password and returns to a
 * fresh login screen. Every opened screen's controller is kept in screens so that it can be
 * destroyed after the test.
 */
package com.welmera.cwjs.account;

import android.view.View;

import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.GetPassword0Activity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3 register with an SMS code, J4 reset a forgotten password: GetPassword0Activity from the login screen. */
public class RegisterTest extends AccountSteps {
    /**
     * Holds every controller opened by openCodeScreen; destroyScreens consumes the list after each
     * test.
     */
    private final List<ActivityController<GetPassword0Activity>> screens = new ArrayList<>();

    /**
     * Its 60 s countdown thread stops when the screen is destroyed, as Android does once the
     * screen has finished or the user leaves it; it would otherwise post into the next test.
     */
    @After
    public void destroyScreens() {
        for (ActivityController<GetPassword0Activity> screen : screens) {
            // The lifecycle is run in Android's order, pause, stop, then destroy, so the screen's
            // teardown runs as it would on a device.
            screen.pause().stop().destroy();
        }
    }

    /**
     * entry selects the mode: tv_register opens registration and login_forgetpwd opens password
     * reset. The controller is recorded before the activity is returned so that it is always
     * cleaned up.
     */
    private GetPassword0Activity openCodeScreen(LoginActivity login, int entry) {
        click(login, entry);
        ActivityController<GetPassword0Activity> screen = open(login, GetPassword0Activity.class);
        screens.add(screen);
        return screen.get();
    }

    /** The code the stand-in made for the phone (it logs it instead of sending an SMS). */
    private String codeFor(String phone) {
        // A code must already have been requested for this phone: with no row, find returns null,
        // as the invalid-number check shows, and get then throws.
        return server.find("codes", "username", phone).get("code").getAsString();
    }

    private void sendCode(GetPassword0Activity screen, String phone) {
        type(screen, R.id.login_username, phone);
        click(screen, R.id.sendcode);
        // ll_again becoming visible is taken as the sign that the code request has gone through.
        waitFor(() -> screen.findViewById(R.id.ll_again).getVisibility() == View.VISIBLE);
    }

    /**
     * Every call types code, password and repeat before submitting, so passing an empty string
     * clears that field.
     */
    private void fill(GetPassword0Activity screen, String code, String password, String repeat) {
        type(screen, R.id.login_code, code);
        type(screen, R.id.login_pass, password);
        type(screen, R.id.repeat_pass, repeat);
        click(screen, R.id.login_confirm);
    }

    @Test
    public void registerSignsInTheNewUser() {
        LoginActivity login = openLogin();
        GetPassword0Activity register = openCodeScreen(login, R.id.tv_register);
        assertEquals("注册", text(register, R.id.text_title));
        sendCode(register, "13912345678");
        // The exact code the server issued, with the password repeated the same way, is the path
        // that succeeds.
        fill(register, codeFor("13912345678"), "pass777", "pass777");
        MainActivity main = follow(register, MainActivity.class);
        assertEquals("13912345678", BaseApplication.getInstance().getCurrentUser().getUsername());
        assertEquals("13912345678", saved("username"));
        assertEquals("pass777", saved("password"));
        assertEquals("pass777", server.find("users", "username", "13912345678").get("passwd").getAsString());

        // a new user has no profile yet: the mine header asks for one
        MineFragment mine = openMine(main);
        // A user with no profile gets the placeholder, quotes included, in the nickname field.
        waitFor(() -> "\"点击修改资料\"".equals(text(mine.getView(), R.id.tv_nickname)));
    }

    @Test
    public void inputChecksAndWrongCode() {
        LoginActivity login = openLogin();
        GetPassword0Activity register = openCodeScreen(login, R.id.tv_register);
        click(register, R.id.sendcode);
        waitForToast("请输入手机号");
        type(register, R.id.login_username, "1391234567");
        click(register, R.id.sendcode);
        waitForToast("您输入的手机号不正确");
        // A ten-digit number is rejected before any code is made, so no codes row exists for it.
        assertNull(server.find("codes", "username", "1391234567"));

        sendCode(register, "13912345678");
        String code = codeFor("13912345678");
        fill(register, "", "pass777", "pass777");
        waitForToast("请输入验证码");
        // Changing the phone after the code was sent invalidates it: the same code under another
        // number asks for the phone to be verified again.
        type(register, R.id.login_username, "13912345679");
        fill(register, code, "pass777", "pass777");
        waitForToast("请重新验证手机号");
        type(register, R.id.login_username, "13912345678");
        fill(register, code, "", "");
        waitForToast("请输入密码");
        fill(register, code, "pass777", "pass778");
        waitForToast("两次输入的密码不一致");
        // Guarantees a code that differs from the real one. If the real code is 000000, 111111 is
        // sent; for any other code, 000000 is sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        fill(register, wrong, "pass777", "pass777");
        waitForToast("验证码错误");
        // None of the refusals may create the user or sign anyone in.
        assertNull(server.find("users", "username", "13912345678"));
        assertNull(BaseApplication.getInstance().getCurrentUser());
    }

    @Test
    public void resetReplacesThePassword() {
        LoginActivity login = openLogin();
        GetPassword0Activity find = openCodeScreen(login, R.id.login_forgetpwd);
        assertEquals("找回密码", text(find, R.id.text_title));
        sendCode(find, "13800000002");
        String code = codeFor("13800000002");
        String wrong = code.equals("000000") ? "111111" : "000000";
        fill(find, wrong, "fresh321", "fresh321");
        waitForToast("验证码错误");
        // A wrong code must leave user 2's password unchanged on the server.
        assertEquals("qwe456", server.find("users", "id", "2").get("passwd").getAsString());

        fill(find, code, "fresh321", "fresh321");
        waitForToast("密码重置成功，请重新登录");
        LoginActivity again = follow(find, LoginActivity.class);
        // The login screen the flow started from has finished; again is the new login screen
        // started after the reset.
        assertTrue(login.isFinishing());

        type(again, R.id.login_username, "13800000002");
        type(again, R.id.login_pass, "qwe456");
        click(again, R.id.login_confirm);
        // The old password is now refused; only the new one signs in.
        waitForToast("密码错误");
        type(again, R.id.login_pass, "fresh321");
        click(again, R.id.login_confirm);
        follow(again, MainActivity.class);
        assertEquals("2", BaseApplication.getInstance().getCurrentUser().getId());
    }
}
