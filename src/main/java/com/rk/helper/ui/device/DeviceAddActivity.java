/*
 * Collects the fields for adding a device of the type given in the type extra and submits them
 * through ApiService.addLock. Values arrive from several places. The mac extra and an RxBus
 * ZXINGResultEvent fill the number field. An EventBus AddressEvent or a location-page result sets
 * the address and taskId, and a gateway-list result sets gatewayMac. initView registers both buses
 * and onDestroy releases them, so the two must stay matched. On the confirm tap the inputs are
 * checked in a fixed order and only a complete set is sent; success opens the device list and
 * closes this page.
 */
package com.rk.helper.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.utils.PatternUtils;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.utils.T;
import com.hb.base.utils.TypeTranUtils;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.AddressEvent;
import com.rk.helper.event.ZXINGResultEvent;
import com.rk.helper.utils.DeviceTypeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 添加设备页面
 */
public class DeviceAddActivity extends BaseAppCatActivity implements View.OnClickListener {
    public static final String EXTRA_MAC = "mac";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "url";

    private String type;
    @Bind(R.id.tv_sys)
    TextView sysIconTv;
    @Bind(R.id.tv_name_icon)
    TextView nameIconTv;
    @Bind(R.id.tv_number_icon)
    TextView numberIconTv;
    @Bind(R.id.tv_location_icon)
    TextView addressIconTv;
    @Bind(R.id.tv_gateway_icon)
    TextView gatewayIconTv;

    @Bind(R.id.et_device_name)
    EditText deviceNameEt;
    @Bind(R.id.et_device_number)
    EditText deviceNumberEt;
    @Bind(R.id.tv_gateway)
    TextView gateWayTv;
    @Bind(R.id.tv_device_name)
    TextView deviceNameTv;
    @Bind(R.id.img_logo)
    ImageView logoImg;
    @Bind(R.id.et_gateway_location)
    TextView deviceLocationEt;
    /**
     * The request codes tell the two result pages apart. RESULT_CODE is what those pages must
     * return for onActivityResult to use their data.
     */
    private static final int REQUEST_CODE = 1000;
    private static final int REQUEST_CODE_GATEWAY = 1001;
    public static final int RESULT_CODE = 2000;
    /**
     * Stays -1 until an address is chosen; submit rejects any value of 0 or below.
     */
    private int taskId = -1;//事物id
    private Subscription rxSubscription;
    /**
     * Filled from the intent extra, then overwritten from the number field at submit.
     */
    private String mac = "";//设置设备编号 采用mac

    /**
     * Empty until a gateway is picked; submit refuses while it is empty.
     */
    private String gatewayMac = "";//选择的网关mac

    @Override
    protected int initLayout() {
        return R.layout.activity_device_add;
    }

    @Override
    protected void initView() {
        // type is read first because initData builds the title, logo and label from it.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        // Subscribing here lets a scan started from this page fill the number field; onDestroy
        // releases the subscription.
        registerRxBus();
        initToolBar();
        setTooBarBackBtn();
        EventBus.getDefault().register(this);
        setOnClick(new int[]{R.id.tv_sure, R.id.ll_location, R.id.ll_select_gateway, R.id.tv_sys});
    }

    /**
     * 接收选择的地址及taskId
     *
     * @param addressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(AddressEvent addressEvent) {
        deviceLocationEt.setText(addressEvent.address);
        // Either this event or the location-page result may set taskId, and whichever arrives last
        // wins.
        taskId = addressEvent.taskId;
    }

    /*
    接收扫描结果 填入设备编号
     */
    private void registerRxBus() {
        rxSubscription = RxBus.getDefault().toObserverable(ZXINGResultEvent.class).subscribe(new Subscriber<ZXINGResultEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ZXINGResultEvent zxingResultEvent) {
                // Overwrites whatever is in the number field, including a mac that came from the
                // intent.
                deviceNumberEt.setText(zxingResultEvent.result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both unregistrations come before super.onDestroy so neither bus delivers events to a
        // destroyed page.
        rxSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The title is the add string followed by the name resource for this type.
        setActionTitle(getString(R.string.add) + getResources().getString(DeviceTypeUtils.getNameByDeviceType(type)));
        mac = getIntent().getStringExtra(EXTRA_MAC);
        // Only a non-empty mac is written; otherwise the field is left untouched.
        if (!TextUtils.isEmpty(mac)) {
            deviceNumberEt.setText(mac);
        }
        logoImg.setImageDrawable(getResources().getDrawable(DeviceTypeUtils.getIconByDeviceType(type)));
        deviceNameTv.setText(getString(R.string.please_add_door_lock) + getResources().getString(DeviceTypeUtils.getNameByDeviceType(type)));
        initTvIcon();
    }

    private void initTvIcon() {
        // Fixed glyph strings are set on the five icon TextViews through setIconFontTv.
        setIconFontTv(nameIconTv, "\ue674");
        setIconFontTv(numberIconTv, "\ue66f");
        setIconFontTv(addressIconTv, "\ue69d");
        setIconFontTv(gatewayIconTv, "\ue6a2");
        setIconFontTv(sysIconTv, "\ue623");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sys:
                // Results the scanner posts reach this page through the RxBus subscription, not
                // onActivityResult.
                Navigation.goZXingPage(this, type);
                break;
            case R.id.ll_select_gateway:
                Navigation.goPage4Result(this, GatewayListActivity.class, REQUEST_CODE_GATEWAY);
                break;
            case R.id.ll_location:
                Navigation.goLocationPage4Result(this, REQUEST_CODE, 1);
                break;
            case R.id.tv_sure:
                // Checks run in order: name, number, gateway, then address. Each failure shows its
                // own toast and breaks, so only the first problem is reported.
                String name = deviceNameEt.getText().toString().trim();
                // PatternUtils.matchName is called with 15 as its second argument.
                if (!PatternUtils.matchName(name, 15)) {
                    T.showShort(getString(R.string.name_rule));
                    break;
                }
                // The number is re-read here so that both manual edits and scan results take
                // effect.
                mac = deviceNumberEt.getText().toString().trim();
                if (TextUtils.isEmpty(mac)) {
                    T.showShort(getString(R.string.hint_input_mac));
                    break;
                }
                if (TextUtils.isEmpty(gatewayMac)) {
                    T.showShort(getString(R.string.gateway_illegal));
                    break;
                }
                if (taskId <= 0) {
                    T.showShort(getString(R.string.please_select_address));
                    break;
                }
                String address = deviceLocationEt.getText().toString().trim();
                showProgress();
                JSONObject params = new JSONObject();
                params.put("gatewayMac", gatewayMac);
                params.put("mac", mac);
                params.put("name", name);
                // The location text is sent as remark, alongside the taskId chosen with it.
                params.put("remark", address);
                params.put("taskId", taskId);
                // The progress shown above is hidden on both error and success. On error the form
                // stays as it was for another try.
                ApiService.addLock(params).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        hideProgress();
                        T.showShort(getString(R.string.add_device_success));
                        // On success the device list opens and this page finishes, so back does
                        // not return to the filled form.
                        Navigation.goPage(DeviceAddActivity.this, DeviceListActivity.class);
                        finish();
                    }

                });
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other resultCode, such as a cancel, are ignored, leaving earlier values
        // in place.
        if (resultCode == RESULT_CODE) {
            if (requestCode == REQUEST_CODE) {
                String location = data.getStringExtra("location");
                // taskId is taken from the result even when location is empty; only the displayed
                // text is guarded.
                taskId = TypeTranUtils.str2Int(data.getStringExtra("taskId"));
                if (!TextUtils.isEmpty(location)) {
                    deviceLocationEt.setText(location);
                }
            } else if (requestCode == REQUEST_CODE_GATEWAY) {
                // gatewayMac is assigned even when empty, which makes submit refuse again until a
                // gateway is picked.
                gatewayMac = data.getStringExtra("gateway");
                if (!TextUtils.isEmpty(gatewayMac)) {
                    gateWayTv.setText(gatewayMac);
                }
            }

        }
    }

}
