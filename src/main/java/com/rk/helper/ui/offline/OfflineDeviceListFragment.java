/*
 * Shows a list of offline devices inside a swipe-to-refresh container, with each row showing a
 * device name and MAC address. initView wires the refresh callbacks and builds mAdapter over
 * dataList. initData refills that same list in place and then notifies the adapter, so it must run
 * after initView has created mAdapter. The refresh and load-next callbacks are empty, so pulling
 * or scrolling to the end reloads nothing.
 */
package com.rk.helper.ui.offline;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;

import com.hb.base.base.BaseFragment;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.R;
import com.rk.helper.model.DeviceModel;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;
import com.rk.helper.widget.autoloadListView.SwipeAutoUtils;
import com.rk.helper.widget.autoloadListView.ZmRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OfflineDeviceListFragment extends BaseFragment {

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.autoload_listview)
    AutoLoadListView mAutoLoadListView;

    /**
     * Handed to the adapter at construction; initData changes this list rather than replacing it.
     */
    private List<DeviceModel> dataList = new ArrayList<>();
    private CommonAdapter<DeviceModel> mAdapter = null;


    @Override
    protected int initLayout() {
        return R.layout.fragment_offline_device_list;
    }

    @Override
    protected void initView() {

        // Both callbacks are empty, so neither a pull nor reaching the end of the list fetches
        // anything.
        SwipeAutoUtils.initRefresh(mSwipeRefresh, mAutoLoadListView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadNext() {

            }
        });

        mAdapter = new CommonAdapter<DeviceModel>(getActivity(), dataList, R.layout.layout_item_offline_device) {
            @Override
            public void convert(ViewHolder helper, DeviceModel item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_mac, item.getMac());
            }
        };
        mAutoLoadListView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {

        // Clearing first means a repeated initData call leaves exactly ten rows instead of
        // stacking duplicates.
        dataList.clear();
        // Builds ten sample devices with ids 0 to 9. The names come from "A10" + i, for example i
        // = 3 gives A103, so they run A100 to A109. All of them share one MAC and type 1.
        for (int i = 0; i < 10; i++) {
            DeviceModel model = new DeviceModel();
            model.setId(i);
            model.setName("A10" + i);
            model.setMac("30:ae:7b:11:22:33");
            model.setType(1);
            dataList.add(model);
        }
        // Tells the adapter that dataList changed so that the rows are redrawn.
        mAdapter.notifyDataSetChanged();
    }
}
