/*
 * Long-click callback that receives the View together with its data item of type T.
 */
package com.hb.base.base.recycler;

import android.view.View;

public interface OnItemLongClickListener<T>
{
    void onLongClick(View view, T data);
}
