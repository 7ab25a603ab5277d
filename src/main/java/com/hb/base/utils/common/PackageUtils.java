/*
 * Reads this app's installed versionCode, widened to long, or returns 0 if the package lookup
 * fails.
 */
package com.hb.base.utils.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 当前安装的版本号
     */
    public static long getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
