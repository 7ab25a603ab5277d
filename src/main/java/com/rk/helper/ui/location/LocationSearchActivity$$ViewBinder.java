/*
 * Fills LocationSearchActivity's contentEt, mSwipeLayout and mAutoListView from the et_content,
 * swipe_refresh and autoload_listview views on bind. Unbind sets all three back to null, so the
 * activity holds no view references afterwards.
 */
package com.rk.helper.ui.location;

import android.view.View;

import com.rk.helper.R;

public class LocationSearchActivity$$ViewBinder<T extends com.rk.helper.ui.location.LocationSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain every one of these ids; the quoted text
    // names the field in failure messages.
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.et_content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.autoload_listview, "field 'mAutoListView'");
    target.mAutoListView = finder.castView(view, R.id.autoload_listview, "field 'mAutoListView'");
  }

  @Override public void unbind(T target) {
    target.contentEt = null;
    target.mSwipeLayout = null;
    target.mAutoListView = null;
  }
}
