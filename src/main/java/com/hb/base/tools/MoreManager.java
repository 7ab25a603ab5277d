/*
 * Static access point that obtains a MoreImageLoader by passing its class to STManager.getSingle.
 * Callers go through getImageLoader rather than creating the loader themselves.
 */
package com.hb.base.tools;

import com.hb.base.tools.imageLoad.MoreImageLoader;
import com.hb.base.tools.singleFactory.STManager;

/**
 * @Description:更多功能管理类
 */

public class MoreManager {

    private final static String TAG = "MoreManager";

    /**
     * 获取imageLoader
     */
    public static MoreImageLoader getImageLoader() {
        return STManager.getSingle(MoreImageLoader.class);
    }

}
