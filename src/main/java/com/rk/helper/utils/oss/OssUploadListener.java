/*
 * Receives the outcome of one upload: onSuccess gets the object key inside the bucket, and
 * onFailure gets the request with the client and service exceptions from the SDK.
 */
package com.rk.helper.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * 上传结果回调，在上传线程中调用
 */
public interface OssUploadListener {
    void onSuccess(String remotePath);

    void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
}
