/*
 * Returns the current display width in pixels from the resources' display metrics.
 */
package com.hb.base.utils;

import android.content.Context;

public class WindowManagerUtils {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
