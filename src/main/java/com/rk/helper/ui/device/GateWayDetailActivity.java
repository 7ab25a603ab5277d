/*
 * Shows one gateway, refreshed from the server, and lets the user rename it, change its location
 * or delete it. initView takes the GatewayModel from the intent, and initData uses it to load the
 * full record by code and fill the views from the reply. A location picked on the location page is
 * written into the location view and may carry a task id that modifyGateway sends. Both save and
 * delete post DeviceRefreshEvent and close the screen on success.
 */
package com.rk.helper.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.utils.T;
import com.hb.base.utils.TypeTranUtils;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.DeviceRefreshEvent;
import com.rk.helper.model.GatewayModel;

import rx.Subscriber;

public class GateWayDetailActivity extends BaseAppCatActivity implements View.OnClickListener {

    @Bind(R.id.tv_mac)
    TextView   macTv;
    @Bind(R.id.tv_name)
    EditText   nameTv;
    @Bind(R.id.tv_soft_version)
    TextView   softVersionTv;
    @Bind(R.id.tv_hard_version)
    TextView   hardVersionTv;
    @Bind(R.id.tv_location)
    TextView   locationTv;
    private static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 2000;
    /**
     * Intent key for the Parcelable GatewayModel passed in by the caller.
     */
    public static final  String    EXTRA_DATA="data";
    /**
     * Starts as the intent's model and is replaced by the server's copy in httpGatewayDetail;
     * delete and save read its code and id.
     */
    private GatewayModel gatewayModel;
    @Override
    protected int initLayout() {
        return R.layout.activity_gateway_detail;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
       // Read here because initData relies on this field to decide whether to load details, so
       // initView must run first.
       gatewayModel =getIntent().getParcelableExtra(EXTRA_DATA);
    }

    @Override
    protected void initData() {
         setActionTitle(getString(R.string.gateway_detail));
         if (gatewayModel !=null){
              httpGatewayDetail();
         }
    }
    /**
     * Stays -1 unless the location page returns a task id; modifyGateway sends it only when it is
     * above 0.
     */
    private int taskId=-1;
    private void httpGatewayDetail() {

        // Loads the gateway by code. On failure, the error message is shown and the screen closes,
        // leaving nothing half-filled.
        ApiService.gatewayDetail(gatewayModel.getCode())
                .subscribe(new Subscriber<GatewayModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showShort(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(GatewayModel model) {
                        // The reply replaces the intent's model, so save and delete use the
                        // server's id and code. A null reply sets the field to null and leaves the
                        // views unchanged, after which save and delete only show the not-exist
                        // message.
                        gatewayModel =model;
                        if ( gatewayModel !=null){
                            macTv.setText( gatewayModel.getMac());
                            nameTv.setText( gatewayModel.getName());
                            locationTv.setText(gatewayModel.getRemark());
                            softVersionTv.setText(gatewayModel.getSoftVersion());
                            hardVersionTv.setText(gatewayModel.getHardVersion());
                        }
                    }
                });
    }

    @Override
    @OnClick({R.id.ll_setting_location,R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // tv_sure opens a delete confirmation, and only its positive button calls
                // httpDeleteGateway.
                MyAlertDialog dialog = new MyAlertDialog(this).builder()
                        .setTitle("确认删除吗？")
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                httpDeleteGateway();
                            }
                        });
                dialog.show();


                break;
            case R.id.ll_setting_location:
                // Opens the location page with third argument 0, where the door lock screen passes
                // 1, and waits for a result under REQUEST_CODE.
                Navigation.goLocationPage4Result(this, REQUEST_CODE,0);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CODE reply to REQUEST_CODE is used; taskId is updated from it even when no
        // location text comes back.
        if (resultCode== RESULT_CODE&&requestCode==REQUEST_CODE){
            String location = data.getStringExtra("location");
            taskId= TypeTranUtils.str2Int(data.getStringExtra("taskId"));
            if (!TextUtils.isEmpty(location)){
                locationTv.setText(location);
            }
        }
    }

    private void httpDeleteGateway() {
        // A null model only shows a message. Otherwise the gateway is deleted by code, with the
        // progress indicator hidden on both outcomes.
        if (gatewayModel ==null){
            T.showShort(getString(R.string.device_is_not_exist));
        }else{
            showProgress();
            JSONObject params = new JSONObject();
            params.put("code",  gatewayModel.getCode());
            ApiService.delGateway(params)
                    .subscribe(new Subscriber<Object>() {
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
                            RxBus.getDefault().post(new DeviceRefreshEvent());
                            T.showShort(getString(R.string.delete_success));
                            finish();
                        }
                    });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_menu, menu);
        MenuItem item = menu.findItem(R.id.action_delete);
        // The delete menu item's action view is reused as a white Save button that calls
        // modifyGateway.
        TextView sureTv = item.getActionView().findViewById(R.id.tv_button);
        sureTv.setTextColor(getResources().getColor(R.color.white));
        sureTv.setTextSize(16);
        sureTv.setText(getString(R.string.save));
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyGateway();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void modifyGateway() {
        if (gatewayModel ==null){
            T.showShort(getString(R.string.device_is_not_exist));
        }else{
            showProgress();
            JSONObject params = new JSONObject();
            params.put("gwId",gatewayModel.getId());
            // With the default -1 or any non-positive value, the taskId key is left out entirely.
            // For example, after a location result with taskId 12 the request carries taskId 12;
            // without one it carries only gwId, code, name and remark.
            if (taskId>0){
                params.put("taskId",taskId);
            }
            params.put("code", gatewayModel.getCode());
            params.put("name", nameTv.getText().toString().trim());
            params.put("remark",  locationTv.getText().toString().trim());

            ApiService.modifyGateway(params)
                    .subscribe(new Subscriber<Object>() {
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
                            RxBus.getDefault().post(new DeviceRefreshEvent());
                            T.showShort(getString(R.string.modify_success));
                            finish();
                        }
                    });
        }

    }
}
