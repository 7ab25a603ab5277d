/*
 * Connects MainActivity's view fields to its inflated layout and clears them again. bind looks up
 * each id through the Finder, which throws with the given description when a required view is
 * missing, and casts the view into the matching field. For sysTv and the five tile layouts it also
 * attaches a listener that forwards to target.onClick. unbind nulls all eleven fields so the
 * activity stops holding the views, and reading them after unbind gives null.
 */
package com.rk.helper.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rk.helper.R;

public class MainActivity$$ViewBinder<T extends com.rk.helper.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until its field is set
    // and any listener is attached.
    View view;
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'sysTv' and method 'onClick'");
    target.sysTv = finder.castView(view, R.id.tv_sys, "field 'sysTv'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has handled the current one, so a double tap opens only one page. doClick then passes the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accept, "field 'acceptLL' and method 'onClick'");
    target.acceptLL = finder.castView(view, R.id.ll_accept, "field 'acceptLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_device_list, "field 'deviceListLL' and method 'onClick'");
    target.deviceListLL = finder.castView(view, R.id.ll_device_list, "field 'deviceListLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_offline, "field 'offlineLL' and method 'onClick'");
    target.offlineLL = finder.castView(view, R.id.ll_offline, "field 'offlineLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order, "field 'orderLL' and method 'onClick'");
    target.orderLL = finder.castView(view, R.id.ll_order, "field 'orderLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_room, "field 'roomLL' and method 'onClick'");
    target.roomLL = finder.castView(view, R.id.ll_room, "field 'roomLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five labels below get fields but no listeners; MainActivity fills them with icon glyphs.
    view = finder.findRequiredView(source, R.id.tv_room, "field 'roomTv'");
    target.roomTv = finder.castView(view, R.id.tv_room, "field 'roomTv'");
    view = finder.findRequiredView(source, R.id.tv_offline, "field 'offlineTv'");
    target.offlineTv = finder.castView(view, R.id.tv_offline, "field 'offlineTv'");
    view = finder.findRequiredView(source, R.id.tv_device_list, "field 'deviceListTv'");
    target.deviceListTv = finder.castView(view, R.id.tv_device_list, "field 'deviceListTv'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.tv_order, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'acceptTv'");
    target.acceptTv = finder.castView(view, R.id.tv_accept, "field 'acceptTv'");
  }

  /**
   * Must stay in step with bind: a field that is set there but not cleared here keeps its view
   * referenced.
   */
  @Override
  public void unbind(T target) {
    target.sysTv = null;
    target.acceptLL = null;
    target.deviceListLL = null;
    target.offlineLL = null;
    target.orderLL = null;
    target.roomLL = null;
    target.roomTv = null;
    target.offlineTv = null;
    target.deviceListTv = null;
    target.orderTv = null;
    target.acceptTv = null;
  }
}
