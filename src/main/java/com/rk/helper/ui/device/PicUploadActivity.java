/*
 * Collects up to three cropped photos of an install point plus the device location, uploads each
 * photo as soon as it is cropped, and then reports the uploaded paths and the location to the
 * finish API. initView builds a two-column grid over dataList, sets up the location client and
 * starts a two-second location attempt whose callback fills the coordinates, the region code and
 * the address label. Picking a photo opens the cropper; its result returns through
 * onActivityResult to httpUploadImg. Each successful upload appends the local path to dataList and
 * the remote path to urlList at the same index. Finishing needs at least one uploaded path, and on
 * success the activity posts refresh events and closes.
 */
package com.rk.helper.ui.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.hb.base.base.BaseAppCatActivity;
import com.hb.base.base.recycler.BaseRecyclerViewAdapter;
import com.hb.base.base.recycler.RecyclerViewHolder;
import com.hb.base.utils.RxBus.RxBus;
import com.hb.base.utils.T;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;
import com.rk.helper.event.DeviceRefreshEvent;
import com.rk.helper.event.InstallFinishEvent;
import com.rk.helper.model.LockModel;
import com.rk.helper.utils.oss.AliYunOssUtils;
import com.rk.helper.utils.oss.OssUploadListener;
import com.rk.map.MyLocationListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 图片上传，采集安装点图片活动
 */

public class PicUploadActivity extends BaseAppCatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the LockModel parcelable read in initData.
     */
    public static final String EXTRA_DATA = "data";

    @Bind(R.id.tv_address)
    TextView addressTv;

    @Bind(R.id.img_loading)
    ImageView loadingImg;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Local file paths of the cropped images; this list backs the grid adapter directly.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Remote paths returned by the upload, kept at the same index as dataList because both lists
     * grow in the same success callback and shrink at the same position.
     */
    private List<String> urlList = new ArrayList<>();

    private BaseRecyclerViewAdapter<String> baseAdapter;

    /**
     * Created in initClient; initOption must run after that call because it sets options on this
     * instance.
     */
    public LocationClient mLocationClient = null;

    private final static int PERMISSION_REQUEST_CODE = 100;

    private double latitude;//纬度
    private double longitude;//经度
    private String region;//地区编码
    /**
     * Set to empty strings on each fix that has a city and sent that way in httpFinish.
     */
    private String city;
    private String province;

    /**
     * Read from the intent in initData; httpFinish reads its task id.
     */
    private LockModel model;

    @Override
    protected int initLayout() {
        return R.layout.activity_pic_upload;
    }

    @Override
    protected void initView() {
        initPermission();
        initToolBar();
        setTooBarBackBtn();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        baseAdapter = new BaseRecyclerViewAdapter<String>(this, dataList, R.layout.layout_item_image) {
            @Override
            protected void bindDataToItemView(final RecyclerViewHolder vh, String item) {
                ImageView imgPic = vh.getView(R.id.img_source);
                if (!TextUtils.isEmpty(item)) {
                    // An empty path leaves the image view unchanged, with no URI set.
                    imgPic.setImageURI(Uri.fromFile(new File(item)));
                }
                ImageView cancelImg = vh.getView(R.id.img_cancel);
                cancelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects earlier removals:
                        // after item 0 is removed, the former item 1 reports 0 and index 0 is
                        // removed from both lists.
                        int position = vh.getPosition();
                        dataList.remove(position);
                        // 已上传地址与本地图片一一对应，需同步移除
                        if (position < urlList.size()) {
                            urlList.remove(position);
                        }
                        baseAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        initBaiduMap();
        loadingAddress();
    }

    /**
     * 百度定位相关
     */
    private void initBaiduMap(){
        // The SDK is initialised before the client is created, and the client before its options
        // are set.
        SDKInitializer.initialize(getApplicationContext());
        initClient();
        initOption();
    }

    private void initOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000); // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option.setLocationNotify(true);
        // Address details are requested so the callback can read the city, the address string and
        // the area code.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    private void initClient() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new MyLocationListener(){
            @Override
            public void onReceive(BDLocation location) {
                if (location == null)
                    return;
                // A fix with no city counts as a failure: only the hint text changes, the stored
                // coordinates stay as they were, and the client keeps running until the timeout in
                // loadingAddress stops it.
                if(TextUtils.isEmpty(location.getCity())){
                    addressTv.setText("请检查位置权限和网络连接");
                }else {
                    city = "";
                    province = "";
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    region = location.getAdCode();
                    addressTv.setText(location.getAddrStr());
                    Log.d("location", "location:"+region);
                    // Stops periodic updates after the first fix that has a city.
                    mLocationClient.stop();
                }
            }

            @Override
            public void onConnectHotSpot(String s, int i) {

            }
        });
    }

    /**
     * Shows the spinner and runs the client for two seconds; the delayed task then hides the
     * spinner and stops the client whether or not a fix arrived, skipping both once unbind has set
     * progressBar to null.
     */
    private void loadingAddress(){
        mLocationClient.start();//更新定位
        progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if(progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    mLocationClient.stop();
                }
            }
        }, 2000);
    }

    @Override
    protected void initData() {
        setActionTitle(getString(R.string.title_upload_pic));
        // Yields null if the caller did not supply the extra.
        model = getIntent().getParcelableExtra(EXTRA_DATA);
    }

    @OnClick({R.id.tv_finish, R.id.img_loading, R.id.tv_upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Finishing is gated on urlList, not dataList, so only images that uploaded
                // successfully count.
                if (urlList == null || urlList.size() <= 0) {
                    T.showShort(getString(R.string.please_select_pic));
                    break;
                }
                httpFinish();
                break;
            case R.id.img_loading://定位按钮
                loadingAddress();
                break;
            case R.id.tv_upload:
                // Allows at most three images: with 0 to 2 images the cropper opens, and with 3
                // only the toast appears.
                if(dataList.size() >= 3){
                    T.showShort(getString(R.string.illeage_select_pic));
                }else{
                    // The crop result comes back through onActivityResult under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.OFF).setAllowRotation(false).start(this);
                }
                break;
        }
    }

    private void httpFinish() {
        showProgress(getString(R.string.requesting));
        JSONObject params = new JSONObject();
        // Before any successful fix, latitude and longitude are sent as their default 0.0 and
        // region as null.
        params.put("picUrls", urlList);
        params.put("taskId",model.getTaskId());
        params.put("province",province);
        params.put("city",city);
        params.put("region",region);
        params.put("latitude",latitude);
        params.put("longitude",longitude);
        // An error only hides the progress, leaving the screen open for another try; success
        // notifies other screens and closes this one.
        ApiService.finish(params).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
            }

            @Override
            public void onNext(Object o) {
                hideProgress();
                T.showShort(getString(R.string.install_finish));
                RxBus.getDefault().post(new InstallFinishEvent());
                RxBus.getDefault().post(new DeviceRefreshEvent());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    // The result URI's path serves as the local file path, both for the upload and
                    // later for the grid preview.
                    httpUploadImg(resultUri.getPath());
                    break;
            }
        }
    }

    /**
     * Uploads one image per call; the lists grow only on success, so a failed upload leaves no
     * entry in either list.
     */
    private void httpUploadImg(final String originalPath) {
        showProgress(getString(R.string.uploading));
        AliYunOssUtils.getInstance(this).asyncPutObjectFromLocalFile(originalPath, new OssUploadListener() {

            @Override
            public void onSuccess(String filePath) {
                hideProgress();
                Log.d("filePath","filePath:"+filePath);
                // Both lists are appended together so that index i of each refers to the same
                // image.
                dataList.add(originalPath);
                urlList.add(filePath);
                // runOnUiThread runs the adapter refresh on the UI thread, immediately if the
                // callback is already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // On failure, nothing is added and no message is shown.
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLocationClient != null)
            mLocationClient.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after initView when the screen first appears, so each return to the
        // foreground restarts the client and opens a fresh two-second location window.
        if(mLocationClient != null)
            mLocationClient.restart();
        loadingAddress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initPermission() {
        // The request is made only when either location permission is missing; camera is asked for
        // alongside them but is not checked here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Index 1 holds the coarse-location result, matching the order of the requested
                // array; the length check skips an empty result, such as from an interrupted
                // request.
                if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    addressTv.setText("获取位置权限失败，请手动开启");
                }
                break;
            default:
                break;
        }
    }
}
