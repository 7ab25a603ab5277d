/*
 * Static helpers that build Intents and start the app's screens. Data travels as extras under
 * fixed keys such as "fromType", "mac", "type", "page_type" and "data", and the receiving
 * activities read those same keys. openApp, login and logout start their target with NEW_TASK and
 * CLEAR_TASK, which empties the current task so Back cannot return to earlier screens. checkLogin
 * links the session check to logout: an empty App.token sends the user to the login screen.
 */
package com.rk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hb.base.App;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.model.LockModel;
import com.rk.helper.model.OrderModel;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.SplashActivity;
import com.rk.helper.ui.WebViewActivity;
import com.rk.helper.ui.ZXINGActivity;
import com.rk.helper.ui.device.DeviceAddActivity;
import com.rk.helper.ui.device.DoorLockPwdActivity;
import com.rk.helper.ui.device.GateWayDetailActivity;
import com.rk.helper.ui.device.GatewayAddActivity;
import com.rk.helper.ui.device.PicUploadActivity;
import com.rk.helper.ui.location.LocationActivity;
import com.rk.helper.ui.location.LocationSearchActivity;
import com.rk.helper.ui.mine.LoginActivity;
import com.rk.helper.ui.order.TaskListActivity;
import com.rk.helper.utils.UserCache;

/**
 * 页面导航类
 */
public class Navigation {

    /**
     * Private constructor: the class is not meant to be instantiated, and every member is static.
     */
    private Navigation() {
    }

    public static <T> void goPage(Context context, Class<T> page) {
        Intent intent = new Intent(context, page);
        context.startActivity(intent);
    }

    /**
     * The result comes back to this Activity's onActivityResult together with requestCode.
     */
    public static <T> void goPage4Result(Activity context, Class<T> page, int requestCode) {
        Intent intent = new Intent(context, page);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * fromType is passed to LocationActivity as an int extra under "fromType", and the result
     * returns to context with requestCode.
     */
    public static void goLocationPage4Result(Activity context, int requestCode, int fromType) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivityForResult(intent, requestCode);
    }

    public static void goLocationSearchPage(Activity context, int fromType) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-Activity context start an Activity, and CLEAR_TASK removes every
     * Activity in the task before SplashActivity starts.
     */
    public static void openApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The steps clear App state, the cached user and the stored token, in that order, before
     * opening login. The token is saved as an empty string, so on a later start MyApp reads an
     * empty token and checkLogin fails.
     */
    public static void logout(Context context) {
        App.logout();
        UserCache.getInstance().clearUser();
        UserCache.saveToken(context, "");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void login(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true when App.token is non-empty. A null or empty token calls logout, which opens
     * LoginActivity on a fresh task, and then returns false so the caller can stop.
     */
    public static boolean checkLogin(Activity context) {
        if (TextUtils.isEmpty(App.token)) {
            logout(context);
            return false;
        }
        return true;
    }

    public static void goWifiPage(Activity context) {
        // Implicit intent that uses the system Wi-Fi settings action string.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        context.startActivity(intent);
    }

    public static void goWebViewPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Same target as goDeviceAddCarryMacPage, but without a "mac" extra.
     */
    public static void goDeviceAddPage(Context context, String type) {
        Intent intent = new Intent(context, DeviceAddActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    /**
     * The device type is stored under "page_type", not "type".
     */
    public static void goZXingPage(Activity context, String deviceType) {
        Intent intent = new Intent(context, ZXINGActivity.class);
        intent.putExtra("page_type", deviceType);
        context.startActivity(intent);
    }

    public static void goGatewayAddPage(Activity context, String mac) {
        Intent intent = new Intent(context, GatewayAddActivity.class);
        intent.putExtra("mac", mac);
        context.startActivity(intent);
    }

    public static void goDeviceAddCarryMacPage(Activity context, String mac, String type) {
        Intent intent = new Intent(context, DeviceAddActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * putExtra with a LockModel compiles only because LockModel is Serializable or Parcelable. The
     * receiving activity reads it back under "data".
     */
    public static void goPasswordPage(Activity context, LockModel item) {
        Intent intent = new Intent(context, DoorLockPwdActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    public static void goGateWayPage(Activity context, GatewayModel item) {
        Intent intent = new Intent(context, GateWayDetailActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }

    /**
     * Uses the same "data" key as goPasswordPage to carry a LockModel to the upload screen.
     */
    public static void goPicUploadPage(Activity context, LockModel model) {
        Intent intent = new Intent(context, PicUploadActivity.class);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }

    /**
     * Passes an OrderModel under "data" to the task list screen.
     */
    public static void goTaskPage(Activity context, OrderModel model) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }
}
