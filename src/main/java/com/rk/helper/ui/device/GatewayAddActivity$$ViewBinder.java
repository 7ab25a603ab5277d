/*
 * Looks up each of the activity's eight annotated views by resource id and assigns it to the
 * matching field, then clears those same fields again on unbind. ButterKnife calls bind with a
 * Finder and a source that holds the inflated views, and the quoted field names serve only as
 * descriptions in lookup and cast errors.
 */
package com.rk.helper.ui.device;

import android.view.View;

import butterknife.ButterKnife;

import com.rk.helper.R;

public class GatewayAddActivity$$ViewBinder<T extends com.rk.helper.ui.device.GatewayAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so each of these ids
    // must exist in the layout being bound; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tv_name_icon, "field 'nameIconTv'");
    target.nameIconTv = finder.castView(view, R.id.tv_name_icon, "field 'nameIconTv'");
    view = finder.findRequiredView(source, R.id.tv_number_icon, "field 'numberIconTv'");
    target.numberIconTv = finder.castView(view, R.id.tv_number_icon, "field 'numberIconTv'");
    view = finder.findRequiredView(source, R.id.tv_location_icon, "field 'locationIconTv'");
    target.locationIconTv = finder.castView(view, R.id.tv_location_icon, "field 'locationIconTv'");
    view = finder.findRequiredView(source, R.id.tv_network, "field 'networkIconTv'");
    target.networkIconTv = finder.castView(view, R.id.tv_network, "field 'networkIconTv'");
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'sysIconTv'");
    target.sysIconTv = finder.castView(view, R.id.tv_sys, "field 'sysIconTv'");
    view = finder.findRequiredView(source, R.id.et_gateway_name, "field 'gateWayNameEt'");
    target.gateWayNameEt = finder.castView(view, R.id.et_gateway_name, "field 'gateWayNameEt'");
    view = finder.findRequiredView(source, R.id.et_gateway_number, "field 'gateWayNumberEt'");
    target.gateWayNumberEt = finder.castView(view, R.id.et_gateway_number, "field 'gateWayNumberEt'");
    view = finder.findRequiredView(source, R.id.et_gateway_location, "field 'gateWayLocationEt'");
    target.gateWayLocationEt = finder.castView(view, R.id.et_gateway_location, "field 'gateWayLocationEt'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.nameIconTv = null;
    target.numberIconTv = null;
    target.locationIconTv = null;
    target.networkIconTv = null;
    target.sysIconTv = null;
    target.gateWayNameEt = null;
    target.gateWayNumberEt = null;
    target.gateWayLocationEt = null;
  }
}
