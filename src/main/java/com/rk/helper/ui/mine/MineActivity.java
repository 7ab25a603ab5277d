/*
 * Shows the cached user's account and name and handles logout. tv_logout is the only view given
 * this listener, so onClick does not check the view id. It calls the logout endpoint and then runs
 * Navigation.logout whether the call succeeds or fails.
 */
package com.rk.helper.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.model.UserModel;
import com.rk.helper.utils.UserCache;

import rx.Subscriber;

/**
 * 我的：当前用户和退出登录
 */
public class MineActivity extends BaseAppCatActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        setOnClick(new int[]{R.id.tv_logout});
    }

    @Override
    protected void initData() {
        setActionTitle("我的");
        UserModel user = UserCache.getInstance().getUser();
        // The user is null when nothing is cached, for example after UserCache.clearUser; the text
        // views then keep their layout defaults.
        if (user != null) {
            ((TextView) findViewById(R.id.tv_account)).setText(user.getAccount());
            ((TextView) findViewById(R.id.tv_name)).setText(user.getName());
        }
    }

    @Override
    public void onClick(View v) {
        showProgress();
        ApiService.logout(new JSONObject()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error leads to the same local logout as a success, after the progress is
                // hidden.
                hideProgress();
                Navigation.logout(MineActivity.this);
            }

            @Override
            public void onNext(Object o) {
                hideProgress();
                Navigation.logout(MineActivity.this);
            }
        });
    }
}
