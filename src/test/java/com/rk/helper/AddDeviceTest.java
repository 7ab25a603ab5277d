/*
 * Robolectric tests that drive the device-adding flow through TestSupport helpers. They cover
 * picking a type, filling the gateway and door lock forms, choosing an address and a gateway from
 * their lists, scanning QR codes, paging and refreshing lists, and releasing EventBus
 * registrations. setUp logs in before each test and keeps the resulting MainActivity for flows
 * that start on the home screen. Results are checked through toasts, form text, and server lists
 * read back by awaiting ApiService calls.
 */
package com.rk.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rk.helper.api.ApiService;
import com.rk.helper.model.GatewayListModel;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.model.LockListModel;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.ZXINGActivity;
import com.rk.helper.ui.device.DeviceAddActivity;
import com.rk.helper.ui.device.DeviceListActivity;
import com.rk.helper.ui.device.DeviceTypeSelectActivity;
import com.rk.helper.ui.device.GatewayAddActivity;
import com.rk.helper.ui.device.GatewayListActivity;
import com.rk.helper.ui.location.LocationActivity;
import com.rk.helper.ui.location.LocationSearchActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.rk.helper.TestSupport.addGatewayAndLock;
import static com.rk.helper.TestSupport.assertReleased;
import static com.rk.helper.TestSupport.await;
import static com.rk.helper.TestSupport.click;
import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;
import static com.rk.helper.TestSupport.refreshFails;
import static com.rk.helper.TestSupport.returnResult;
import static com.rk.helper.TestSupport.rows;
import static com.rk.helper.TestSupport.scrollToEnd;
import static com.rk.helper.TestSupport.text;
import static com.rk.helper.TestSupport.title;
import static com.rk.helper.TestSupport.toast;
import static com.rk.helper.TestSupport.type;
import static com.rk.helper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Type select, add gateway, add door lock, scan, install location and gateway pick. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest extends TestSupport {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = TestSupport.login();
    }

    /**
     * Goes from home to the type select page and clicks the row at position; 0 is the gateway and
     * 1 the door lock, in DeviceTypeSelectActivity's order. populateItems builds the rows from the
     * adapter first, so the click lands on a built row.
     */
    private <T extends android.app.Activity> T pickType(int position, Class<T> page) throws Exception {
        click(main, R.id.tv_button);
        DeviceTypeSelectActivity select = next(main, DeviceTypeSelectActivity.class);
        ListView list = (ListView) select.findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        return next(select, page);
    }

    /** Picks the install address at the given row on the location page the form opens. */
    private void pickLocation(android.app.Activity form, int row) throws Exception {
        click(form, R.id.ll_location);
        final LocationActivity location = next(form, LocationActivity.class);
        // Waits for at least the first 10 addresses so the clicked row is loaded. returnResult
        // then delivers the location page's result back to the form.
        waitUntil(() -> rows(location) >= 10);
        ListView list = (ListView) location.findViewById(R.id.autoload_listview);
        shadowOf(list).performItemClick(row);
        returnResult(form, location);
    }

    @Test
    public void typeSelectListsGatewayAndDoorLock() throws Exception {
        pickType(0, GatewayAddActivity.class);
        // Each pickType call goes through a new type select page started from main. The door lock
        // form must get the type extra "1203", its title and a logo image.
        DeviceAddActivity lock = pickType(1, DeviceAddActivity.class);
        assertEquals("1203", lock.getIntent().getStringExtra(DeviceAddActivity.EXTRA_TYPE));
        assertEquals("添加门锁", title(lock));
        assertTrue(((ImageView) lock.findViewById(R.id.img_logo)).getDrawable() != null);
    }

    @Test
    public void addGatewaySavesItOnServer() throws Exception {
        GatewayAddActivity add = pickType(0, GatewayAddActivity.class);
        type(add, R.id.et_gateway_name, "客厅网关");
        type(add, R.id.et_gateway_number, "AA11BB22CC33");
        // Row 2 of the address list must fill the form's location field with that row's text.
        pickLocation(add, 2);
        assertEquals("示例小区1栋201", text(add, R.id.et_gateway_location));
        click(add, R.id.tv_sure);
        // Waits for the form to close, then reads the gateway list back from the server to check
        // the saved name and mac.
        waitUntil(add::isFinishing);
        assertEquals(add.getString(R.string.add_device_success), toast());
        GatewayListModel list = await(ApiService.gatewayList(new JSONObject()));
        GatewayModel saved = (GatewayModel) list.getData().get(0);
        assertEquals("客厅网关", saved.getName());
        assertEquals("AA11BB22CC33", saved.getMac());
    }

    @Test
    public void addGatewayChecksEachFieldAndSendsNothing() throws Exception {
        // A "mac" extra must prefill the number field without any scan.
        GatewayAddActivity add = open(GatewayAddActivity.class, new Intent().putExtra("mac", "AA11BB22CC33")).get();
        assertEquals("AA11BB22CC33", text(add, R.id.et_gateway_number));
        // A Latin name containing a space and a 16-character Chinese name both fail the name rule,
        // while "网关_1" passes.
        type(add, R.id.et_gateway_name, "bad name");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.name_rule), toast());
        type(add, R.id.et_gateway_name, "一二三四五六七八九十一二三四五六");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.name_rule), toast());
        type(add, R.id.et_gateway_name, "网关_1");
        // A number of only one space counts as empty.
        type(add, R.id.et_gateway_number, " ");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.hint_gateway_number), toast());
        type(add, R.id.et_gateway_number, "AA11BB22CC33");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.please_select_address), toast());
        assertFalse(add.isFinishing());
        // After failing on the missing address, the form stays open and the server still holds 0
        // gateways, showing that no failed check sent anything.
        assertEquals(0, ((GatewayListModel) await(ApiService.gatewayList(new JSONObject()))).getTotalCount());
    }

    @Test
    public void addDoorLockUnderPickedGatewayAndTask() throws Exception {
        // Seeds the server through TestSupport with gateway GW0001 and the value 1 that the saved
        // lock's task id is later checked against, so the gateway list shows one row.
        addGatewayAndLock("GW0001", null, 1);
        DeviceAddActivity add = pickType(1, DeviceAddActivity.class);
        type(add, R.id.et_device_name, "大门锁");
        // The door lock checks are expected in the order number, gateway, address, each reported
        // alone by a toast.
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.hint_input_mac), toast());
        type(add, R.id.et_device_number, "LOCK0001");
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.gateway_illegal), toast());
        click(add, R.id.ll_select_gateway);
        final GatewayListActivity gateways = next(add, GatewayListActivity.class);
        waitUntil(() -> rows(gateways) == 1);
        // Picking the single gateway row must return its mac into tv_gateway.
        shadowOf((ListView) gateways.findViewById(R.id.autoload_listview)).performItemClick(0);
        returnResult(add, gateways);
        assertEquals("GW0001", text(add, R.id.tv_gateway));
        click(add, R.id.tv_sure);
        assertEquals(add.getString(R.string.please_select_address), toast());
        pickLocation(add, 0);
        click(add, R.id.tv_sure);
        // Success opens the device list and closes the form. The first lock on the server must
        // carry the picked gateway's mac and task id 1.
        next(add, DeviceListActivity.class);
        assertTrue(add.isFinishing());
        LockListModel locks = await(ApiService.lockList(new JSONObject()));
        com.rk.helper.model.LockModel lock = (com.rk.helper.model.LockModel) locks.getData().get(0);
        assertEquals("GW0001", lock.getGatewayMac());
        assertEquals(1, lock.getTaskId());
    }

    /**
     * Renders text as a 200 by 200 QR code bitmap, opaque black for set modules and opaque white
     * otherwise, so decodeFrame can read it without a camera.
     */
    private static Bitmap code(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    /**
     * Opens the scanner with a page type, feeds one frame straight to its CaptureFragment, and
     * requires the scanner to close after any decode, good or bad. Callers check what it started
     * or toasted.
     */
    private ZXINGActivity scan(String pageType, Bitmap frame) {
        ZXINGActivity zx = open(ZXINGActivity.class, new Intent().putExtra(ZXINGActivity.PAGETYPE, pageType)).get();
        ((CaptureFragment) zx.getSupportFragmentManager().findFragmentById(R.id.rl_zx_view)).decodeFrame(frame);
        assertTrue(zx.isFinishing());
        return zx;
    }

    @Test
    public void scanFromHomeOpensTheAddPageOfTheType() throws Exception {
        click(main, R.id.tv_sys);
        ZXINGActivity zx = next(main, ZXINGActivity.class);
        ((CaptureFragment) zx.getSupportFragmentManager().findFragmentById(R.id.rl_zx_view)).decodeFrame(code("0001|AABBCCDDEEFF"));
        assertEquals("AABBCCDDEEFF", text(next(zx, GatewayAddActivity.class), R.id.et_gateway_number));
        // The number first, a type code padded with spaces and an extra field must still open the
        // door lock form with trimmed values. A code with the unknown "9999" must start nothing
        // and toast illeage_device_add.
        DeviceAddActivity lock = next(scan("home", code("aabbccddeeff| 1203 |x")), DeviceAddActivity.class);
        assertEquals("aabbccddeeff", text(lock, R.id.et_device_number));
        assertEquals("1203", lock.getIntent().getStringExtra(DeviceAddActivity.EXTRA_TYPE));
        assertNull(shadowOf(scan("home", code("AABBCCDDEEFF|9999"))).getNextStartedActivity());
        assertEquals(main.getString(R.string.illeage_device_add), toast());
    }

    @Test
    public void scanFromAddPageFillsItsNumber() throws Exception {
        GatewayAddActivity add = open(GatewayAddActivity.class, new Intent()).get();
        click(add, R.id.tv_sys);
        // The gateway form starts the scanner with page type "0001". Scanning under that page type
        // writes the number back into the open form, and four fields are accepted.
        assertEquals("0001", next(add, ZXINGActivity.class).getIntent().getStringExtra(ZXINGActivity.PAGETYPE));
        scan("0001", code("AABBCCDDEEFF|0001|1|2"));
        assertEquals("AABBCCDDEEFF", text(add, R.id.et_gateway_number));
    }

    @Test
    public void badScansToastAndEndThePage() throws Exception {
        // One field and five fields both count as bad numbers. A blank bitmap holds no QR code and
        // must give the decode-error toast.
        scan("home", code("AABBCCDDEEFF"));
        assertEquals(main.getString(R.string.mac_illeage), toast());
        scan("home", code("A|B|C|D|E"));
        assertEquals(main.getString(R.string.mac_illeage), toast());
        scan("home", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals(main.getString(R.string.zxing_error), toast());
    }

    @Test
    public void flashlightButtonFlipsItsState() {
        ZXINGActivity zx = open(ZXINGActivity.class, new Intent()).get();
        // Each tap must toggle the selected state of the flashlight icon.
        click(zx, R.id.ll_open_flashlight);
        assertTrue(zx.findViewById(R.id.img_flashlight).isSelected());
        click(zx, R.id.ll_open_flashlight);
        assertFalse(zx.findViewById(R.id.img_flashlight).isSelected());
    }

    @Test
    public void locationListPagesToTheTotal() throws Exception {
        final LocationActivity location = open(LocationActivity.class, new Intent().putExtra("fromType", 0)).get();
        // The first page holds 10 rows and scrolling to the end loads the last 2 of 12. Scrolling
        // again adds nothing once the total is reached.
        waitUntil(() -> rows(location) == 10);
        scrollToEnd(location);
        waitUntil(() -> rows(location) == 12);
        scrollToEnd(location);
        assertEquals(12, rows(location));
        addGatewayAndLock("GW1", "LK1", 1);
        // Pull-to-refresh must empty the list to 0 rows before reloading, after which paging
        // reaches 12 again.
        TestSupport.pullToRefresh(location.getWindow().getDecorView());
        assertEquals(0, rows(location));
        waitUntil(() -> rows(location) >= 10);
        scrollToEnd(location);
        waitUntil(() -> rows(location) == 12);
        // With fromType 1 the list is expected to end at 11 rows.
        final LocationActivity lockPage = open(LocationActivity.class, new Intent().putExtra("fromType", 1)).get();
        waitUntil(() -> rows(lockPage) == 10);
        scrollToEnd(lockPage);
        waitUntil(() -> rows(lockPage) == 11);
    }

    @Test
    public void searchPickFillsFormAndClosesBothPages() throws Exception {
        GatewayAddActivity add = open(GatewayAddActivity.class, new Intent()).get();
        click(add, R.id.ll_location);
        LocationActivity location = next(add, LocationActivity.class);
        // On the location page tv_button opens search; on the search page the same id first reads
        // cancel.
        click(location, R.id.tv_button);
        final LocationSearchActivity search = next(location, LocationSearchActivity.class);
        assertEquals(search.getString(R.string.cancel), text(search, R.id.tv_button));
        type(search, R.id.et_content, "3栋");
        click(search, R.id.tv_button);
        // Searching must give 4 rows. Picking row 1 must close both the search and location pages
        // and fill the form's location.
        waitUntil(() -> rows(search) == 4);
        shadowOf((ListView) search.findViewById(R.id.autoload_listview)).performItemClick(1);
        waitUntil(() -> location.isFinishing() && search.isFinishing());
        assertEquals("示例小区3栋102", text(add, R.id.et_gateway_location));
        type(add, R.id.et_gateway_name, "网关");
        // A short number such as AB12 must pass the number check.
        type(add, R.id.et_gateway_number, "AB12");
        click(add, R.id.tv_sure);
        waitUntil(add::isFinishing);
    }

    @Test
    public void failedRefreshStopsTheSpinnerOfEachList() throws Exception {
        // Each of the three lists must show loaded rows before refreshFails drives a failing
        // refresh on it.
        final LocationActivity location = open(LocationActivity.class, new Intent()).get();
        waitUntil(() -> rows(location) == 10);
        refreshFails(location.getWindow().getDecorView());
        addGatewayAndLock("GW1", null, 1);
        final GatewayListActivity gateways = open(GatewayListActivity.class, new Intent()).get();
        waitUntil(() -> rows(gateways) == 1);
        refreshFails(gateways.getWindow().getDecorView());
        final LocationSearchActivity search = open(LocationSearchActivity.class, new Intent()).get();
        type(search, R.id.et_content, "3栋");
        click(search, R.id.tv_button);
        waitUntil(() -> rows(search) == 4);
        refreshFails(search.getWindow().getDecorView());
    }

    @Test
    public void closedFormsAndListsLetGoOfTheirBuses() throws Exception {
        // The two forms are checked through assertReleased. The two list pages are taken through
        // pause, stop and destroy, and must then no longer be registered on the default EventBus.
        assertReleased(GatewayAddActivity.class, new Intent(), () -> true);
        assertReleased(DeviceAddActivity.class, new Intent().putExtra(DeviceAddActivity.EXTRA_TYPE, "1203"), () -> true);
        for (Class<? extends Activity> page : Arrays.asList(LocationActivity.class, GatewayListActivity.class)) {
            ActivityController<? extends Activity> list = open(page, new Intent());
            list.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(list.get()));
        }
    }

    @Test
    public void searchTextOutlivesTurningTheScreen() {
        ActivityController<LocationSearchActivity> search = open(LocationSearchActivity.class, new Intent());
        type(search.get(), R.id.et_content, "3栋");
        // recreate rebuilds the activity as a rotation would, and the typed text must survive it.
        search.recreate();
        assertEquals("3栋", text(search.get(), R.id.et_content));
    }

    @Test
    public void emptySearchButtonClosesThePage() {
        LocationSearchActivity search = open(LocationSearchActivity.class, new Intent()).get();
        // Input of only spaces counts as empty, so the button acts as cancel and closes the page.
        type(search, R.id.et_content, "  ");
        click(search, R.id.tv_button);
        assertTrue(search.isFinishing());
    }
}
