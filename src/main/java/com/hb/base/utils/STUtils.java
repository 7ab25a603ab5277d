/*
 * Initialisation hook that hands the Application to T.init, which creates the shared Toast.
 */
package com.hb.base.utils;

import android.app.Application;

/**
 * Description：SO TOOL UTILS
 */

public class STUtils {

    public static void init(Application app){
        T.init(app);
    }

}
