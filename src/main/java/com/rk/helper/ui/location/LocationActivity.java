/*
 * Shows a paged list of install addresses fetched through ApiService and returns the row the user
 * taps to the caller as an activity result. A swipe-to-refresh, auto-load-more list drives
 * pageIndex: refresh clears dataList and restarts at page 1, load-next advances one page, and
 * every response is appended to the same dataList the adapter renders. The toolbar button opens
 * the search screen with the same fromType. Any AddressEvent posted on EventBus, which the search
 * screen posts on a pick, closes this screen too.
 */
package com.rk.helper.ui.location;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.AddressEvent;
import com.rk.helper.model.AddressModel;
import com.rk.helper.model.InstallAddressModel;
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

public class LocationActivity extends BaseAppCatActivity {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.autoload_listview)
    AutoLoadListView mAutoListView;

    /**
     * The adapter and this screen share dataList, which is only cleared or appended to in place
     * and never reassigned, so the adapter always renders the current rows after a notify.
     */
    private CommonAdapter<AddressModel> mAdapter = null;
    private List<AddressModel> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as pageIndex; it is reset to 1 on refresh and incremented before
     * each load-more request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Read from the launching intent's "fromType" extra. Above 0 it is sent as unbindedDevice and
     * passed on to the search screen; the default 0 sends no such filter.
     */
    private int fromType = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        // Paired with the unregister in onDestroy; without this registration onEventMessage never
        // runs.
        EventBus.getDefault().register(this);
        //初始化页面刷新和加载更多事件
        SwipeAutoUtils.initRefresh(mSwipeLayout, mAutoListView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request empties the visible list at once, so
                // page 1 is not appended after stale rows.
                dataList.clear();
                mAdapter.notifyDataSetChanged();
                pageIndex = 1;
                httpGetAddressList();
            }

            @Override
            public void onLoadNext() {
                pageIndex++;
                httpGetAddressList();
            }
        });

        initListView();

        fromType = getIntent().getIntExtra("fromType", 0);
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
        setActionTitle(getString(R.string.install_location));
        httpGetAddressList();
    }

    /**
     * Builds the request from the current pageIndex and pageSize, so callers set pageIndex first.
     * Results are appended rather than replacing the list, so a fresh load needs dataList cleared
     * beforehand, as onRefresh does.
     */
    private void httpGetAddressList() {
        showProgress();
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        if (fromType > 0) {
            params.put("unbindedDevice", fromType);
        }
        ApiService.getInstallAddressList(params).subscribe(new Subscriber<InstallAddressModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                // Stops the refresh spinner; pageIndex and dataList are left as they were.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onNext(InstallAddressModel addressModels) {
                hideProgress();
                dataList.addAll(addressModels.getData());
                mAdapter.notifyDataSetChanged();
                // With totalCount 23 and pageSize 10, sizes 10 and 20 leave the footer Idle so
                // more can load, and size 23 sets TheEnd. A total of 0 sets TheEnd even when the
                // list is empty.
                if (dataList.size() >= addressModels.getTotalCount()) {
                    mAutoListView.setState(LoadingFooter.State.TheEnd);
                } else {
                    mAutoListView.setState(LoadingFooter.State.Idle);
                }
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    private void initListView() {
        mAdapter = new CommonAdapter<AddressModel>(this, dataList, R.layout.item_location) {
            @Override
            public void convert(ViewHolder helper, AddressModel item) {
                helper.setText(R.id.tv_name, item.getOrderAddressRoom());
            }
        };
        mAutoListView.setAdapter(mAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into dataList, the same list the adapter
                // renders.
                AddressModel item = dataList.get(position);
                Intent intent = new Intent();
                // The caller receives the room text under "location" and the task id converted to
                // a String under "taskId", with result code 2000.
                intent.putExtra("location", item.getOrderAddressRoom());
                intent.putExtra("taskId", String.valueOf(item.getTaskId()));
                setResult(2000, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //adds item to action bar
        getMenuInflater().inflate(R.menu.message_menu, menu);
        //Locate the MenuItem whose action view holds the button
        MenuItem item = menu.findItem(R.id.action_delete);
        // The action view of the action_delete item is reused as a text button, so this menu must
        // give that item an action view containing tv_button.
        TextView sureTv = item.getActionView().findViewById(R.id.tv_button);
        sureTv.setTextColor(getResources().getColor(R.color.white));
        sureTv.setTextSize(18);
        setIconFontTv(sureTv, "\ue67a");
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding fromType lets the search apply the same unbindedDevice filter.
                Navigation.goLocationSearchPage(LocationActivity.this, fromType);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
