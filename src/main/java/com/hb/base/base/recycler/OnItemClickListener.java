/*
 * Click callback that receives the clicked View together with its data item of type T.
 */
package com.hb.base.base.recycler;

import android.view.View;

public interface OnItemClickListener<T>
{
    void onClick(View view, T data);
}
