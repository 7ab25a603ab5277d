/*
 * Lists orders in a swipe-refresh container, with each row showing an order number and an address,
 * and opens the task page for a tapped order. initView builds mAdapter over dataList and wires the
 * click handler. initData sets the title and fills dataList with sample orders, so it needs
 * mAdapter from initView. dataList is shared by the adapter and the click handler, so a row
 * position indexes straight into it. The refresh and load-next callbacks are empty.
 */
package com.rk.helper.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.hb.base.base.BaseFragment;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.model.OrderModel;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;
import com.rk.helper.widget.autoloadListView.SwipeAutoUtils;
import com.rk.helper.widget.autoloadListView.ZmRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {


    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.autoload_listview)
    AutoLoadListView listView;

    /**
     * Read by both the adapter and the item-click handler, so the rows and the click lookups see
     * the same orders.
     */
    private List<OrderModel> dataList = new ArrayList<>();
    private CommonAdapter<OrderModel> mAdapter = null;


    @Override
    protected int initLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {

        SwipeAutoUtils.initRefresh(mRefreshLayout, listView, new ZmRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadNext() {

            }
        });

        mAdapter = new CommonAdapter<OrderModel>(getActivity(), dataList, R.layout.layout_item_order) {
            @Override
            public void convert(ViewHolder helper, OrderModel item) {
                helper.setText(R.id.tv_order_num, item.getOrderNum());
                helper.setText(R.id.tv_address, item.getAddrsss());
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into dataList, and that order
                // is passed to the task page.
                Navigation.goTaskPage(getActivity(), dataList.get(position));
            }
        });

    }

    @Override
    protected void initData() {
        // Sets the title before loading, so it shows even while the list is empty.
        setActionTitle(getString(R.string.title_order));
        httpOrderList();
    }

    private void httpOrderList() {

        // Nothing is cleared first, so every call appends ten more orders. The numbers run from
        // od123123123430 to od123123123439, and the ids run from 0 to 9.
        for (int i = 0; i < 10; i++) {
            OrderModel model = new OrderModel();
            model.setAddrsss("示例公司");
            model.setOrderNum("od12312312343" + i);
            model.setOrderid(i);
            dataList.add(model);
        }
        // Tells the adapter to redraw the list after the new rows are appended.
        mAdapter.notifyDataSetChanged();
    }
}
