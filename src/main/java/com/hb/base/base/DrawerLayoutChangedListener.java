/*
 * Callback interface with one no-argument method, called to signal a drawer layout change.
 */
package com.hb.base.base;

/**
 * 右侧侧拉父切换监听
 */
public interface DrawerLayoutChangedListener {
    void DrawerLayoutChanged();
}
