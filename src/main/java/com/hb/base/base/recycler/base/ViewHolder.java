/*
 * Plain RecyclerView holder that only wraps the item view, adding no state or lookups.
 */
package com.hb.base.base.recycler.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ItemViewDelegate使用的ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
