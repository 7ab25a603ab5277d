/*
 * Binds the pull-to-refresh frame of an OrderListActivity to its ptrFrameLayout field and sets it
 * back to null on unbind. A layout without the ptr_frame id makes bind fail.
 */
package com.rk.helper.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.rk.helper.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Auto-generated file. Do not modify!
 */
public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'ptrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.ptrFrameLayout = null;
  }
}
