/*
 * Binds the img_flashlight view to ZXINGActivity.flashlightImg and clears that reference on
 * unbind. findRequiredView fails with the quoted field description if the layout has no such id.
 */
package com.rk.helper.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rk.helper.R;

public class ZXINGActivity$$ViewBinder<T extends ZXINGActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_flashlight, "field 'flashlightImg'");
    target.flashlightImg = finder.castView(view, R.id.img_flashlight, "field 'flashlightImg'");
  }

  @Override public void unbind(T target) {
    target.flashlightImg = null;
  }
}
