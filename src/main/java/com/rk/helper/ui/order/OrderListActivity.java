/*
 * Sets up an order screen whose content sits in a pull-to-refresh frame with an animated
 * StoreHouseHeader that draws the word "loading". A pull can start only when the content is
 * scrolled to its top. Each refresh ends by itself after a delay, without fetching anything, and
 * initData does nothing.
 */
package com.rk.helper.ui.order;

import android.view.View;

import butterknife.Bind;

import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.utils.DensityUtils;
import com.rk.helper.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class OrderListActivity extends BaseAppCatActivity {


    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        initToolBar();

        initPtrFrame();

    }

    private void initPtrFrame() {

        StoreHouseHeader header = new StoreHouseHeader(this);
        // Sets a top padding of 15dp, converted to pixels for the screen density.
        header.setPadding(0, DensityUtils.dp2px(this, 15f), 0, 0);
        header.initWithString("loading");

        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.setDurationToCloseHeader(1500);
        // Registering the header as a UI handler lets it follow the pull and refresh states;
        // setHeaderView alone only places it.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Simulated work: refreshComplete runs 1500 ms after the pull, and then the
                // header's close animation takes another 1500 ms, set above.
                ptrFrameLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                    }
                }, 1500);
            }
        });

    }

    @Override
    protected void initData() {

    }
}
