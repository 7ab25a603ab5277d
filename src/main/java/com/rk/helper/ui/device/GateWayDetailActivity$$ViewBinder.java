/*
 * Binds the gateway detail screen's five text views into the activity's fields and sends clicks on
 * tv_sure and the location-setting row to its onClick. Each id is looked up with findRequiredView,
 * so each must exist in the inflated layout. unbind nulls only the five fields, not the listeners.
 */
package com.rk.helper.ui.device;

import android.view.View;

import com.rk.helper.R;

public class GateWayDetailActivity$$ViewBinder<T extends com.rk.helper.ui.device.GateWayDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_mac, "field 'macTv'");
		target.macTv = finder.castView(view, R.id.tv_mac, "field 'macTv'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
		target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
		view = finder.findRequiredView(source, R.id.tv_soft_version, "field 'softVersionTv'");
		target.softVersionTv = finder.castView(view, R.id.tv_soft_version, "field 'softVersionTv'");
		view = finder.findRequiredView(source, R.id.tv_hard_version, "field 'hardVersionTv'");
		target.hardVersionTv = finder.castView(view, R.id.tv_hard_version, "field 'hardVersionTv'");
		view = finder.findRequiredView(source, R.id.tv_location, "field 'locationTv'");
		target.locationTv = finder.castView(view, R.id.tv_location, "field 'locationTv'");
		// tv_sure and ll_setting_location get debouncing click listeners but no fields, which is
		// why unbind leaves them out.
		view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_setting_location, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.macTv = null;
		target.nameTv = null;
		target.softVersionTv = null;
		target.hardVersionTv = null;
		target.locationTv = null;
	}
}
