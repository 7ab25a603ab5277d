/*
 * Lists the device types that can be added, each row showing the name and icon from
 * DeviceTypeUtils. Tapping the gateway row opens GatewayAddActivity. Tapping any other row opens
 * the generic device add page through Navigation.goDeviceAddPage with the type string.
 */
package com.rk.helper.ui.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.widget.adapter.CommonAdapter;
import com.hb.base.widget.adapter.ViewHolder;
import com.rk.helper.Navigation;
import com.rk.helper.R;
import com.rk.helper.consts.DeviceTypeConst;
import com.rk.helper.utils.DeviceTypeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 选择要添加的设备类型
 */
public class DeviceTypeSelectActivity extends BaseAppCatActivity {

    /**
     * The adapter and the click handler both index this one list, which keeps a clicked position
     * matched to the type that row shows.
     */
    private List<String> types = Arrays.asList(DeviceTypeConst.GATEWAY, DeviceTypeConst.DOOR_LOCK);

    @Override
    protected int initLayout() {
        return R.layout.activity_device_type_select;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new CommonAdapter<String>(this, types, R.layout.item_device_type) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.tv_name, getString(DeviceTypeUtils.getNameByDeviceType(item)));
                ((ImageView) helper.getView(R.id.img_logo)).setImageResource(DeviceTypeUtils.getIconByDeviceType(item));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String type = types.get(position);
                // Gateways get their own form. The else branch sends door locks, and any other
                // type in the list, to the shared device form with the type string.
                if (DeviceTypeConst.GATEWAY.equals(type)) {
                    Navigation.goPage(DeviceTypeSelectActivity.this, GatewayAddActivity.class);
                } else {
                    Navigation.goDeviceAddPage(DeviceTypeSelectActivity.this, type);
                }
            }
        });
    }

    @Override
    protected void initData() {
        setActionTitle(R.string.add);
    }
}
