/*
 * Searches install addresses by the text typed into contentEt and hands the picked address to
 * other screens through an AddressEvent on EventBus. Nothing loads when the screen opens. The
 * toolbar button starts a search once there is text, and the same paged refresh and load-more flow
 * as the location list then appends pages to dataList. Typing switches that button between a
 * cancel label, which closes the screen, and the label set through setIconFontTv. Picking a row
 * posts the event and finishes.
 */
package com.rk.helper.ui.location;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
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

import rx.Subscriber;

public class LocationSearchActivity extends BaseAppCatActivity {

    @Bind(R.id.et_content)
    EditText contentEt;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.autoload_listview)
    AutoLoadListView mAutoListView;

    private CommonAdapter<AddressModel> mAdapter = null;
    private List<AddressModel> dataList = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 10;

    private int fromType = 0;

    /**
     * Toolbar button shared by the menu setup and the text watcher.
     */
    private TextView sureTv;

    @Override
    protected int initLayout() {
        return R.layout.activity_location_search;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();

        //初始化页面刷新和加载更多事件
        SwipeAutoUtils.initRefresh(mSwipeLayout, mAutoListView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-sends whatever text contentEt holds at that
                // moment, including empty text.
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

        // sureTv is assigned only in onCreateOptionsMenu. Text restored before the menu is built
        // leaves the button as that method sets it.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sureTv == null) {
                    return;
                }
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    sureTv.setTextSize(18);
                    setIconFontTv(sureTv, "\ue67a");
                } else {
                    sureTv.setTextSize(16);
                    sureTv.setText(getString(R.string.cancel));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Read from the launching intent; above 0 it adds the unbindedDevice filter to every
        // request.
        fromType = getIntent().getIntExtra("fromType", 0);
    }

    @Override
    protected void initData() {
        // Unlike the location list, no request is made here, so rows appear only after a search,
        // refresh or load-more.
        setActionTitle(getString(R.string.install_location));
    }

    private void httpGetAddressList() {
        showProgress();
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // The query is trimmed, so text made only of spaces is sent as an empty address.
        params.put("address", contentEt.getText().toString().trim());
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
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onNext(InstallAddressModel addressModels) {
                hideProgress();
                // Pages are appended, so a new search relies on the button handler or refresh
                // clearing dataList first.
                dataList.addAll(addressModels.getData());
                mAdapter.notifyDataSetChanged();

                // Uses the same end check as the location list: once the rows held reach
                // getTotalCount, the footer stops offering more pages.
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
        mAdapter = new CommonAdapter<AddressModel>(this, dataList,R.layout.item_location) {
            @Override
            public void convert(ViewHolder helper, AddressModel item) {
                helper.setText(R.id.tv_name, item.getOrderAddressRoom());
            }
        };
        mAutoListView.setAdapter(mAdapter);
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressModel item = dataList.get(position);
                // The event carries the room text and task id. A LocationActivity that is still
                // registered finishes on receiving it, so a pick can close both screens.
                EventBus.getDefault().post(new AddressEvent(item.getOrderAddressRoom(), item.getTaskId()));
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
        // Kept in a field so the text watcher can switch the label later.
        sureTv = item.getActionView().findViewById(R.id.tv_button);
        sureTv.setTextColor(getResources().getColor(R.color.white));
        sureTv.setTextSize(16);
        sureTv.setText(getString(R.string.cancel));
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same trimmed test as the request. Blank input closes the screen;
                // otherwise the list restarts at page 1 for the new query, and the adapter is
                // redrawn when onNext notifies it.
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    finish();
                } else {
                    dataList.clear();
                    pageIndex = 1;
                    httpGetAddressList();
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
