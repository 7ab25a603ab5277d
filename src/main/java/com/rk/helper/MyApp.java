/*
 * Application subclass that runs the base App setup, then loads the stored token from UserCache
 * into the shared token field.
 */
package com.rk.helper;

import com.hb.base.App;
import com.rk.helper.utils.UserCache;

public class MyApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        initToken();
    }

    private void initToken() {
        token = UserCache.getToken(this);
    }
}
