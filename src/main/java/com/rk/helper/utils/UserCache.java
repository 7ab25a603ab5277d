/*
 * Keeps the logged-in UserModel in a lazily created, process-wide singleton and the token in
 * default SharedPreferences. The token therefore outlives a process restart, while the user object
 * must be set again.
 */
package com.rk.helper.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.rk.helper.model.UserModel;

/**
 * 登录用户缓存及token存储
 */
public class UserCache {

    private static final String KEY_TOKEN = "token";
    private static UserCache instance;
    private UserModel user;

    /**
     * synchronized so that two threads calling this at once cannot each create their own instance.
     */
    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void clearUser() {
        user = null;
    }

    public static String getToken(Context context) {
        // Returns an empty string when no token has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
