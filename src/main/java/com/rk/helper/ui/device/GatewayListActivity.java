/*
 * Shows a paged list of gateways fetched through ApiService.gatewayList and returns the tapped
 * gateway's mac to the caller as the activity result. A pull refresh clears the list and reloads
 * from page one, while reaching the list end requests the next page. Each response is appended to
 * dataList, which the adapter displays. An AddressEvent on EventBus closes the screen, and the
 * registration made in initView is removed in onDestroy.
 */
package com.rk.helper.ui.device;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.AddressEvent;
import com.rk.helper.model.GatewayListModel;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;
import com.rk.helper.widget.autoloadListView.LoadingFooter;
import com.rk.helper.widget.autoloadListView.SwipeAutoUtils;
import com.rk.helper.widget.autoloadListView.ZmRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class GatewayListActivity extends BaseAppCatActivity {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.autoload_listview)
    AutoLoadListView mAutoListView;

    /**
     * Assigned in initListView; the refresh callbacks and the request's onNext call
     * notifyDataSetChanged on it, so they rely on that having run.
     */
    private CommonAdapter<GatewayModel> mAdapter = null;
    private List<GatewayModel> dataList = new ArrayList<>();
    /**
     * One-based page number; it moves forward with each load-next and is reset to 1 by refresh.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected int initLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        EventBus.getDefault().register(this);
        SwipeAutoUtils.initRefresh(mSwipeLayout, mAutoListView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means the next response replaces the old rows rather than being
                // appended after them.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                httpGetGatewayList();
            }

            @Override
            public void onLoadNext() {
                ++pageIndex;
                httpGetGatewayList();
            }
        });
        initListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(AddressEvent addressEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        setActionTitle(getString(R.string.gateway_select));
        httpGetGatewayList();
    }

    private void httpGetGatewayList() {
        showProgress();
        JSONObject params = new JSONObject();
        // The request always sends the current pageIndex and pageSize, so callers adjust pageIndex
        // before calling.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        ApiService.gatewayList(params).subscribe(new Subscriber<GatewayListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                // On failure only the progress indicator and the refresh spinner are stopped; the
                // footer state is left unchanged.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onNext(GatewayListModel model) {
                hideProgress();
                dataList.addAll(model.getData());
                mAdapter.notifyDataSetChanged();
                // Paging ends once the rows held reach the server's total; with totalCount 23 and
                // pageSize 10, pages 1 and 2 give 20 rows and leave the footer Idle, and page 3
                // adds 3 rows, making 23 and switching it to TheEnd.
                if (dataList.size() >= model.getTotalCount()) {
                    mAutoListView.setState(LoadingFooter.State.TheEnd);
                } else {
                    mAutoListView.setState(LoadingFooter.State.Idle);
                }
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mAdapter = new CommonAdapter<GatewayModel>(this, dataList, R.layout.item_gateway_select) {
            @Override
            public void convert(ViewHolder helper, GatewayModel item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_mac, item.getMac());
                helper.setText(R.id.tv_status, item.getOnline());
            }
        };
        mAutoListView.setAdapter(mAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen gateway's mac goes back under the key gateway, with the result code
                // taken from GatewayAddActivity.
                GatewayModel model = dataList.get(position);
                Intent intent = new Intent();
                intent.putExtra("gateway", model.getMac());
                setResult(GatewayAddActivity.RESULT_CODE, intent);
                finish();
            }
        });
    }
}
