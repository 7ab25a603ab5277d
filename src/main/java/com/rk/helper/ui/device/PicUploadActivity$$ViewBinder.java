/*
 * Looks up the upload screen's views by id, stores them in the activity's fields and sends clicks
 * on the locate icon, the finish view and the upload view to the activity's one onClick method;
 * unbind clears the stored view fields.
 */
package com.rk.helper.ui.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rk.helper.R;

public class PicUploadActivity$$ViewBinder<T extends PicUploadActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, quoting the description string, if the id is not in the inflated
		// layout, so bind needs the activity's content view already set.
		view = finder.findRequiredView(source, R.id.tv_address, "field 'addressTv'");
		target.addressTv = finder.castView(view, R.id.tv_address, "field 'addressTv'");
		view = finder.findRequiredView(source, R.id.img_loading, "field 'loadingImg' and method 'onClick'");
		target.loadingImg = finder.castView(view, R.id.img_loading, "field 'loadingImg'");
		// DebouncingOnClickListener drops a second click that arrives too soon after the first, so
		// a fast double tap triggers onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
		// The finish and upload views get only a click listener, with no field, because the
		// activity never reads them directly.
		view = finder.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Only the field references are cleared; the click listeners set in bind stay on the views.
	 */
	@Override
	public void unbind(T target) {
		target.addressTv = null;
		target.loadingImg = null;
		target.recyclerView = null;
		target.progressBar = null;
	}
}
