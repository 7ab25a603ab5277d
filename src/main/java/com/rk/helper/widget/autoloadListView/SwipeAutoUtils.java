/*
 * Wires one ZmRefreshListener to both a SwipeRefreshLayout and an AutoLoadListView: pulling down
 * calls onRefresh, and reaching the list end calls onLoadNext. Nothing here calls
 * setRefreshing(false), so stopping the spinner is left to the listener.
 */
package com.rk.helper.widget.autoloadListView;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeAutoUtils {

    /**
     * 下拉调用onRefresh，滑到底部调用onLoadNext
     */
    public static void initRefresh(SwipeRefreshLayout swipeRefreshLayout, AutoLoadListView listView, final ZmRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        listView.setRefreshListener(listener);
    }
}
