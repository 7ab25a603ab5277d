package com.rk.helper;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.App;
import com.rk.helper.api.ApiService;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.mine.LoginActivity;
import com.rk.helper.ui.mine.MineActivity;
import com.rk.helper.utils.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.rk.helper.TestSupport.click;
import static com.rk.helper.TestSupport.lastCaptcha;
import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;
import static com.rk.helper.TestSupport.text;
import static com.rk.helper.TestSupport.toast;
import static com.rk.helper.TestSupport.type;
import static com.rk.helper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

    @Test
    public void loginWithSeededUserAndCaptchaReachesMain() throws Exception {
        // login() types the seeded account, its password and the latest captcha and checks that
        // MainActivity opens; the asserts then compare the in-memory token with the one UserCache
        // persisted.
        TestSupport.login();
        assertEquals(App.token, UserCache.getToken(RuntimeEnvironment.getApplication()));
        assertEquals("installer", UserCache.getInstance().getUser().getAccount());
    }

    @Test
    public void captchaIsShownAndRenewedOnTap() throws Exception {
        final LoginActivity login = open(LoginActivity.class, new Intent()).get();
        final ImageView code = (ImageView) login.findViewById(R.id.img_code);
        // The first captcha loads asynchronously, so the image is waited for before it is cleared.
        waitUntil(() -> code.getDrawable() != null);
        // Clearing the drawable means the second wait passes only if the tap loaded a new image.
        code.setImageDrawable(null);
        click(login, R.id.img_code);
        waitUntil(() -> code.getDrawable() != null);
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent()).get();
        // Each click with one more field filled checks the order of refusals: account, then
        // password, then captcha. Each toast is asserted right after its click, with no wait.
        click(login, R.id.tv_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_account, "installer");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        // No screen was started, so none of the refused attempts moved on.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordOrCaptchaShowsServerMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent()).get();
        // A valid captcha is typed first so that the password is the only wrong field.
        waitUntil(() -> lastCaptcha() != null);
        type(login, R.id.et_account, "installer");
        type(login, R.id.et_password, "wrong");
        type(login, R.id.et_code, lastCaptcha());
        click(login, R.id.tv_login);
        waitUntil(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.et_password, "123456");
        // With the password now right, a code of "0" is expected to draw the captcha message
        // instead.
        type(login, R.id.et_code, "0");
        click(login, R.id.tv_login);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutEndsSessionEverywhere() throws Exception {
        MainActivity main = TestSupport.login();
        String token = App.token;
        // The home button of the main screen opens MineActivity, which shows the logged-in
        // account.
        shadowOf(main).clickMenuItem(android.R.id.home);
        MineActivity mine = next(main, MineActivity.class);
        assertEquals("installer", text(mine, R.id.tv_account));
        click(mine, R.id.tv_logout);
        final Intent[] intent = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, since logout completes
        // asynchronously.
        waitUntil(() -> (intent[0] = shadowOf(mine).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), intent[0].getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the back stack is cleared, so back cannot return to
        // logged-in screens.
        assertTrue((intent[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(App.token);
        assertNull(UserCache.getInstance().getUser());
        // After logout the stored token reads back as an empty string, not null.
        assertEquals("", UserCache.getToken(mine));
        // Putting the old token back in memory tests the server side: a list call with it must
        // fail with the login-required message, showing the session ended there too.
        App.token = token;
        final String[] error = new String[1];
        ApiService.lockList(new JSONObject()).subscribe(o -> { }, e -> error[0] = e.getMessage());
        waitUntil(() -> error[0] != null);
        assertEquals("请先登录", error[0]);
    }
}
