/*
 * Robolectric tests for the home tiles, the order and task lists, the offline device fragment, the
 * web page screen, and the shared helpers for toasts, the event bus and the image loader. Screens
 * are opened either after a real login through TestSupport or directly with an empty intent, and
 * results are read from views, started intents and the latest toast. Server-backed screens talk to
 * TestSupport's local server, whose port is also used to build the web page URL.
 */
package com.rk.helper;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hb.base.App;
import com.hb.base.tools.MoreManager;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.utils.T;
import com.hb.base.utils.WindowManagerUtils;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.DeviceRefreshEvent;
import com.rk.helper.event.MSGEvent;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.WebViewActivity;
import com.rk.helper.ui.ZXINGActivity;
import com.rk.helper.ui.device.DeviceListActivity;
import com.rk.helper.ui.device.DeviceTypeSelectActivity;
import com.rk.helper.ui.offline.OfflineDeviceListFragment;
import com.rk.helper.ui.order.OrderListActivity;
import com.rk.helper.ui.order.TaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.rk.helper.TestSupport.click;
import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;
import static com.rk.helper.TestSupport.title;
import static com.rk.helper.TestSupport.toast;
import static com.rk.helper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Home, orders, offline list, web page and the base calls. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {

    @Test
    public void homeTilesOpenTheirPages() throws Exception {
        MainActivity main = TestSupport.login();
        int width = WindowManagerUtils.getWindowWidth(main);
        // Tiles are square in thirds of the window width; for example a 320-pixel width gives a
        // height of 106, using integer division.
        assertEquals(width / 3, main.findViewById(R.id.ll_order).getLayoutParams().height);
        click(main, R.id.ll_device_list);
        next(main, DeviceListActivity.class);
        click(main, R.id.tv_sys);
        // The scanner is told it was opened from home through its page type extra.
        assertEquals("home", next(main, ZXINGActivity.class).getIntent().getStringExtra(ZXINGActivity.PAGETYPE));
        for (int tile : new int[]{R.id.ll_accept, R.id.ll_order, R.id.ll_offline, R.id.ll_room}) {
            // The toast is cleared before each tile, so the assertion cannot pass on the previous
            // tile's identical message.
            T.hideToast();
            click(main, tile);
            assertEquals(main.getString(R.string.expect), toast());
        }
        click(main, R.id.tv_button);
        next(main, DeviceTypeSelectActivity.class);
    }

    @Test
    public void serverErrorShowsAsToastOnHome() throws Exception {
        TestSupport.login();
        App.token = "expired";
        // Both results are ignored here, so the login toast must come from the app's own error
        // handling for the expired token.
        ApiService.gatewayList(new com.alibaba.fastjson.JSONObject()).subscribe(o -> { }, e -> { });
        waitUntil(() -> "请先登录".equals(toast()));
    }

    @Test
    public void closedHomeStopsShowingServerMessages() throws Exception {
        // The condition is always true, so release is checked right after the home screen opens.
        TestSupport.assertReleased(MainActivity.class, new Intent(), () -> true);
    }

    @Test
    public void ordersListTenAndOpenTasksOfOne() throws Exception {
        OrderListActivity orders = open(OrderListActivity.class, new Intent()).get();
        assertEquals(orders.getString(R.string.title_order), title(orders));
        assertNotNull(((in.srain.cube.views.ptr.PtrFrameLayout) orders.findViewById(R.id.ptr_frame)).getHeaderView());
        ListView list = (ListView) orders.findViewById(R.id.autoload_listview);
        // Footer views are subtracted so only data rows count.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        shadowOf(list).performItemClick(3);
        TaskListActivity tasks = next(orders, TaskListActivity.class);
        // The task screen is titled with the tapped order's company, and that order has five
        // tasks.
        assertEquals("示例公司", title(tasks));
        ListView taskList = (ListView) tasks.findViewById(R.id.autoload_listview);
        assertEquals(5, taskList.getAdapter().getCount() - taskList.getFooterViewsCount());
    }

    @Test
    public void offlineListShowsTenDevices() {
        // A bare FragmentActivity hosts the fragment, so it is tested without any app screen;
        // commitNow attaches it before the list is read.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OfflineDeviceListFragment()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.autoload_listview);
        shadowOf(list).populateItems();
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        // After populateItems, child 9 is the tenth and last row.
        View last = list.getChildAt(9);
        assertEquals("A109", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("30:ae:7b:11:22:33", ((TextView) last.findViewById(R.id.tv_mac)).getText().toString());
    }

    @Test
    public void webPageShowsUrlUnderTitle() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent()).get();
        // The URL points at TestSupport's local server.
        Navigation.goWebViewPage(main, "帮助", "http://127.0.0.1:" + TestSupport.server.getPort() + "/help");
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("帮助", title(web));
        assertEquals("http://127.0.0.1:" + TestSupport.server.getPort() + "/help",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void toastsFormatOnlyWithArgs() {
        // A string with no arguments is shown as it is; passing it through String.format would
        // fail on the lone % sign.
        T.showShort("100%");
        assertEquals("100%", toast());
        T.showLong("共%d台", 3);
        assertEquals("共3台", toast());
        T.showShort(R.string.expect);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expect), toast());
    }

    @Test
    public void rxBusDeliversEachEventToItsTypeOnly() {
        final List<Object> got = new ArrayList<>();
        RxBus.getDefault().toObserverable(MSGEvent.class).subscribe(e -> got.add(e.msg));
        // The refresh event is posted first and must not reach the MSGEvent subscriber, so only
        // the message "a" arrives.
        RxBus.getDefault().post(new DeviceRefreshEvent());
        RxBus.getDefault().post(new MSGEvent("a"));
        assertEquals(1, got.size());
        assertEquals("a", got.get(0));
    }

    @Test
    public void imageLoaderIsOneInstance() {
        // Two calls return the same object.
        assertSame(MoreManager.getImageLoader(), MoreManager.getImageLoader());
    }
}
