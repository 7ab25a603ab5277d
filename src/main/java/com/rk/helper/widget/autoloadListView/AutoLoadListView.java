/*
 * A ListView that asks for the next page when it is scrolled to its end. It adds a LoadingFooter
 * as a non-selectable footer. onScroll calls the listener only while the footer is Idle, and it
 * switches the footer to Loading first. Later scroll events therefore do nothing until the caller
 * sets the state back to Idle, or to TheEnd once all rows are loaded.
 */
package com.rk.helper.widget.autoloadListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到最后一行且处于Idle时加载下一页
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

    private LoadingFooter mLoadingFooter;
    private ZmRefreshListener mListener;

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingFooter = new LoadingFooter(context);
        // Null data and isSelectable false keep the footer from being clicked or selected like a
        // row.
        addFooterView(mLoadingFooter.getView(), null, false);
        setOnScrollListener(this);
    }

    public void setRefreshListener(ZmRefreshListener listener) {
        mListener = listener;
    }

    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so the check against getFooterViewsCount skips a
        // list with no rows. For example, 10 rows plus the footer give 11; with first 5 and 6
        // visible, 5 + 6 >= 11 fires the load.
        if (mListener != null && mLoadingFooter.getState() == LoadingFooter.State.Idle
                && totalItemCount > getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            setState(LoadingFooter.State.Loading);
            mListener.onLoadNext();
        }
    }
}
