/*
 * Robolectric tests for the device list, the gateway and lock detail screens, and the
 * finish-install photo upload, run after setUp logs in through TestSupport. Data is seeded with
 * addGatewayAndLock and read back through awaited ApiService calls, so each assertion checks what
 * the server holds as well as what the screen shows. The list helpers find a pager page by its
 * "position" argument and tap a row to get the detail activity it starts. The upload tests fake a
 * GPS fix and geocoder result with locateAt, run the crop flow with pickPhoto, and use grid to
 * keep the photo grid from binding until the photo files are removed.
 */
package com.rk.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hb.base.utils.RxBus.RxBus;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.DeviceRefreshEvent;
import com.rk.helper.model.GatewayListModel;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.model.LockListModel;
import com.rk.helper.model.LockModel;
import com.rk.helper.ui.MainActivity;
import com.rk.helper.ui.device.DeviceListActivity;
import com.rk.helper.ui.device.DoorLockPwdActivity;
import com.rk.helper.ui.device.GateWayDetailActivity;
import com.rk.helper.ui.device.PicUploadActivity;
import com.rk.helper.ui.location.LocationActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import static com.rk.helper.TestSupport.addGatewayAndLock;
import static com.rk.helper.TestSupport.await;
import static com.rk.helper.TestSupport.click;
import static com.rk.helper.TestSupport.next;
import static com.rk.helper.TestSupport.open;
import static com.rk.helper.TestSupport.returnResult;
import static com.rk.helper.TestSupport.rows;
import static com.rk.helper.TestSupport.text;
import static com.rk.helper.TestSupport.toast;
import static com.rk.helper.TestSupport.type;
import static com.rk.helper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device list, gateway detail, door lock detail and finish install. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends TestSupport {

    /**
     * Home screen from a fresh login before each test; its tile opens the device list.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = TestSupport.login();
    }

    private DeviceListActivity openDeviceList() throws Exception {
        click(main, R.id.ll_device_list);
        return next(main, DeviceListActivity.class);
    }

    /**
     * Looks pages up by the "position" argument, not by fragment order. In these tests page 0
     * holds gateways and page 1 holds locks. It throws AssertionError while no fragment with that
     * position is attached yet.
     */
    private View page(DeviceListActivity list, int position) {
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * populateItems creates the list's child views, which Robolectric skips without a layout pass,
     * so the row click has a view to hit. The returned activity is the one the list started.
     */
    private <T extends Activity> T tapRow(DeviceListActivity list, int position, int row, Class<T> detail) throws Exception {
        ListView listView = (ListView) page(list, position).findViewById(R.id.autoload_listview);
        shadowOf(listView).populateItems();
        shadowOf(listView).performItemClick(row);
        return next(list, detail);
    }

    /**
     * Returns the first lock the server reports, used to check saved edits and task status.
     */
    private LockModel lock() throws Exception {
        return (LockModel) ((LockListModel) await(ApiService.lockList(new JSONObject()))).getData().get(0);
    }

    @Test
    public void deviceListPagesEachTypeAndReloads() throws Exception {
        // Eleven gateways, with a lock only on the first, so the gateway page needs a second load
        // while the lock page holds one row.
        for (int i = 0; i < 11; i++) {
            addGatewayAndLock("GW" + i, i == 0 ? "LK0" : null, 1 + i);
        }
        final DeviceListActivity list = openDeviceList();
        // A first load shows 10 of the 11 gateways, so the eleventh appears only after paging.
        waitUntil(() -> rows(page(list, 0)) == 10 && rows(page(list, 1)) == 1);
        assertEquals("设备总数：11", ((TextView) page(list, 0).findViewById(R.id.tv_device_num)).getText().toString());
        ListView gateways = (ListView) page(list, 0).findViewById(R.id.autoload_listview);
        // Selecting row 9, the last one loaded, scrolls to the end of the list, which triggers the
        // next page and brings the count to 11.
        gateways.setSelection(9);
        waitUntil(() -> rows(page(list, 0)) == 11);
        ListView locks = (ListView) page(list, 1).findViewById(R.id.autoload_listview);
        shadowOf(locks).populateItems();
        // Lock rows show a battery block and gateway rows hide it, so the same row layout is
        // checked on both pages.
        assertTrue(TestSupport.shown(locks.getChildAt(0).findViewById(R.id.ll_battery)));
        assertEquals("100%", ((TextView) locks.getChildAt(0).findViewById(R.id.tv_battery_number)).getText().toString());
        shadowOf(gateways).populateItems();
        assertFalse(TestSupport.shown(gateways.getChildAt(0).findViewById(R.id.ll_battery)));
        // After one more gateway and a refresh event the total reads 12, but only 10 rows remain.
        // The refresh replaces the paged rows with a new first page instead of appending.
        addGatewayAndLock("GW11", null, 12);
        RxBus.getDefault().post(new DeviceRefreshEvent());
        waitUntil(() -> "设备总数：12".equals(((TextView) page(list, 0).findViewById(R.id.tv_device_num)).getText().toString()));
        assertEquals(10, rows(page(list, 0)));
        tapRow(list, 0, 0, GateWayDetailActivity.class);
        // The lock detail receives the tapped lock as the "data" parcelable, so its mac identifies
        // which row was opened.
        assertEquals("LK0", tapRow(list, 1, 0, DoorLockPwdActivity.class).getIntent().<LockModel>getParcelableExtra("data").getMac());
    }

    @Test
    public void failedRefreshStopsAndClosedListIgnoresRefreshEvents() throws Exception {
        addGatewayAndLock("GW1", null, 1);
        // Opened through a controller rather than from home, so the test can take it through
        // pause, stop and destroy itself.
        ActivityController<DeviceListActivity> screen = open(DeviceListActivity.class, new Intent());
        final DeviceListActivity list = screen.get();
        waitUntil(() -> rows(page(list, 0)) == 1);
        TestSupport.refreshFails(page(list, 0));
        final List<Throwable> errors = new ArrayList<>();
        // RxJava 1 lets an error handler be registered only once, so the plugins are reset first
        // and reset again in finally for later tests.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            // The event is posted only after the list is destroyed. An empty error list shows that
            // the destroyed screen's subscription reported no error to RxJava.
            screen.pause().stop().destroy();
            RxBus.getDefault().post(new DeviceRefreshEvent());
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
    }

    @Test
    public void gatewayDetailSavesEditsAndDeletesAfterAsking() throws Exception {
        addGatewayAndLock("GW1", null, 1);
        DeviceListActivity list = openDeviceList();
        waitUntil(() -> rows(page(list, 0)) == 1);
        final GateWayDetailActivity detail = tapRow(list, 0, 0, GateWayDetailActivity.class);
        // The detail loads from the server, so the mac is awaited before the fields are read.
        waitUntil(() -> "GW1".equals(text(detail, R.id.tv_mac)));
        assertEquals("1.0.0", text(detail, R.id.tv_soft_version));
        type(detail, R.id.tv_name, "新网关");
        click(detail, R.id.ll_setting_location);
        final LocationActivity location = next(detail, LocationActivity.class);
        waitUntil(() -> rows(location) == 10);
        // Row 4 of the location list is picked, and its text becomes the saved remark checked
        // below.
        shadowOf((ListView) location.findViewById(R.id.autoload_listview)).performItemClick(4);
        returnResult(detail, location);
        click(detail, R.id.tv_button);
        waitUntil(detail::isFinishing);
        assertEquals(detail.getString(R.string.modify_success), toast());
        GatewayModel saved = await(ApiService.gatewayDetail("GW1"));
        assertEquals("新网关", saved.getName());
        assertEquals("示例小区2栋101", saved.getRemark());

        // Reopened with the same intent to test delete separately from the edit.
        final GateWayDetailActivity again = open(GateWayDetailActivity.class, detail.getIntent()).get();
        click(again, R.id.tv_sure);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative answer: the dialog closes and the screen stays open, with nothing deleted.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(again.isFinishing());
        click(again, R.id.tv_sure);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(again::isFinishing);
        assertEquals(0, ((GatewayListModel) await(ApiService.gatewayList(new JSONObject()))).getTotalCount());
    }

    @Test
    public void lockDetailSendsTestPasswordAndSaves() throws Exception {
        addGatewayAndLock("GW1", "LK1", 1);
        DeviceListActivity list = openDeviceList();
        waitUntil(() -> rows(page(list, 1)) == 1);
        final DoorLockPwdActivity detail = tapRow(list, 1, 0, DoorLockPwdActivity.class);
        assertEquals("门锁LK1", text(detail, R.id.tv_name));
        assertEquals("GW1", text(detail, R.id.tv_gateway_mac));
        // The grant id arrives after the screen opens, so the send button is tapped only once it
        // shows digits.
        waitUntil(() -> text(detail, R.id.tv_grant_id).matches("\\d+"));
        click(detail, R.id.tv_send);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
        // The test password is six digits, shown in a dialog that cannot be cancelled.
        assertTrue(message, message.matches("测试密码为：\\d{6}"));
        assertFalse(shadowOf(shown).isCancelable());
        type(detail, R.id.tv_name, "前门锁");
        click(detail, R.id.tv_button);
        waitUntil(detail::isFinishing);
        assertEquals("前门锁", lock().getName());
    }

    @Test
    public void lockDetailWithoutGrantIdSendsNothing() throws Exception {
        // The code "none" makes the detail load fail, so no grant id is ever set.
        LockModel missing = new LockModel();
        missing.setCode("none");
        missing.setTaskStatus(1);
        DoorLockPwdActivity detail = open(DoorLockPwdActivity.class, new Intent().putExtra("data", missing)).get();
        waitUntil(() -> "门锁不存在".equals(toast()));
        click(detail, R.id.tv_send);
        // Without a grant id, send only warns and opens no dialog.
        assertEquals("请先获取授权码", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void failedGatewayDetailShowsWhyAndCloses() throws Exception {
        GatewayModel missing = new GatewayModel();
        missing.setCode("none");
        final GateWayDetailActivity detail = open(GateWayDetailActivity.class, new Intent().putExtra("data", missing)).get();
        waitUntil(detail::isFinishing);
        assertEquals("网关不存在", toast());
    }

    @Test
    public void closedLockDetailIsReleased() throws Exception {
        LockModel missing = new LockModel();
        missing.setCode("none");
        TestSupport.assertReleased(DoorLockPwdActivity.class, new Intent().putExtra("data", missing), () -> "门锁不存在".equals(toast()));
    }

    @Test
    public void lockDetailButtonsFollowTaskStatus() {
        // Each row is {task status, finish shown, send shown, delete shown}: status 2 shows all
        // three, status 3 only delete, and status 4 none.
        int[][] shownByStatus = {{2, 1, 1, 1}, {3, 0, 0, 1}, {4, 0, 0, 0}};
        for (int[] expected : shownByStatus) {
            LockModel lock = new LockModel();
            lock.setTaskStatus(expected[0]);
            DoorLockPwdActivity detail = open(DoorLockPwdActivity.class, new Intent().putExtra("data", lock)).get();
            assertEquals(expected[1] == 1, TestSupport.shown(detail.findViewById(R.id.tv_finish)));
            assertEquals(expected[2] == 1, TestSupport.shown(detail.findViewById(R.id.tv_send)));
            assertEquals(expected[3] == 1, TestSupport.shown(detail.findViewById(R.id.tv_delete)));
            // At status 4 the save button is not in the layout at all, rather than just hidden.
            assertEquals(expected[0] != 4, detail.findViewById(R.id.tv_button) != null);
            click(detail, R.id.ll_location);
            // Tapping location starts a picker only below status 3, which is only status 2 here.
            assertEquals(expected[0] < 3, shadowOf(detail).getNextStartedActivity() != null);
        }
    }

    /**
     * Fakes both the GPS fix and the address lookup for the upload screen's location client.
     * Location permission is granted by the caller, not here.
     */
    private void locateAt(PicUploadActivity upload, String city) throws Exception {
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setPostalCode("420100");
        address.setAddressLine(0, "示例路1号");
        // The client's geocoder is a private field, reached by reflection so its Robolectric
        // shadow can return the prepared address for any lookup.
        Field geocoder = upload.mLocationClient.getClass().getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(upload.mLocationClient)).setFromLocation(Collections.singletonList(address));
    }

    /**
     * Robolectric's ImageDecoder cannot open a file Uri (ImageView.setImageURI fails), so the grid
     * is kept from binding while photos exist, and the photos are removed before it binds.
     */
    private RecyclerView grid(PicUploadActivity upload, boolean bind) {
        RecyclerView grid = (RecyclerView) upload.findViewById(R.id.recycler_view);
        // Deleting every cached file first removes the photos the grid would try to decode when it
        // binds.
        if (bind) {
            for (File file : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
                file.delete();
            }
        }
        grid.setVisibility(bind ? View.VISIBLE : View.GONE);
        return grid;
    }

    /**
     * Runs one pick through the crop screen: upload opens it, crop asks for content, the test
     * answers with a picked file, and the crop result is passed back to upload.
     */
    private void pickPhoto(PicUploadActivity upload) throws Exception {
        click(upload, R.id.tv_upload);
        CropImageActivity crop = next(upload, CropImageActivity.class);
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8×8 PNG is enough for the crop screen to accept; the .jpg name does not change the
        // PNG content.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Answers the crop screen's own GET_CONTENT request with the file Uri, as a picker would.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        returnResult(upload, crop);
    }

    @Test
    public void finishInstallWithUploadedPhoto() throws Exception {
        addGatewayAndLock("GW1", "LK1", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DoorLockPwdActivity lockPage = open(DoorLockPwdActivity.class, new Intent().putExtra("data", lock())).get();
        click(lockPage, R.id.tv_finish);
        final PicUploadActivity upload = next(lockPage, PicUploadActivity.class);
        locateAt(upload, "武汉市");
        // The address is fetched only when the refresh icon is tapped, using the fix and address
        // set by locateAt.
        click(upload, R.id.img_loading);
        waitUntil(() -> "示例路1号".equals(text(upload, R.id.tv_address)));
        click(upload, R.id.tv_finish);
        // Finishing with no photo is refused with a toast.
        assertEquals(upload.getString(R.string.please_select_pic), toast());
        final RecyclerView grid = grid(upload, false);
        pickPhoto(upload);
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        click(upload, R.id.tv_finish);
        waitUntil(upload::isFinishing);
        assertEquals(upload.getString(R.string.install_finish), toast());
        // Finishing the install also closes the lock page that started the upload, and the server
        // moves the lock to task status 3.
        assertTrue(lockPage.isFinishing());
        assertEquals(3, lock().getTaskStatus());
    }

    @Test
    public void photoGridHoldsThreeAndCancelRemoves() throws Exception {
        addGatewayAndLock("GW1", "LK1", 1);
        final PicUploadActivity upload = open(PicUploadActivity.class, new Intent().putExtra("data", lock())).get();
        // The screen asks for permissions as it opens; none are granted here, so the address shows
        // the permission and network warning.
        assertTrue(shadowOf(upload).getLastRequestedPermission().requestedPermissions.length > 0);
        waitUntil(() -> "请检查位置权限和网络连接".equals(text(upload, R.id.tv_address)));
        final RecyclerView grid = grid(upload, false);
        for (int i = 1; i <= 3; i++) {
            pickPhoto(upload);
            final int count = i;
            // count is copied into a final local because the lambda cannot capture the changing
            // loop variable.
            waitUntil(() -> grid.getAdapter().getItemCount() == count);
        }
        click(upload, R.id.tv_upload);
        // A fourth pick is refused with a toast once three photos are held.
        assertEquals(upload.getString(R.string.illeage_select_pic), toast());
        grid(upload, true);
        // Gives the now-visible RecyclerView 100 ms of looper time to lay out its rows before a
        // row is clicked.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        grid.getChildAt(0).findViewById(R.id.img_cancel).performClick();
        // Cancelling the first photo leaves 2 of the 3.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
