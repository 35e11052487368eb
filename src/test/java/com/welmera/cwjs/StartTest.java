package com.welmera.cwjs;

import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.LogoActivity;
import com.welmera.cwjs.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J1: the splash, INIT, the automatic sign-in with saved credentials, then the main screen. */
public class StartTest extends AppTest {

    @Test
    public void guestReachesMainScreen() {
        startAsGuest();
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertEquals("1.0", BaseApplication.getInstance().getSysInitInfo().getVersion());
    }

    @Test
    public void savedCredentialsSignInOnTheWay() {
        startSignedIn("13800000001", "abc123");
        User user = BaseApplication.getInstance().getCurrentUser();
        assertEquals("1", user.getId());
        // A token that is not empty shows that the sign-in answer, not just the saved credentials,
        // reached the user object.
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void refusedSignInOpensLogin() {
        saveCredentials("13800000001", "wrong-password");
        // Built directly rather than through startAsGuest, because this path ends at LoginActivity
        // and not at MainActivity.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        LoginActivity login = follow(logo, LoginActivity.class);
        assertNull(BaseApplication.getInstance().getCurrentUser());
        assertNotNull(login);
    }
}
