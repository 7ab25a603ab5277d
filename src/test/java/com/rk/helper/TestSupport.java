package com.rk.helper;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hb.base.App;
import com.hb.base.Constant;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.mine.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the job tests: the stand-in server on a free local port with the app's
 * setting pointed at it, waiting for the app's background calls, and following its screens.
 */
public class TestSupport {

    public static StandInServer server;
    private static ByteArrayOutputStream serverLog;

    public static void startServer() throws Exception {
        serverLog = new ByteArrayOutputStream();
        server = new StandInServer(0, new PrintStream(serverLog, true, "UTF-8"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.KEY_IP, "127.0.0.1")
                .putString(Constant.KEY_PORT, String.valueOf(server.getPort())).commit();
    }

    public static void stopServer() {
        server.stop();
    }

    /** The code of the newest captcha the server issued, read from its log. */
    public static String lastCaptcha() throws Exception {
        Matcher m = Pattern.compile("captcha (\\d+)").matcher(serverLog.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds (calls to the server run on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for the activity to start another screen and brings that screen up. */
    public static <T extends Activity> T next(final Activity from, Class<T> page) throws Exception {
        final Intent[] intent = new Intent[1];
        // system screens such as the permission request are passed over
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        assertEquals(page.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(page, intent[0]).setup().get();
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Logs in as the seeded installer on the login screen, the way a user does. */
    public static MainActivity login() throws Exception {
        final LoginActivity login = open(LoginActivity.class, new Intent()).get();
        waitUntil(() -> lastCaptcha() != null);
        type(login, R.id.et_account, "installer");
        type(login, R.id.et_password, "123456");
        type(login, R.id.et_code, lastCaptcha());
        click(login, R.id.tv_login);
        MainActivity main = next(login, MainActivity.class);
        assertTrue(App.token.length() > 0);
        return main;
    }
}
