/*
 * Binds the two views of an OfflineDeviceListFragment, the swipe-refresh container and the
 * auto-loading list, from its layout by id, and clears both fields on unbind. If the layout lacks
 * either id, findRequiredView fails instead of leaving the field null.
 */
package com.rk.helper.ui.offline;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.rk.helper.R;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;

/**
 * Auto-generated file. Do not modify!
 */
public class OfflineDeviceListFragment$$ViewBinder<T extends OfflineDeviceListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.autoload_listview, "field 'mAutoLoadListView'");
    target.mAutoLoadListView = finder.castView(view, R.id.autoload_listview, "field 'mAutoLoadListView'");
  }

  /**
   * Dropping the references stops the fragment from holding its old views. The fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.mAutoLoadListView = null;
  }
}
