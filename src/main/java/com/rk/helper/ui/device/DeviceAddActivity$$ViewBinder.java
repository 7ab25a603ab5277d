/*
 * Binds the eleven views DeviceAddActivity uses by resource id and nulls each of them on unbind.
 * These are five icon TextViews, the name and number EditTexts, the gateway, device-name and
 * location text views, and the logo ImageView.
 */
package com.rk.helper.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rk.helper.R;

public class DeviceAddActivity$$ViewBinder<T extends DeviceAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted field description if the layout lacks that id.
   * castView then casts to the field's declared type, so a widget of the wrong type also fails
   * here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name_icon, "field 'nameIconTv'");
    target.nameIconTv = finder.castView(view, R.id.tv_name_icon, "field 'nameIconTv'");
    view = finder.findRequiredView(source, R.id.tv_number_icon, "field 'numberIconTv'");
    target.numberIconTv = finder.castView(view, R.id.tv_number_icon, "field 'numberIconTv'");
    view = finder.findRequiredView(source, R.id.tv_location_icon, "field 'addressIconTv'");
    target.addressIconTv = finder.castView(view, R.id.tv_location_icon, "field 'addressIconTv'");
    view = finder.findRequiredView(source, R.id.tv_gateway_icon, "field 'gatewayIconTv'");
    target.gatewayIconTv = finder.castView(view, R.id.tv_gateway_icon, "field 'gatewayIconTv'");
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'sysIconTv'");
    target.sysIconTv = finder.castView(view, R.id.tv_sys, "field 'sysIconTv'");
    view = finder.findRequiredView(source, R.id.et_device_name, "field 'deviceNameEt'");
    target.deviceNameEt = finder.castView(view, R.id.et_device_name, "field 'deviceNameEt'");
    view = finder.findRequiredView(source, R.id.et_device_number, "field 'deviceNumberEt'");
    target.deviceNumberEt = finder.castView(view, R.id.et_device_number, "field 'deviceNumberEt'");
    view = finder.findRequiredView(source, R.id.tv_gateway, "field 'gateWayTv'");
    target.gateWayTv = finder.castView(view, R.id.tv_gateway, "field 'gateWayTv'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'deviceNameTv'");
    target.deviceNameTv = finder.castView(view, R.id.tv_device_name, "field 'deviceNameTv'");
    view = finder.findRequiredView(source, R.id.img_logo, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.img_logo, "field 'logoImg'");
    // The activity declares this field as a TextView, so castView yields a TextView for
    // et_gateway_location.
    view = finder.findRequiredView(source, R.id.et_gateway_location, "field 'deviceLocationEt'");
    target.deviceLocationEt = finder.castView(view, R.id.et_gateway_location, "field 'deviceLocationEt'");
  }

  /**
   * Nulls every bound reference so the activity no longer holds its views after unbind; any later
   * use of these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.nameIconTv = null;
    target.numberIconTv = null;
    target.addressIconTv = null;
    target.gatewayIconTv = null;
    target.sysIconTv = null;
    target.deviceNameEt = null;
    target.deviceNumberEt = null;
    target.gateWayTv = null;
    target.deviceNameTv = null;
    target.logoImg = null;
    target.deviceLocationEt = null;
  }
}
