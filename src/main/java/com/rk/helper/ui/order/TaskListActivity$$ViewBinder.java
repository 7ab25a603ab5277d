/*
 * Binds the swipe-refresh container and the auto-loading list of a TaskListActivity by id, and
 * sets both back to null on unbind. If either id is missing from the layout, bind fails instead of
 * leaving a field null.
 */
package com.rk.helper.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.rk.helper.R;
import com.rk.helper.widget.autoloadListView.AutoLoadListView;

/**
 * Auto-generated file. Do not modify!
 */
public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.autoload_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.autoload_listview, "field 'listView'");
  }

  /**
   * After this, the activity must not use these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.listView = null;
  }
}
