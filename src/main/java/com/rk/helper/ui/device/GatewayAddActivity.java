/*
 * Collects a gateway's name, number and location, checks them and submits them through
 * ApiService.addGateway. The number field is filled from an intent extra at start, or from scan
 * results arriving on RxBus. The location text and its taskId arrive either as an EventBus
 * AddressEvent or as a result from the location page. Both bus registrations happen in initView
 * and are undone in onDestroy, and submission is blocked until one of those location paths has set
 * taskId above zero.
 */
package com.rk.helper.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.rk.helper.consts.DeviceTypeConst;
import com.rk.helper.event.AddressEvent;
import com.rk.helper.event.ZXINGResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class GatewayAddActivity extends BaseAppCatActivity implements View.OnClickListener {

    @Bind(R.id.tv_name_icon)
    TextView nameIconTv; // 名字图标

    @Bind(R.id.tv_number_icon)
    TextView numberIconTv; // 网关图标

    @Bind(R.id.tv_location_icon)
    TextView locationIconTv;  // 位置图标

    @Bind(R.id.tv_network)
    TextView networkIconTv;  // 网络图标

    @Bind(R.id.tv_sys)
    TextView sysIconTv;  // 扫一扫图标

    @Bind(R.id.et_gateway_name)
    EditText gateWayNameEt;

    @Bind(R.id.et_gateway_number)
    EditText gateWayNumberEt;

    @Bind(R.id.et_gateway_location)
    TextView gateWayLocationEt;

    /**
     * REQUEST_CODE tags the location page request; onActivityResult accepts only results carrying
     * both it and RESULT_CODE, which GatewayListActivity also uses when it returns its result.
     */
    private static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 2000;

    @Override
    protected int initLayout() {
        return R.layout.activity_gateway;
    }

    public static final String EXTRA_MAC = "mac";
    private String mac = "";  // 根据mac 自动填充
    /**
     * Stays -1 until an address is chosen, and the submit check rejects any value of zero or
     * below.
     */
    private int taskId = -1;
    private Subscription rxSubscription;

    @Override
    protected void initView() {
        registerRxBus();
        initToolBar();
        setTooBarBackBtn();
        setOnClick(new int[]{R.id.tv_sure, R.id.ll_location, R.id.tv_sys});
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the text view can be updated directly; this is the second
     * way, beside onActivityResult, that a location and its taskId arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(AddressEvent addressEvent) {
        gateWayLocationEt.setText(addressEvent.address);
        taskId = addressEvent.taskId;
    }

    private void registerRxBus() {
        // The returned subscription is kept so onDestroy can cancel it, and every scan result
        // overwrites the gateway number field.
        rxSubscription = RxBus.getDefault().
                toObserverable(ZXINGResultEvent.class)
                .subscribe(new Subscriber<ZXINGResultEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZXINGResultEvent zxingResultEvent) {
                        gateWayNumberEt.setText(zxingResultEvent.result);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        rxSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // An empty or absent extra leaves the number field as the layout set it.
        mac = getIntent().getStringExtra(EXTRA_MAC);
        if (!TextUtils.isEmpty(mac)) {
            gateWayNumberEt.setText(mac);
        }
        setActionTitle(R.string.add_gateway);
        initTvIcon();
    }

    private void initTvIcon() {
        setIconFontTv(nameIconTv, "\ue674");
        setIconFontTv(numberIconTv, "\ue66f");
        setIconFontTv(locationIconTv, "\ue69d");
        setIconFontTv(networkIconTv, "\ue70b");
        setIconFontTv(sysIconTv, "\ue623");
    }

    @Override
    public void onClick(View v) {
        // tv_sys opens the scanner page without a request code, while ll_location opens the
        // location page with REQUEST_CODE so its result reaches onActivityResult.
        switch (v.getId()) {
            case R.id.tv_sys:
                Navigation.goZXingPage(this, DeviceTypeConst.GATEWAY);
                break;
            case R.id.ll_location:
                Navigation.goLocationPage4Result(this, REQUEST_CODE, 0);
                break;
            case R.id.tv_sure:
                String name = gateWayNameEt.getText().toString().trim();
                // Checks run in the order name, number, address, and the first failure shows its
                // message and returns before any request is built.
                if (!PatternUtils.matchName(name, 15)) {
                    T.showShort(getString(R.string.name_rule));
                    return;
                }
                String mac = gateWayNumberEt.getText().toString().trim();
                if (TextUtils.isEmpty(mac)) {
                    T.showShort(getString(R.string.hint_gateway_number));
                    return;
                }
                if (taskId <= 0) {
                    T.showShort(getString(R.string.please_select_address));
                    return;
                }
                String address = gateWayLocationEt.getText().toString().trim();
                // The progress indicator is hidden in both onNext and onError, and only success
                // closes the screen.
                showProgress();
                JSONObject params = new JSONObject();
                params.put("mac", mac);
                params.put("name", name);
                params.put("remark", address);
                params.put("taskId", taskId);
                ApiService.addGateway(params).subscribe(new Subscriber<Object>() {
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
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            String location = data.getStringExtra("location");
            // The taskId extra is read as a string and converted with TypeTranUtils.str2Int; the
            // location text is applied only when non-empty, while taskId is replaced either way.
            taskId = TypeTranUtils.str2Int(data.getStringExtra("taskId"));
            if (!TextUtils.isEmpty(location)) {
                gateWayLocationEt.setText(location);
            }
        }
    }
}
