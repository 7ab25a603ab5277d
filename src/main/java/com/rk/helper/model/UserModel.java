/*
 * Holds the logged-in account, name and token. LoginActivity also copies the token into App.token
 * and preferences, and keeps this object in UserCache.
 */
package com.rk.helper.model;

public class UserModel {
    private String account;
    private String name;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
