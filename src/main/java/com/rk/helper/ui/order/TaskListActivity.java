/*
 * Shows the tasks of one order. The order arrives as a Parcelable intent extra, and its address
 * becomes the screen title. A swipe-refresh list shows task rows, each with an order number and an
 * address. initView sets up the toolbar with a back button and builds mAdapter over dataList;
 * initData then reads the order and fills the list. The refresh, load-next and item-click handlers
 * are all empty.
 */
package com.rk.helper.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.R;
import com.rk.helper.model.OrderModel;
import com.rk.helper.model.TaskModel;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;
import com.rk.helper.widget.autoloadListView.SwipeAutoUtils;
import com.rk.helper.widget.autoloadListView.ZmRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseAppCatActivity {

    /**
     * The intent extra key under which the launcher puts the OrderModel that initData reads.
     */
    public static final String EXTRA_DATA = "data";

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.autoload_listview)
    AutoLoadListView listView;

    private List<TaskModel> dataList = new ArrayList<>();
    private CommonAdapter<TaskModel> mAdapter = null;

    /**
     * Set only in initData; it is read once, for the title.
     */
    private OrderModel orderModel = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        initToolBar();

        // Adds a back button to the toolbar, which relies on initToolBar having run first.
        setTooBarBackBtn();

        SwipeAutoUtils.initRefresh(mRefreshLayout, listView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadNext() {

            }
        });

        // Reuses the order row layout, so a task row shows the same two text fields as an order
        // row.
        mAdapter = new CommonAdapter<TaskModel>(this, dataList, R.layout.layout_item_order) {
            @Override
            public void convert(ViewHolder helper, TaskModel item) {
                helper.setText(R.id.tv_order_num, item.getOrderNum());
                helper.setText(R.id.tv_address, item.getAddrsss());
            }
        };
        listView.setAdapter(mAdapter);

        // Tapping a task does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    protected void initData() {

        // The launching intent must carry an OrderModel under EXTRA_DATA, because the next line
        // dereferences it.
        orderModel = getIntent().getParcelableExtra(EXTRA_DATA);

        setActionTitle(orderModel.getAddrsss());

        httpOrderList();
    }

    private void httpOrderList() {

        // Appends five sample tasks with ids 0 to 4. Their addresses end in 0 to 4, and their
        // numbers run from od123123123430 to od123123123434.
        for (int i = 0; i < 5; i++) {
            TaskModel model = new TaskModel();
            model.setAddrsss("大门" + i);
            model.setOrderNum("od12312312343" + i);
            model.setOrderid(i);
            dataList.add(model);
        }
    }
}
