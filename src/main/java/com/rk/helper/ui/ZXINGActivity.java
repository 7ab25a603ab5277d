/*
 * Runs a QR scanning screen: initView embeds a CaptureFragment whose decode callback parses the
 * scanned text, and initData reads the page_type extra into devType, which decides what a valid
 * result does. A decoded string is split on the pipe character, and the longer of its first two
 * pieces is moved to index 0 as the mac. navigateAddPage then either opens an add page (devType
 * "home") or posts the mac on RxBus for a waiting form. Every callback path ends in finish(), so
 * the screen closes after one scan. A clickable row toggles the torch and keeps the icon's
 * selected state in step with isOpen.
 */
package com.rk.helper.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.utils.T;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.consts.DeviceTypeConst;
import com.rk.helper.event.ZXINGResultEvent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * zxing scan
 */

public class ZXINGActivity extends BaseAppCatActivity implements View.OnClickListener {

    @Bind(R.id.img_flashlight)
    ImageView flashlightImg;
    private CaptureFragment captureFragment = null;
    /**
     * Torch state as last requested; flashlightImg's selected flag mirrors it.
     */
    private boolean isOpen = false;
    private String devType = "";
    /**
     * Value of the PAGETYPE extra that makes a scan open an add page instead of posting the mac
     * back.
     */
    public static final String TYPE_ALL = "home";
    public static final String PAGETYPE = "page_type";

    @Override
    protected int initLayout() {
        return R.layout.activity_zxing;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        setOnClick(new int[]{R.id.ll_open_flashlight});
        captureFragment = new CaptureFragment();
        // Passes R.layout.my_camera to the fragment as its view layout.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // The callback is attached before the fragment is committed, so it is in place before
        // scanning starts.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_zx_view, captureFragment).commit();
    }

    @Override
    protected void initData() {
        setActionTitle(R.string.zxing);
        // This is null when the extra is absent; the callback's isEmpty check treats null like
        // empty and just closes the page.
        devType = getIntent().getStringExtra(PAGETYPE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_open_flashlight:
                if (isOpen) {
                    isOpen = false;
                    flashlightImg.setSelected(false);
                } else {
                    isOpen = true;
                    flashlightImg.setSelected(true);
                }
                // If the torch call throws, isOpen and the icon flip back to the torch's state.
                try {
                    CodeUtils.isLightEnable(isOpen);
                } catch (Exception e) {
                    isOpen = !isOpen;
                    flashlightImg.setSelected(isOpen);
                }
                break;
        }
    }

    /**
     * 扫描结果按 | 分隔 至少两段 较长的一段作为mac放在首位
     * devType为空 直接finish
     * 如果devType非空  跳转相应的添加页面
     * <p>
     * 出错直接finish
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.i("zxing:", "zxing:" + result);
            if (!TextUtils.isEmpty(result)) {
                // The pipe is escaped because split takes a regex, and trailing empty pieces are
                // dropped, so "ab|" gives one piece and reaches the invalid-mac toast. For
                // example, "ab|12345" becomes ["ab","12345"], and the swap below turns it into
                // ["12345","ab"].
                String macStr[] = result.split("\\|");
                if (macStr.length >= 2) {
                    if (macStr.length == 2 || macStr.length == 3) {
                        if (macStr[0].length() < macStr[1].length()) {
                            String content = macStr[0];
                            macStr[0] = macStr[1];
                            macStr[1] = content;
                        }
                        if (TextUtils.isEmpty(devType)) {
                            finish();
                        } else {
                            navigateAddPage(macStr);
                        }
                    } else if (macStr.length == 4) {
                        if (macStr[0].length() < macStr[1].length()) {
                            String content = macStr[0];
                            macStr[0] = macStr[1];
                            macStr[1] = content;
                        }
                        if (TextUtils.isEmpty(devType)) {
                            finish();
                        } else {
                            navigateAddPage(macStr);
                        }
                    } else {
                        T.showShort(getString(R.string.mac_illeage));
                    }
                } else {
                    T.showShort(getString(R.string.mac_illeage));
                }
            }
            // This runs after every branch, including an empty result, which shows no toast.
            finish();

        }

        @Override
        public void onAnalyzeFailed() {
            T.showShort(getString(R.string.zxing_error));
            finish();
        }
    };

    /**
     * devType为home时 按设备编号跳转相应的添加页面
     * devType为1203或0001时 编号为1203或0001则通过RxBus返回mac 否则报错
     *
     * @param macStr
     */
    private void navigateAddPage(String[] macStr) {
        // Piece 1 is trimmed and upper-cased before comparing, so " ab" and "AB" give the same
        // type.
        String type = macStr[1].trim().toUpperCase();

        // devType is non-empty here because the caller checks it, and switching on a null String
        // would throw. A devType matching no case does nothing before finish().
        switch (devType) {
            case TYPE_ALL://0001跳转网关添加页面  1203跳转设备添加页面  其余报错
                if (type.equals(DeviceTypeConst.GATEWAY)) {
                    Navigation.goGatewayAddPage(this, macStr[0]);
                } else if (type.equals(DeviceTypeConst.DOOR_LOCK)) {
                    Navigation.goDeviceAddCarryMacPage(this, macStr[0], type);
                } else {
                    T.showShort(getString(R.string.illeage_device_add));
                }
                break;
            case DeviceTypeConst.DOOR_LOCK:
            case DeviceTypeConst.GATEWAY:
                if (type.equals(DeviceTypeConst.DOOR_LOCK) || type.equals(DeviceTypeConst.GATEWAY)) {
                    // Only macStr[0] is posted. A subscriber such as DeviceAddActivity's
                    // registerRxBus puts it into the device-number field.
                    RxBus.getDefault().post(new ZXINGResultEvent(macStr[0]));
                } else {
                    T.showShort(getString(R.string.illeage_device_add));
                }
                break;
        }
        finish();

    }


}
