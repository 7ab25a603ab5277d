package com.rk.helper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.hb.base.App;
import com.hb.update.UpdateManager;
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

import java.util.Arrays;

import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;
import static com.rk.helper.TestSupport.toast;
import static com.rk.helper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start and J4 update notice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Makes the server's version (1) newer than the installed one. */
    private void installOlderVersion() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
    }

    @Test
    public void startWithoutTokenLandsOnLoginAndAsksForStorage() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenIsLoadedOnStartAndOpensMain() throws Exception {
        TestSupport.login();
        String token = App.token;
        App.token = null;
        ((MyApp) app).onCreate();
        assertEquals(token, App.token);
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        next(splash, MainActivity.class);
    }

    @Test
    public void offlineStartWarns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(app.getString(R.string.network_illegal), toast());
    }

    @Test
    public void newerVersionShowsNoticeAndUpdateHandsFileToInstaller() throws Exception {
        installOlderVersion();
        final SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(splash).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void closingNoticeOnMainIsRememberedUntilLater() throws Exception {
        installOlderVersion();
        TestSupport.login();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LoginHelper.isNeedUpdate(app));
        ShadowDialog.reset();
        open(MainActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sameVersionShowsNoNotice() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        next(splash, LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedNoticeCannotBeClosed() {
        MainActivity main = open(MainActivity.class, new Intent()).get();
        new UpdateManager(main, main.getSupportFragmentManager(), "http://127.0.0.1/").showNoticeDialog2(true, "必须更新", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }
}
