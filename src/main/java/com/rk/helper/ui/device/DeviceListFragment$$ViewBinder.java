/*
 * Binds the three views of the fragment's layout to its fields by resource id, and clears them on
 * unbind, so the fragment can use them only between the two calls.
 */
package com.rk.helper.ui.device;

import android.view.View;

import butterknife.ButterKnife;

import com.rk.helper.R;

public class DeviceListFragment$$ViewBinder<T extends DeviceListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source view; the quoted field name
        // only labels that failure.
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.autoload_listview, "field 'mAutoListView'");
        target.mAutoListView = finder.castView(view, R.id.autoload_listview, "field 'mAutoListView'");
        view = finder.findRequiredView(source, R.id.tv_device_num, "field 'deviceNumTv'");
        target.deviceNumTv = finder.castView(view, R.id.tv_device_num, "field 'deviceNumTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the fragment keeps no views once its view is torn down.
        target.mSwipeRefresh = null;
        target.mAutoListView = null;
        target.deviceNumTv = null;
    }
}
