/*
 * Carries no data; subscribers act on its type alone.
 */
package com.rk.helper.event;

/**
 * 用于设备添加删除之后的 界面刷新
 */
public class DeviceRefreshEvent {

    public DeviceRefreshEvent(){
    }

}
