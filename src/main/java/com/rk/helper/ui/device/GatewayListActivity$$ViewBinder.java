/*
 * Binds the swipe refresh layout and the auto-loading list to the activity's fields by id, failing
 * if either view is missing, and sets both back to null on unbind.
 */
package com.rk.helper.ui.device;

import android.view.View;

import butterknife.ButterKnife;

import com.rk.helper.R;

public class GatewayListActivity$$ViewBinder<T extends com.rk.helper.ui.device.GatewayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.autoload_listview, "field 'mAutoListView'");
    target.mAutoListView = finder.castView(view, R.id.autoload_listview, "field 'mAutoListView'");
  }

  @Override public void unbind(T target) {
    // Unbinding clears both references so the views are no longer held.
    target.mSwipeLayout = null;
    target.mAutoListView = null;
  }
}
