/*
 * Wires the door-lock password screen's layout views into the activity's fields and sends clicks
 * on four views to its single onClick handler. bind looks up each view by id in a fixed order and
 * casts it to the field's type. For the finish, send and delete buttons and the location row it
 * also attaches a debouncing click listener. unbind clears the fields that bind set, so the
 * activity no longer holds the views.
 */
package com.rk.helper.ui.device;

import android.view.View;

import com.rk.helper.R;

public class DoorLockPwdActivity$$ViewBinder<T extends com.rk.helper.ui.device.DoorLockPwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails with the quoted description when an id is absent from the source, so
	 * every id here must exist in the layout the activity inflates. castView then converts the
	 * view to the declared field type, so tv_name and et_test_pwd must be EditText views to match
	 * nameTv and testPwdEt.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
		target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
		view = finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
		target.typeTv = finder.castView(view, R.id.tv_type, "field 'typeTv'");
		view = finder.findRequiredView(source, R.id.tv_mac, "field 'macTv'");
		target.macTv = finder.castView(view, R.id.tv_mac, "field 'macTv'");
		view = finder.findRequiredView(source, R.id.tv_status, "field 'statusTv'");
		target.statusTv = finder.castView(view, R.id.tv_status, "field 'statusTv'");
		view = finder.findRequiredView(source, R.id.tv_soft_version, "field 'softVersionTv'");
		target.softVersionTv = finder.castView(view, R.id.tv_soft_version, "field 'softVersionTv'");
		view = finder.findRequiredView(source, R.id.tv_hard_version, "field 'hardVersionTv'");
		target.hardVersionTv = finder.castView(view, R.id.tv_hard_version, "field 'hardVersionTv'");
		view = finder.findRequiredView(source, R.id.tv_grant_id, "field 'grantIdTv'");
		target.grantIdTv = finder.castView(view, R.id.tv_grant_id, "field 'grantIdTv'");
		view = finder.findRequiredView(source, R.id.et_test_pwd, "field 'testPwdEt'");
		target.testPwdEt = finder.castView(view, R.id.et_test_pwd, "field 'testPwdEt'");
		view = finder.findRequiredView(source, R.id.tv_gateway_mac, "field 'gatewayMacTv'");
		target.gatewayMacTv = finder.castView(view, R.id.tv_gateway_mac, "field 'gatewayMacTv'");
		view = finder.findRequiredView(source, R.id.tv_location, "field 'locationTv'");
		target.locationTv = finder.castView(view, R.id.tv_location, "field 'locationTv'");
		view = finder.findRequiredView(source, R.id.tv_finish, "field 'finishTv' and method 'onClick'");
		target.finishTv = finder.castView(view, R.id.tv_finish, "field 'finishTv'");
		// DebouncingOnClickListener ignores rapid repeated taps, so a double tap on finish reaches
		// onClick once. All four listeners call the same target.onClick, which tells the views
		// apart by id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_send, "field 'sendTv' and method 'onClick'");
		target.sendTv = finder.castView(view, R.id.tv_send, "field 'sendTv'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_delete, "field 'deleteTv' and method 'onClick'");
		target.deleteTv = finder.castView(view, R.id.tv_delete, "field 'deleteTv'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		// ll_location gets only a click listener and no field, which is why unbind has no line for
		// it.
		view = finder.findRequiredView(source, R.id.ll_location, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the thirteen fields are cleared; the click listeners attached in bind stay on the
	 * views.
	 */
	@Override public void unbind(T target) {
		target.nameTv = null;
		target.typeTv = null;
		target.macTv = null;
		target.statusTv = null;
		target.softVersionTv = null;
		target.hardVersionTv = null;
		target.grantIdTv = null;
		target.testPwdEt = null;
		target.gatewayMacTv = null;
		target.locationTv = null;
		target.finishTv = null;
		target.sendTv = null;
		target.deleteTv = null;
	}
}
