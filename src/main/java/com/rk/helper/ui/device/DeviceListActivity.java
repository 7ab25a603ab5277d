/*
 * Shows one ViewPager page per entry of TYPES, each page a new DeviceListFragment that gets only
 * its index in the "position" argument. Tab titles come from DeviceTypeUtils. getTypeByPosition
 * lets code that holds the activity turn a position back into a type string.
 */
package com.rk.helper.ui.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.hb.base.base.BaseAppCatActivity;
import com.rk.helper.R;
import com.rk.helper.consts.DeviceTypeConst;
import com.rk.helper.utils.DeviceTypeUtils;

/**
 * 设备列表：每种设备类型一页
 */
public class DeviceListActivity extends BaseAppCatActivity {

    /**
     * The array order fixes page positions: 0 is the gateway page and 1 the door lock page.
     * Reordering it changes which type each position maps to.
     */
    private static final String[] TYPES = {DeviceTypeConst.GATEWAY, DeviceTypeConst.DOOR_LOCK};

    @Override
    protected int initLayout() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only the position is passed, so any type lookup has to index TYPES in this same
                // order.
                DeviceListFragment fragment = new DeviceListFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(DeviceTypeUtils.getNameByDeviceType(TYPES[position]));
            }
        });
    }

    @Override
    protected void initData() {
        setActionTitle("设备列表");
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a position outside 0 to TYPES.length - 1.
     */
    public String getTypeByPosition(int position) {
        return TYPES[position];
    }
}
