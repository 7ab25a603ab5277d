/*
 * Declares the backend endpoints as a Retrofit interface, and every method returns an RxJava 1
 * Observable, so no request is sent until something subscribes. Paths are relative UriConsts
 * constants, resolved against the base URL of whichever Retrofit instance creates this interface.
 * Most calls take a ready-made JSON RequestBody and return a BaseResult envelope, which callers
 * such as ApiService.checkUpdate unwrap before subscribers see the model.
 */
package com.rk.helper.api;

import com.rk.helper.model.BaseResult;
import com.rk.helper.model.GatewayListModel;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.model.InstallAddressModel;
import com.rk.helper.model.LockListModel;
import com.rk.helper.model.UpdateModel;
import com.rk.helper.model.UserModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface BaseApi {

    /**
     * Returns the raw ResponseBody instead of a BaseResult, so the caller reads the captcha
     * content itself.
     */
    @GET(UriConsts.CAPTCHA)
    Observable<ResponseBody> captcha();

    @POST(UriConsts.LOGIN)
    Observable<BaseResult<UserModel>> login(@Body RequestBody req);

    @POST(UriConsts.LOGOUT)
    Observable<BaseResult<Object>> logout(@Body RequestBody req);

    @POST(UriConsts.GRANTID)
    Observable<BaseResult<Integer>> getGrantId(@Body RequestBody req);


    @POST(UriConsts.INSTALL_ADDRESS_LIST)
    Observable<BaseResult<InstallAddressModel>> getInstallAddressList(@Body RequestBody req);


    @POST(UriConsts.INSTALL_FINISH)
    Observable<BaseResult<Object>> finish(@Body RequestBody req);

    @POST(UriConsts.GATEWAY_LIST)
    Observable<BaseResult<GatewayListModel>> gatewayList(@Body RequestBody req);

    /**
     * The code argument fills the {code} segment of GATEWAY_DETAIL and is URL-encoded, so a slash
     * inside it stays within one segment.
     */
    @GET(UriConsts.GATEWAY_DETAIL)
    Observable<BaseResult<GatewayModel>> gatewayDetail(@Path("code") String code);

    @POST(UriConsts.GATEWAY_ADD)
    Observable<BaseResult<Object>> addGateway( @Body RequestBody body);


    @POST(UriConsts.GATEWAY_MOD)
    Observable<BaseResult<Object>> modifyGateway(@Body RequestBody req);

    @POST(UriConsts.GATEWAY_DEL)
    Observable<BaseResult<Object>> delGateway(@Body RequestBody req);


    @POST(UriConsts.LOCK_LIST)
    Observable<BaseResult<LockListModel>> lockList(@Body RequestBody req);

    @POST(UriConsts.LOCK_ADD)
    Observable<BaseResult<Object>> addLock(@Body RequestBody req);

    @POST(UriConsts.LOCK_PWD)
    Observable<BaseResult<Object>> lockPwd(@Body RequestBody req);


    @POST(UriConsts.LOCK_MOD)
    Observable<BaseResult<Object>> modifyLock(@Body RequestBody req);

    @POST(UriConsts.LOCK_DEL)
    Observable<BaseResult<Object>> delLock(@Body RequestBody req);


    @POST(UriConsts.CHECK_UPDATE)
    Observable<BaseResult<UpdateModel>> checkUpdate(@Body RequestBody req);
}
