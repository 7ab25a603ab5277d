/*
 * On bind, copies the swipe_refresh and autoload_listview views from the layout into
 * LocationActivity's mSwipeLayout and mAutoListView fields; unbind sets both fields back to null.
 */
package com.rk.helper.ui.location;

import android.view.View;

import com.rk.helper.R;

public class LocationActivity$$ViewBinder<T extends com.rk.helper.ui.location.LocationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the layout must contain these ids; the quoted field name only
    // labels the lookup in failure messages.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.autoload_listview, "field 'mAutoListView'");
    target.mAutoListView = finder.castView(view, R.id.autoload_listview, "field 'mAutoListView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
    target.mAutoListView = null;
  }
}
