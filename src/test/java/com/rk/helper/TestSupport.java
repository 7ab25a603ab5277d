package com.rk.helper;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rk.helper.api.ApiService;

import com.hb.base.App;
import com.hb.base.Constant;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.mine.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the stand-in server on a free local port with the app's
 * setting pointed at it, waiting for the app's background calls, and following its screens.
 */
@SuppressWarnings("unchecked")
public abstract class TestSupport {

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

    @Before
    public void setUpServer() throws Exception {
        startServer();
    }

    @After
    public void tearDownServer() {
        stopServer();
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

    /** Hands the result the callee set back to the caller, as Android does when it closes. */
    public static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Runs one of the app's server calls to its end and gives its data. */
    public static <T> T await(Observable<T> call) throws Exception {
        final List<Object> done = new ArrayList<>();
        call.subscribe(done::add, done::add);
        waitUntil(() -> !done.isEmpty());
        if (done.get(0) instanceof Throwable) {
            throw new AssertionError(done.get(0));
        }
        return (T) done.get(0);
    }

    /** Adds a gateway and a lock on the server through the app's own calls. */
    public static void addGatewayAndLock(String gatewayMac, String lockMac, int taskId) throws Exception {
        JSONObject gateway = new JSONObject();
        gateway.put("name", "网关" + gatewayMac);
        gateway.put("mac", gatewayMac);
        gateway.put("taskId", taskId);
        await(ApiService.addGateway(gateway));
        if (lockMac != null) {
            JSONObject lock = new JSONObject();
            lock.put("name", "门锁" + lockMac);
            lock.put("mac", lockMac);
            lock.put("gatewayMac", gatewayMac);
            lock.put("taskId", taskId);
            await(ApiService.addLock(lock));
        }
    }

    /** Pulls the page's list down, as a finger does: the spinner turns and the page reloads. */
    public static void pullToRefresh(View root) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** A pull-to-refresh the server refuses empties the list at once and stops the spinner. */
    public static void refreshFails(View root) throws Exception {
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        String token = App.token;
        App.token = "expired";
        pullToRefresh(root);
        assertEquals(0, rows(root));
        waitUntil(() -> !swipe.isRefreshing());
        App.token = token;
    }

    /** Opens the screen, waits till it is settled, closes it and checks that nothing, such as an event bus, still holds it. */
    public static void assertReleased(Class<? extends Activity> page, Intent intent, Callable<Boolean> settled) throws Exception {
        ActivityController<? extends Activity> screen = open(page, intent);
        waitUntil(settled);
        WeakReference<Activity> closed = new WeakReference<>(screen.get());
        screen.pause().stop().destroy();
        screen = null;
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            ShadowLooper.idleMainLooper();
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    public static void scrollToEnd(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.autoload_listview);
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static int rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    public static int rows(View root) {
        ListView list = (ListView) root.findViewById(R.id.autoload_listview);
        return list.getCount() - list.getFooterViewsCount();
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
