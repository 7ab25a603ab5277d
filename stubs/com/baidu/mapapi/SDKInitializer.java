/*
 * Stand-in for the Baidu map SDK initializer (not served by any registry): the stand-in
 * location client needs no set-up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
