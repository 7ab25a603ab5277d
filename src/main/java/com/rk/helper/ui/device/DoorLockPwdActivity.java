/*
 * Shows a door lock passed in through the intent and lets the installer send a random test
 * password to it, rename it, change its location, mark installation finished or delete it.
 * initData fills the views from the LockModel, picks which action buttons show from the task
 * status, and fetches a grant id that httpGetTestPassword later requires. A location chosen on the
 * location page comes back through onActivityResult and updates both the shown location and
 * taskId. The save action in the options menu then sends these with the name. A successful delete
 * or save posts DeviceRefreshEvent and closes the screen, and any InstallFinishEvent on the bus
 * also closes it.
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
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.DeviceRefreshEvent;
import com.rk.helper.event.InstallFinishEvent;
import com.rk.helper.model.LockModel;
import com.rk.helper.utils.RandomUtils;
import com.hb.dialog.myDialog.MyAlertDialog;

import rx.Subscriber;
import rx.Subscription;

public class DoorLockPwdActivity extends BaseAppCatActivity implements View.OnClickListener {
    /**
     * Intent key under which the caller passes the Parcelable LockModel.
     */
    public static final String EXTRA_DATA = "data";
    @Bind(R.id.tv_name)
    EditText   nameTv;
    @Bind(R.id.tv_type)
    TextView   typeTv;
    @Bind(R.id.tv_mac)
    TextView   macTv;
    @Bind(R.id.tv_status)
    TextView   statusTv;
    @Bind(R.id.tv_soft_version)
    TextView   softVersionTv;
    @Bind(R.id.tv_hard_version)
    TextView   hardVersionTv;
    @Bind(R.id.tv_grant_id)
    TextView   grantIdTv;
    @Bind(R.id.et_test_pwd)
    EditText   testPwdEt;
    @Bind(R.id.tv_gateway_mac)
    TextView   gatewayMacTv;
    @Bind(R.id.tv_location)
    TextView   locationTv;
    @Bind(R.id.tv_finish)
    TextView   finishTv;
    @Bind(R.id.tv_send)
    TextView   sendTv;
    @Bind(R.id.tv_delete)
    TextView   deleteTv;
    /**
     * Set in initData from the intent extra; each later request reads the lock's code or id from
     * it.
     */
    private LockModel model;
    /**
     * REQUEST_CODE tags the location-page request and RESULT_CODE is the only result code
     * onActivityResult accepts; both must match for the returned location to be used.
     */
    private static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 2000;
    /**
     * Starts at -1, is replaced by the model's task id in initData and later by any task id the
     * location page returns, and is sent unchanged by httpModifyDoorLock.
     */
    private int taskId=-1;
    private Subscription rxSubscription;

    @Override
    protected int initLayout() {
        return R.layout.activity_door_lock_pwd;
    }

    @Override
    protected void initView() {
        // The bus subscription is made here so that an InstallFinishEvent posted while this screen
        // is open closes it.
        registerRxBus();
        initToolBar();
        setTooBarBackBtn();
    }

    private void registerRxBus() {
        rxSubscription = RxBus.getDefault().toObserverable(InstallFinishEvent.class)
                .subscribe(new Subscriber<InstallFinishEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(InstallFinishEvent installFinishEvent) {
                        // Any InstallFinishEvent closes this screen, whichever lock the event
                        // concerns.
                        finish();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription so later events no longer call into the finished activity.
        rxSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // If the extra is missing, nothing is filled in and no grant id is requested.
        model = getIntent().getParcelableExtra(EXTRA_DATA);
        if (model != null) {
            setActionTitle(getString(R.string.device_test_pwd));
            nameTv.setText(model.getName());
            typeTv.setText(model.getDeviceTypeName());
            macTv.setText(model.getMac());
            statusTv.setText(model.getOnlineText());
            locationTv.setText(model.getRemark());
            gatewayMacTv.setText(model.getGatewayMac());
            softVersionTv.setText(model.getSoftVersion());
            hardVersionTv.setText(model.getHardVersion());

            // Status 0, 1 or 2 shows finish, send and delete; 3 keeps only delete; 4 hides all
            // three; any other value leaves the visibility set in the layout.
            switch (model.getTaskStatus()) {
                case 0:
                case 1:
                case 2:
                    finishTv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    finishTv.setVisibility(View.GONE);
                    sendTv.setVisibility(View.GONE);
                    deleteTv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    finishTv.setVisibility(View.GONE);
                    sendTv.setVisibility(View.GONE);
                    deleteTv.setVisibility(View.GONE);
                    break;
            }

            // Seeding taskId from the model lets a save without a new location still send the
            // lock's current task.
            taskId=model.getTaskId();

            // The grant id is requested now because httpGetTestPassword refuses to send until it
            // appears in grantIdTv.
            httpGetPasswordId();
        }
    }

    /**
     * Asks the server for a grant id for this lock's code with authType 5 and writes the number
     * into grantIdTv. A failure is ignored, which leaves the field as it was.
     */
    private void httpGetPasswordId() {
        JSONObject params = new JSONObject();
        params.put("authType", 5);
        params.put("code", model.getCode());
        ApiService.getGrantId(params).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final Integer o) {
                // The text update goes through runOnUiThread so it runs on the main thread,
                // whichever thread delivers onNext.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        grantIdTv.setText(String.valueOf(o));
                    }
                });
            }
        });
    }

    private void httpGetTestPassword() {
        // The grant id is read back from the view rather than from a field, so httpGetPasswordId
        // must have filled it before the send button works.
        String grantId=grantIdTv.getText().toString().trim();
        if (TextUtils.isEmpty(grantId)){
            T.showShort("请先获取授权码");
            return;
        }
        // The password comes from RandomUtils.randomSixNum and is kept final so the success dialog
        // shows exactly the value that was sent.
        final String password=String.valueOf(RandomUtils.randomSixNum());
        showProgress();
        JSONObject params = new JSONObject();
        // The request pairs the new password with the grant id, authType 5 and the lock's device
        // id. The progress indicator shown above is hidden on both success and error.
        params.put("authPass", password);
        params.put("authPassID", grantId);
        params.put("authType", 5);
        params.put("deviceId", model.getId());
        ApiService.lockPwd(params).subscribe(new Subscriber<Object>() {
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
                T.showShort("密码下发成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message places the password inside a font tag with colour ff5800;
                        // how the tag is displayed depends on MyAlertDialog's setMsg.
                        String content="测试密码为：<font size=\"16\" color=\"#ff5800\">"+password+"</font>";
                        // setCancelable(false) and setCanceledOnTouchOutside(false) stop back
                        // presses and outside touches from closing the dialog; the positive
                        // button's handler adds no action of its own.
                        MyAlertDialog dialog = new MyAlertDialog(DoorLockPwdActivity.this).builder()
                                .setTitle("密码下发成功")
                                        .setMsg(content)
                                        .setCancelable(false)
                                        .setCanceledOnTouchOutside(false)
                                        .setPositiveButton("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                        dialog.show();
                    }
                });
            }
        });
    }

    @Override
    @OnClick({R.id.ll_location, R.id.tv_send, R.id.tv_finish, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:
                // Picking a location is allowed only while the task status is below 3, which among
                // the handled statuses means 0, 1 and 2, the same states that show send and
                // finish.
                if(model.getTaskStatus()<3){
                    Navigation.goLocationPage4Result(this, REQUEST_CODE,1);
                }
                break;
            // The whole model is handed to the picture upload page, and this screen stays open
            // until an InstallFinishEvent arrives or the user leaves it.
            case R.id.tv_finish:
                //安装完毕
                Navigation.goPicUploadPage(this, model);
                break;
            case R.id.tv_send:
                httpGetTestPassword();
                break;
            case R.id.tv_delete:
                // Deletion runs only from the dialog's positive button; the negative button's
                // handler adds no action.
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
                                httpDeleteDoorLock();
                            }
                        });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_CODE, the location page returns the chosen location and a task id as
        // strings. taskId is replaced even when the location is empty, while the shown location
        // changes only for a non-empty value.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            String location = data.getStringExtra("location");
            taskId= TypeTranUtils.str2Int(data.getStringExtra("taskId"));
            if (!TextUtils.isEmpty(location)) {
                locationTv.setText(location);
            }
        }
    }
    private void httpDeleteDoorLock() {

        if (model == null) {
            T.showShort(getString(R.string.device_is_not_exist));
        }
        // Deletes by the lock's code. On success it posts a DeviceRefreshEvent for bus subscribers
        // and closes the screen; a failure is ignored.
        JSONObject params = new JSONObject();
        params.put("code", model.getCode());
        ApiService.delLock(params)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {
                        T.showShort(getString(R.string.delete_success));
                        RxBus.getDefault().post(new DeviceRefreshEvent());
                        finish();
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For task status 4 nothing is inflated, so there is no save action, matching the hidden
        // buttons in initData. For any other status, the delete menu item's action view is reused
        // as a white Save button.
        if (model.getTaskStatus()==4){

        }else{
            getMenuInflater().inflate(R.menu.message_menu, menu);
            MenuItem item = menu.findItem(R.id.action_delete);
            TextView sureTv = item.getActionView().findViewById(R.id.tv_button);
            sureTv.setTextColor(getResources().getColor(R.color.white));
            sureTv.setTextSize(16);
            sureTv.setText(getString(R.string.save));
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    httpModifyDoorLock();
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Saves the trimmed name, the shown location text as remark, the lock's code and id, and the
     * current taskId. That task id comes from the model or from the last location result.
     */
    private void httpModifyDoorLock() {
        showProgress();
        JSONObject params = new JSONObject();
        params.put("code", model.getCode());
        params.put("devId", model.getId());
        params.put("taskId",  taskId);
        params.put("name", nameTv.getText().toString().trim());
        params.put("remark", locationTv.getText().toString().trim());
        ApiService.modifyLock(params)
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
                        // On success the device list refresh event is posted before the screen
                        // closes; on error only the progress indicator is hidden and the screen
                        // stays open.
                        hideProgress();
                        RxBus.getDefault().post(new DeviceRefreshEvent());
                        T.showShort(getString(R.string.modify_success));
                        finish();
                    }
                });
    }
}
