/*
 * Callbacks that SwipeAutoUtils and AutoLoadListView fire for pull-down refresh and for
 * end-of-list loading.
 */
package com.rk.helper.widget.autoloadListView;

/**
 * 下拉刷新和加载下一页
 */
public interface ZmRefreshListener {
    void onRefresh();

    void onLoadNext();
}
