/*
 * Home screen. initView subscribes to MSGEvent on the RxBus, sets up the toolbar so its back
 * button opens MineActivity, puts icon-font glyphs on the labels and makes each tile's height a
 * third of the window width. The options menu adds a button that opens DeviceTypeSelectActivity,
 * and the tiles route through onClick, where only the scan and device-list entries navigate. Each
 * onResume asks LoginHelper whether an update check is due and, if so, calls the update endpoint.
 * The RxBus subscription lasts until onDestroy.
 */
package com.rk.helper.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.utils.T;
import com.hb.base.utils.WindowManagerUtils;
import com.hb.base.utils.common.PackageUtils;
import com.hb.update.UpdateManager;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.MSGEvent;
import com.rk.helper.model.UpdateModel;
import com.rk.helper.ui.device.DeviceListActivity;
import com.rk.helper.ui.device.DeviceTypeSelectActivity;
import com.rk.helper.ui.mine.MineActivity;
import com.rk.helper.utils.LoginHelper;

import rx.Subscriber;
import rx.Subscription;

public class MainActivity extends BaseAppCatActivity implements View.OnClickListener{


    @Bind(R.id.tv_sys)
    TextView sysTv;
    @Bind(R.id.ll_accept)
    LinearLayout acceptLL;
    @Bind(R.id.ll_device_list)
    LinearLayout deviceListLL;
    @Bind(R.id.ll_offline)
    LinearLayout offlineLL;
    @Bind(R.id.ll_order)
    LinearLayout orderLL;
    @Bind(R.id.ll_room)
    LinearLayout roomLL;
    @Bind(R.id.tv_room)
    TextView roomTv;
    @Bind(R.id.tv_offline)
    TextView offlineTv;
    @Bind(R.id.tv_device_list)
    TextView deviceListTv;
    @Bind(R.id.tv_order)
    TextView orderTv;
    @Bind(R.id.tv_accept)
    TextView acceptTv;
    /**
     * Set in registerRxBus during initView and released in onDestroy; onDestroy calls unsubscribe
     * on it directly, so initView must have run first.
     */
    private Subscription rxSubscription;
    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        registerRxBus();
        initToolBar();
        setTooBarBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MineActivity.class);
                startActivity(intent);
            }
        });
        initIconFont();
        setLLHeight(acceptLL,deviceListLL,offlineLL,orderLL,roomLL);


    }

    private void registerRxBus(){
        // toObserverable filters the bus by MSGEvent type, so no other event class reaches this
        // subscriber. onError is empty, so an error ends the subscription without showing
        // anything.
        rxSubscription = RxBus.getDefault().toObserverable(MSGEvent.class).subscribe(new Subscriber<MSGEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MSGEvent msgEvent) {

              T.showShort(msgEvent.msg);
            }
        });
    }

    private void initIconFont (){
        // Each string is a private-use code point drawn by the icon font that setIconFontTv
        // applies; which picture each one shows depends on that font.
        setIconFontTv(sysTv,"\ue623");

        setIconFontTv(roomTv,"\ue606");
        setIconFontTv(offlineTv,"\ue634");
        setIconFontTv(deviceListTv,"\ue60a");
        setIconFontTv(orderTv,"\ue61d");
        setIconFontTv(acceptTv,"\ue624");

    }

    /**
     * Each tile's height is the window width divided by 3. For example, a 1080 px window gives 360
     * px, and integer division drops the remainder, so 1081 px also gives 360.
     */
    private void setLLHeight(LinearLayout... lls){
        if(lls != null){
            int width = WindowManagerUtils.getWindowWidth(this);
            for(LinearLayout ll:lls){
                // The cast requires each tile's parent to be a LinearLayout, because a view's
                // LayoutParams type comes from its parent; any other parent would throw
                // ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll.getLayoutParams();
                params.height = width /3;
                ll.setLayoutParams(params);
            }
        }

    }

    @Override
    protected void initData() {
        setActionTitle(R.string.app_device_name);
    }



    /**
     * Acts only when the server's code is above the installed one. With 12 installed and 13 from
     * the server, an UpdateManager is built with the file; if checkAppUpdate(13) returns true, a
     * notice dialog gets !isCompatible and a button handler, and otherwise next runs at once. A
     * server code of 12 or lower, or any error, does nothing.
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

            }

            @Override
            public void onNext(final UpdateModel updateModel) {
                if (updateModel.getCode() > PackageUtils.getCurrentVersionCode(MainActivity.this)) {
                    UpdateManager updateManager = new UpdateManager(MainActivity.this, getSupportFragmentManager(), updateModel.getFile());
                    if (updateManager.checkAppUpdate(updateModel.getCode())) {
                        updateManager.showNoticeDialog2(!updateModel.isCompatible(), updateModel.getNote(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The ignore time is stored before next runs, so it is saved even
                                // when next finishes the activity.
                                LoginHelper.saveIgnoreUpdateTime(MainActivity.this);
                                next(updateModel.isCompatible());
                            }
                        });
                    } else {
                        next(updateModel.isCompatible());
                    }
                }

            }
        });
    }

    private void next(boolean isCompatible) {
        if (isCompatible) {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.message_menu,menu);

        // getActionView() is non-null only when the menu resource gives this item an action
        // layout; without one, this line throws NullPointerException.
        MenuItem addMenu = menu.findItem(R.id.action_delete);

        TextView addTv = addMenu.getActionView().findViewById(R.id.tv_button);
        addTv.setTextColor(getResources().getColor(R.color.white));
        // With no unit given, setTextSize treats 18 as scaled pixels.
        addTv.setTextSize(18);
        setIconFontTv(addTv,"\ue602");

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.goPage(MainActivity.this, DeviceTypeSelectActivity.class);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The binder attaches its listeners to these six ids. The accept, order, offline and room
     * tiles fall through to a single toast of R.string.expect, and any other id reaches default
     * and does nothing.
     */
    @OnClick({R.id.tv_sys,R.id.ll_accept,R.id.ll_device_list,R.id.ll_offline,R.id.ll_order,R.id.ll_room})
    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.tv_sys:
                Navigation.goZXingPage(MainActivity.this,"home");
                break;
            case R.id.ll_device_list:// 基础信息
                Navigation.goPage(MainActivity.this,DeviceListActivity.class);
                break;
            case R.id.ll_accept:// 服务信息
            case R.id.ll_order:
            case R.id.ll_offline:
            case R.id.ll_room:
                T.showShort(getString(R.string.expect));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops toasts for a destroyed activity and drops the
        // bus's hold on the anonymous subscriber, which references this activity.
        rxSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another page, so the check repeats
        // whenever LoginHelper reports one is due.
        if (LoginHelper.isNeedUpdate(this)){
            checkVersion();
        }
    }
}
