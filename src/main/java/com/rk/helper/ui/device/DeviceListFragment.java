/*
 * Shows one paged list of gateways or door locks. The type is looked up from the fragment's
 * "position" argument through the host DeviceListActivity. initView wires pull-to-refresh,
 * load-more, row rendering, click navigation and a RxBus subscription to DeviceRefreshEvent, and
 * it must have built mAdapter before any response arrives. initData fires the first request. Every
 * request goes through httpGetDataByDeviceType, which sends the shared pageIndex and pageSize and
 * appends the returned page to dataList. A refresh, whether from the swipe or the event, clears
 * dataList and resets pageIndex to 1 first, while load-more only advances pageIndex, so the list
 * grows page by page.
 */
package com.rk.helper.ui.device;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseFragment;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.consts.DeviceTypeConst;
import com.rk.helper.event.DeviceRefreshEvent;
import com.rk.helper.model.GatewayListModel;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.model.LockListModel;
import com.rk.helper.model.LockModel;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;
import com.rk.helper.widget.autoloadListView.LoadingFooter;
import com.rk.helper.widget.autoloadListView.SwipeAutoUtils;
import com.rk.helper.widget.autoloadListView.ZmRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * T stays open because the list holds GatewayModel or LockModel items, which the adapter and click
 * handler tell apart with instanceof; items of any other type get no fields filled and do nothing
 * when clicked.
 */
public class DeviceListFragment<T> extends BaseFragment {
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.autoload_listview)
    AutoLoadListView mAutoListView;
    @Bind(R.id.tv_device_num)
    TextView deviceNumTv;

    /**
     * Shared by the adapter, the click handler and both response handlers; it only grows by
     * appended pages until a refresh clears it.
     */
    private List<T> dataList = new ArrayList<>();
    private CommonAdapter<T> mAdapter = null;

    /**
     * Both are sent with every request; pageIndex is 1-based, so after two load-more calls it is
     * 3, sent with pageSize 10.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Read from the arguments in initData and used only to look up deviceType.
     */
    private int position = 0;
    /**
     * Set in initData; selects which endpoint httpGetDataByDeviceType calls.
     */
    private String deviceType = "";
    /**
     * Kept so onDestroyView can stop refresh events from touching views after they are unbound.
     */
    private Subscription rxSubscription;

    @Override
    protected int initLayout() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void initView() {
        registerRxBus();
        SwipeAutoUtils.initRefresh(mSwipeRefresh, mAutoListView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request keeps the adapter in step with the
                // emptied list, and resetting pageIndex makes the reload start from page 1.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                httpGetDataByDeviceType();
            }

            @Override
            public void onLoadNext() {
                // Only advances the page; the response is appended, so nothing is cleared here.
                pageIndex++;
                httpGetDataByDeviceType();
            }
        });
        // Rows are filled by item class, each with its own icon glyph and name, status, mac,
        // software and hardware version.
        mAdapter = new CommonAdapter<T>(getActivity(), dataList, R.layout.layout_item_device) {
            @Override
            public void convert(ViewHolder helper, T item) {
                TextView iconTv = (TextView) helper.getView(R.id.tv_icon);
                TextView nameTv = (TextView) helper.getView(R.id.tv_name);
                TextView statusTv = (TextView) helper.getView(R.id.tv_offline_status);
                TextView macTv = (TextView) helper.getView(R.id.tv_mac);
                TextView versionTv = (TextView) helper.getView(R.id.tv_version);
                TextView modelTv = (TextView) helper.getView(R.id.tv_model);
                if (item instanceof GatewayModel) {
                    GatewayModel model = (GatewayModel) item;
                    setIconFontTv(iconTv, "\ue6a2");
                    nameTv.setText(model.getName());
                    statusTv.setText(model.getOnline());
                    macTv.setText(model.getMac());
                    versionTv.setText(model.getSoftVersion());
                    modelTv.setText(model.getHardVersion());
                } else if (item instanceof LockModel) {
                    LockModel model = (LockModel) item;
                    setIconFontTv(iconTv, "\ue6c0");
                    nameTv.setText(model.getName());
                    statusTv.setText(model.getOnlineText());
                    macTv.setText(model.getMac());
                    versionTv.setText(model.getSoftVersion());
                    modelTv.setText(model.getHardVersion());
                    // Only the lock branch shows the battery block and its percentage text, so a
                    // battery of 85 displays as 85%.
                    helper.getView(R.id.ll_battery).setVisibility(View.VISIBLE);
                    TextView batteryIcon = (TextView) helper.getView(R.id.tv_battery_icon);
                    setIconFontTv(batteryIcon, "\ue685");
                    TextView batteryNumber = (TextView) helper.getView(R.id.tv_battery_number);
                    batteryNumber.setText(model.getBattery()+"%");
                }
            }
        };
        mAutoListView.setAdapter(mAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gateways open the gateway page and locks the password page, each receiving the
                // clicked model.
                T item = dataList.get(position);
                if (item instanceof GatewayModel) {
                    Navigation.goGateWayPage(getActivity(), (GatewayModel) item);
                } else if (item instanceof LockModel) {
                    Navigation.goPasswordPage(getActivity(), (LockModel) item);
                }
            }
        });
    }

    private void registerRxBus() {
        rxSubscription = RxBus.getDefault()
                .toObserverable(DeviceRefreshEvent.class)
                .subscribe(new Subscriber<DeviceRefreshEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceRefreshEvent deviceRefreshEvent) {
                        // Same reset as a swipe refresh: clear, notify, back to page 1, then
                        // request.
                        dataList.clear();
                        mAdapter.notifyDataSetChanged();
                        pageIndex = 1;
                        httpGetDataByDeviceType();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops DeviceRefreshEvent from reaching views that are about to be unbound.
        rxSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Needs a "position" argument and a DeviceListActivity host; the cast fails under any
        // other activity.
        position = getArguments().getInt("position");
        deviceType = ((DeviceListActivity)getActivity()).getTypeByPosition(position);
        httpGetDataByDeviceType();
    }

    private void httpGetDataByDeviceType() {
        // UNKNOWN and any unmatched type send no request, so the list stays as it is.
        switch (deviceType) {
            case DeviceTypeConst.UNKNOWN:

                break;
            case DeviceTypeConst.GATEWAY:
                httpGetGatewayList();
                break;
            case DeviceTypeConst.DOOR_LOCK:
                httpGetLockList();
                break;
        }
    }

    private void httpGetLockList() {
        // Progress is shown per request and hidden in both onNext and onError; the swipe spinner
        // is stopped on both paths as well.
        showProgress();
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        ApiService.lockList(params).subscribe(new Subscriber<LockListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure nothing is appended and pageIndex keeps its value; only the progress
                // and the spinner are stopped.
                hideProgress();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onNext(LockListModel model) {
                hideProgress();
                // The label shows the server's total count, not the number of items loaded so far.
                deviceNumTv.setText("设备总数："+model.getTotalCount());
                dataList.addAll(model.getData());
                mAdapter.notifyDataSetChanged();
                //判断是否数据加载完毕
                if (dataList.size() >= model.getTotalCount()) {
                    // Reached when dataList.size() is at least totalCount, e.g. three pages of 10
                    // against a total of 30; Idle in the other branch leaves the footer ready for
                    // the next onLoadNext.
                    mAutoListView.setState(LoadingFooter.State.TheEnd);
                } else {
                    mAutoListView.setState(LoadingFooter.State.Idle);
                }
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as httpGetLockList, but against the gateway endpoint and GatewayListModel, so any
     * change to paging or end detection has to be made in both.
     */
    private void httpGetGatewayList() {
        showProgress();
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        ApiService.gatewayList(params).subscribe(new Subscriber<GatewayListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onNext(GatewayListModel model) {
                hideProgress();
                deviceNumTv.setText("设备总数："+model.getTotalCount());
                dataList.addAll(model.getData());
                mAdapter.notifyDataSetChanged();
                //判断是否数据加载完毕
                if (dataList.size() >= model.getTotalCount()) {
                    // With totalCount 25, two pages (20 items) keep the footer Idle, and the third
                    // page of 5 brings the size to 25 and sets TheEnd.
                    mAutoListView.setState(LoadingFooter.State.TheEnd);
                } else {
                    mAutoListView.setState(LoadingFooter.State.Idle);
                }
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }
}
