/*
 * Holds the process-wide Application instance and the login token in static fields; onCreate
 * publishes the instance and passes it to STUtils.init.
 */
package com.hb.base;

import android.app.Application;

import com.hb.base.utils.STUtils;

/**
 * 基础Application，保存登录会话
 */
public class App extends Application {

    /**
     * 登录凭证，为空表示未登录
     */
    public static String token;

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        STUtils.init(this);
    }

    /**
     * 清除会话
     */
    public static void logout() {
        token = null;
    }
}
