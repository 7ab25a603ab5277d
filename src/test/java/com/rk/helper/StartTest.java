package com.rk.helper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.App;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.SplashActivity;
import com.rk.helper.ui.mine.LoginActivity;
import com.rk.helper.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import server.StandInServer;

import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;
import static com.rk.helper.TestSupport.toast;
import static com.rk.helper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and update notice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    /**
     * The Robolectric application, also cast below to MyApp and to Application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Makes the server's version (1) newer than the installed one, compatible or not. */
    private void installOlderVersion(boolean compatible) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // The server keeps its data in a private field, so reflection is the only way in; only the
        // compatible flag of its app entry changes.
        Field data = StandInServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JSONObject) data.get(server)).getJSONObject("app").put("compatible", compatible);
    }

    @Test
    public void startWithoutTokenLandsOnLoginAndAsksForStorage() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // Storage write permission is requested on start.
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // next skips the permission request, whose intent has no component, and expects
        // LoginActivity because no token is stored.
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenIsLoadedOnStartAndOpensMain() throws Exception {
        TestSupport.login();
        String token = App.token;
        // Clearing the in-memory token and rerunning the application's onCreate checks that it
        // reloads the token saved by login.
        App.token = null;
        ((MyApp) app).onCreate();
        assertEquals(token, App.token);
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        next(splash, MainActivity.class);
    }

    @Test
    public void offlineStartWarns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(app.getString(R.string.network_illegal), toast());
    }

    @Test
    public void compatibleNoticeOnlyUpdatesThenHandsFileToInstallerAndCloses() throws Exception {
        installOlderVersion(true);
        final SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // The version check is a server call on another thread, so the dialog is waited for.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // For a compatible update the notice cannot be cancelled and its negative button is
        // hidden, leaving update as the only choice.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] install = new Intent[1];
        // Each poll takes one started activity, so other intents are passed over until an
        // ACTION_VIEW one appears, started on the application context.
        waitUntil(() -> (install[0] = shadowOf((Application) app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // The APK MIME type marks the intent as handing the downloaded file to the package
        // installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterOnIncompatibleNoticeAtStartGoesOnToLogin() throws Exception {
        installOlderVersion(false);
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        next(splash, LoginActivity.class);
    }

    @Test
    public void backOnIncompatibleNoticeKeepsMainAndIsRememberedUntilLater() throws Exception {
        installOlderVersion(false);
        MainActivity main = TestSupport.login();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Back on the notice keeps MainActivity running and clears LoginHelper's need-update flag.
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertFalse(LoginHelper.isNeedUpdate(app));
        // After the reset, a non-null latest dialog could only come from the reopened main screen,
        // so null shows the notice is not repeated.
        ShadowDialog.reset();
        open(MainActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sameVersionShowsNoNotice() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // With installed and server versions equal, start goes straight to login and no dialog is
        // made.
        next(splash, LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
