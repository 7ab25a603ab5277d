/*
 * Logs a user in with an account, a password and an image captcha. initData fetches a captcha when
 * the page opens, and tapping the image fetches a new one. The login button trims the three
 * fields, stops at the first empty one with a toast, and otherwise sends them as account, password
 * and captcha. On success the token is stored and the user is cached before Navigation.login moves
 * on. On failure the error message is toasted and a new captcha is loaded.
 */
package com.rk.helper.ui.mine;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.App;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.utils.T;
import com.hb.base.utils.iconfont.MDFont;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.model.UserModel;
import com.rk.helper.utils.UserCache;

import rx.Subscriber;

/**
 * 登录：账号、密码和图形验证码
 */
public class LoginActivity extends BaseAppCatActivity implements View.OnClickListener {

    private EditText accountEt;
    private EditText passwordEt;
    private EditText codeEt;
    private ImageView codeImg;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initToolBar();
        accountEt = findViewById(R.id.et_account);
        passwordEt = findViewById(R.id.et_password);
        codeEt = findViewById(R.id.et_code);
        codeImg = findViewById(R.id.img_code);
        setIconFontTv(findViewById(R.id.tv_account_icon), MDFont.ACCOUNT);
        setIconFontTv(findViewById(R.id.tv_password_icon), MDFont.PASSWORD);
        setIconFontTv(findViewById(R.id.tv_code_icon), MDFont.CODE);
        setOnClick(new int[]{R.id.img_code, R.id.tv_login});
    }

    @Override
    protected void initData() {
        setActionTitle("登录");
        // Requested here rather than in initView, after codeImg has been bound, because onNext
        // writes into it.
        httpCaptcha();
    }

    private void httpCaptcha() {
        ApiService.captcha().subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                codeImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_code:
                httpCaptcha();
                break;
            case R.id.tv_login:
                // Trimming makes input of only spaces count as empty; for example "  " becomes ""
                // and triggers the prompt.
                String account = accountEt.getText().toString().trim();
                String password = passwordEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                // Checks run in the order account, password, captcha. Each break skips the
                // remaining checks and the request, so only the first missing field is reported.
                if (TextUtils.isEmpty(account)) {
                    T.showShort("请输入账号");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    T.showShort("请输入密码");
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    T.showShort("请输入验证码");
                    break;
                }
                httpLogin(account, password, code);
                break;
        }
    }

    private void httpLogin(String account, String password, String code) {
        // The progress shown here is hidden in both onError and onNext; onCompleted does nothing.
        showProgress();
        JSONObject params = new JSONObject();
        params.put("account", account);
        params.put("password", password);
        params.put("captcha", code);
        ApiService.login(params).subscribe(new Subscriber<UserModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                T.showShort(e.getMessage());
                // A new captcha image is loaded after every failed attempt, so the next try is
                // typed against a new image.
                httpCaptcha();
            }

            @Override
            public void onNext(UserModel user) {
                hideProgress();
                // The token goes to three places: App.token in memory, preferences that
                // UserCache.getToken reads back, and the cached UserModel. All are set before
                // navigating away.
                App.token = user.getToken();
                UserCache.saveToken(LoginActivity.this, user.getToken());
                UserCache.getInstance().setUser(user);
                Navigation.login(LoginActivity.this);
            }
        });
    }
}
