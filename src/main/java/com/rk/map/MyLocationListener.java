/*
 * Adapts the Baidu BDLocationListener so that subclasses implement onReceive, which gets every
 * location passed to onReceiveLocation. onConnectHotSpot is left abstract for subclasses as well.
 */
package com.rk.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调：定位结果交给onReceive
 */
public abstract class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        onReceive(location);
    }

    public abstract void onReceive(BDLocation location);

    public abstract void onConnectHotSpot(String s, int i);
}
