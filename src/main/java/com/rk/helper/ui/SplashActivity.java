/*
 * Launch screen. On API 23 and above, initView asks for camera and storage permissions when either
 * storage permission is missing, shows a toast if there is no network, then queries the update
 * endpoint, all without waiting for the permission answer. If no newer code comes back, or the
 * request fails, delayGo waits 1500 ms and goMainActivity opens MainActivity only when
 * Navigation.checkLogin passes, finishing the splash either way. A newer code leads through
 * UpdateManager's dialog to next.
 */
package com.rk.helper.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseActivity;
import com.hb.base.utils.T;
import com.hb.base.utils.common.PackageUtils;
import com.hb.base.utils.network.NetWorkUtil;
import com.hb.update.UpdateManager;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.model.UpdateModel;

import rx.Subscriber;

public class SplashActivity extends BaseActivity {
    /**
     * Identifies this request in onRequestPermissionsResult; FragmentActivity accepts only request
     * codes that fit in 16 bits.
     */
    private static final int PERMISSION_REQUEST_CODE =100;

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Runtime permission requests exist only from API 23; on older versions, permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= 23){
            initPermission();
        }
        checkNetWork();
        checkVersion();
    }

    @Override
    protected void initData() {

    }

    public void initPermission() {
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            // Results come back in this array's order, so in onRequestPermissionsResult
            // grantResults[0] is the CAMERA result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // an interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With 12 installed and 13 from the server, if checkAppUpdate(13) returns true a dialog is
     * shown whose button calls next, and otherwise next runs at once. A code of 12 or lower goes
     * to delayGo, and so does onError, so a failed check still moves on.
     */
    private void checkVersion() {

        final JSONObject params = new JSONObject();
        params.put("code", (int)PackageUtils.getCurrentVersionCode(this));
        ApiService.checkUpdate(params).subscribe(new Subscriber<UpdateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                delayGo();
            }

            @Override
            public void onNext(final UpdateModel updateModel) {

                if (updateModel.getCode() > PackageUtils.getCurrentVersionCode(SplashActivity.this)){
                    UpdateManager updateManager = new UpdateManager(SplashActivity.this, getSupportFragmentManager(), updateModel.getFile());
                    if (updateManager.checkAppUpdate(updateModel.getCode())) {
                        updateManager.showNoticeDialog2(!updateModel.isCompatible(), updateModel.getNote(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                next(updateModel.isCompatible());
                            }
                        });
                    } else {
                        next(updateModel.isCompatible());
                    }
                }else {
                    delayGo();
                }
            }
        });
    }

    /**
     * A compatible update calls finishActivity instead of delayGo, so MainActivity is not opened
     * from here; an incompatible one moves on after the delay.
     */
    private void next(boolean isCompatible) {
        if (isCompatible) {
            finishActivity();
        }else {
           delayGo();
        }
    }

    private void delayGo(){
        // new Handler() with no argument uses the calling thread's Looper and throws if that
        // thread has none, so whatever calls delayGo must run on a Looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goMainActivity();
            }
        }, 1500);
    }

    private void goMainActivity(){
        // When checkLogin returns false nothing is started here, but finish still closes the
        // splash.
        if (Navigation.checkLogin(this)){
            Navigation.goPage(this,MainActivity.class);
        }
        finish();
    }

    private void checkNetWork(){
        // Only warns: the update request is still sent, and if it fails, onError still leads on
        // through delayGo.
        if (!NetWorkUtil.isNetConnected(this)){
            T.showShort(getResources().getString(R.string.network_illegal));
        }
    }
}
