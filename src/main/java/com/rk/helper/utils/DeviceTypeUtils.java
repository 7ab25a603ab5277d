/*
 * Maps a device type string to its name string resource and icon drawable by comparing it with the
 * gateway and door lock constants. Any other value falls back to the unknown-device name and icon.
 */
package com.rk.helper.utils;

import com.rk.helper.R;
import com.rk.helper.consts.DeviceTypeConst;

/**
 * 设备类型对应的名称和图标
 */
public class DeviceTypeUtils {

    public static int getNameByDeviceType(String type) {
        if (DeviceTypeConst.GATEWAY.equals(type)) {
            return R.string.device_gateway;
        } else if (DeviceTypeConst.DOOR_LOCK.equals(type)) {
            return R.string.device_door_lock;
        }
        return R.string.device_unknown;
    }

    public static int getIconByDeviceType(String type) {
        if (DeviceTypeConst.GATEWAY.equals(type)) {
            return R.drawable.ic_gateway;
        } else if (DeviceTypeConst.DOOR_LOCK.equals(type)) {
            return R.drawable.ic_door_lock;
        }
        return R.drawable.ic_device_unknown;
    }
}
