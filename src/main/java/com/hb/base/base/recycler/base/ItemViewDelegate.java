/*
 * Contract for one item view type: its layout id, which items match it, and how to bind them to a
 * ViewHolder.
 */
package com.hb.base.base.recycler.base;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
