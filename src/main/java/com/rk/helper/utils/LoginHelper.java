/*
 * Throttles an update prompt. saveIgnoreUpdateTime stores the current time when the prompt is
 * dismissed, and isNeedUpdate returns true only once more than a day has passed since then.
 */
package com.rk.helper.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 更新提醒：用户关闭提醒后一天内不再检查
 */
public class LoginHelper {

    private static final String KEY_IGNORE_UPDATE_TIME = "ignore_update_time";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    private static final long IGNORE_TIME = 24 * 60 * 60 * 1000L;

    public static boolean isNeedUpdate(Context context) {
        // With nothing stored, the default 0 makes the difference the full epoch time, so a first
        // check always returns true.
        long time = PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_IGNORE_UPDATE_TIME, 0);
        return System.currentTimeMillis() - time > IGNORE_TIME;
    }

    public static void saveIgnoreUpdateTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(KEY_IGNORE_UPDATE_TIME, System.currentTimeMillis()).apply();
    }
}
