/*
 * Uploads local files to Alibaba Cloud OSS through one shared client. getOss derives the endpoint
 * from ApiService.getBaseUrl by dropping its final character, for example a trailing slash. It
 * rebuilds the client whenever that endpoint differs from the last one, so switching API servers
 * also switches the upload target. asyncPutObjectFromLocalFile puts the file under install/ with a
 * time-stamped key and reports that key to the listener on success.
 */
package com.rk.helper.utils.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rk.helper.R;
import com.rk.helper.api.ApiService;

import java.io.File;

/**
 * 阿里云OSS上传，endpoint与接口服务器相同，bucket和密钥取自设置
 */
public class AliYunOssUtils {

    /**
     * Single shared instance; the oss client and endpoint cached in it are reused across uploads.
     */
    private static AliYunOssUtils instance;
    private Context context;
    private OSS oss;
    private String endpoint;

    private AliYunOssUtils(Context context) {
        // The application context is kept so that the static instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AliYunOssUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AliYunOssUtils(context);
        }
        return instance;
    }

    private OSS getOss() {
        String url = ApiService.getBaseUrl();
        // An empty base URL makes substring throw StringIndexOutOfBoundsException.
        url = url.substring(0, url.length() - 1);
        // Building a client is skipped while the endpoint is unchanged; a changed base URL
        // replaces both the client and the cached endpoint.
        if (oss == null || !url.equals(endpoint)) {
            ClientConfiguration conf = new ClientConfiguration();
            // Path-style access puts the bucket in the URL path instead of the host name, which
            // lets the client work against a plain server endpoint.
            conf.setPathStyleAccessEnable(true);
            oss = new OSSClient(context, url, new OSSPlainTextAKSKCredentialProvider(
                    context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)), conf);
            endpoint = url;
        }
        return oss;
    }

    /**
     * 上传本地文件，成功时返回文件在bucket中的路径
     */
    public void asyncPutObjectFromLocalFile(String path, final OssUploadListener listener) {
        // For example, a file named a.jpg uploaded at millisecond 1234 gets the key
        // install/1234_a.jpg. The timestamp separates same-named files uploaded at different
        // milliseconds.
        final String objectKey = "install/" + System.currentTimeMillis() + "_" + new File(path).getName();
        PutObjectRequest put = new PutObjectRequest(context.getString(R.string.oss_bucket), objectKey, path);
        getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Passes the key built above rather than any field of the result, so callers get
                // the path inside the bucket.
                listener.onSuccess(objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(request, clientException, serviceException);
            }
        });
    }
}
