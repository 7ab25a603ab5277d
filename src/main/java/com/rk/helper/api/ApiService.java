/*
 * Builds and caches a Retrofit client for the server address stored in preferences, and exposes
 * each endpoint as an Observable. Every request carries App.token in a "token" header and reuses
 * cookies from a shared map, and request bodies are JSON built from fastjson objects. unwrap runs
 * calls on the io scheduler and delivers on the main thread. It turns a BaseResult into its data,
 * or into an error plus an MSGEvent on RxBus. The client is rebuilt whenever the stored address
 * changes.
 */
package com.rk.helper.api;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.hb.base.App;
import com.hb.base.Constant;
import com.hb.base.utils.RxBus.RxBus;
import com.rk.helper.event.MSGEvent;
import com.rk.helper.model.BaseResult;
import com.rk.helper.model.GatewayListModel;
import com.rk.helper.model.GatewayModel;
import com.rk.helper.model.InstallAddressModel;
import com.rk.helper.model.LockListModel;
import com.rk.helper.model.UpdateModel;
import com.rk.helper.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求：服务器地址取自设置中的ip和端口，每个请求带上token，结果在主线程解包
 */
public class ApiService {

    /**
     * Used when no ip or port is stored in the default preferences.
     */
    public static final String DEFAULT_IP = "127.0.0.1";
    public static final String DEFAULT_PORT = "8090";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so cookies survive client rebuilds. It is keyed by cookie name alone, so a newer
     * cookie with the same name replaces the older one whatever its domain.
     */
    private static final Map<String, Cookie> cookies = new HashMap<>();
    private static String baseUrl;
    private static BaseApi api;

    public static String getBaseUrl() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        return "http://" + sp.getString(Constant.KEY_IP, DEFAULT_IP) + ":" + sp.getString(Constant.KEY_PORT, DEFAULT_PORT) + "/";
    }

    /**
     * Synchronized so concurrent callers don't build two clients, and so api and baseUrl are
     * always updated together.
     */
    private static synchronized BaseApi getApi() {
        String url = getBaseUrl();
        // Preferences are read on every call, so a changed ip or port takes effect on the next
        // request; otherwise the cached api is reused.
        if (api == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // The token is read per request, so logging in or out applies without
                            // rebuilding the client; no header is sent while the token is null.
                            if (App.token != null) {
                                builder.header("token", App.token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                            for (Cookie cookie : list) {
                                cookies.put(cookie.name(), cookie);
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // Every stored cookie is sent to every URL, with no domain or path
                            // matching.
                            return new ArrayList<>(cookies.values());
                        }
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(BaseApi.class);
            // The address is recorded only after a successful build, so a failed build is retried
            // on the next call.
            baseUrl = url;
        }
        return api;
    }

    private static RequestBody body(JSONObject params) {
        // Serializes the params with toJSONString and sends them as application/json in UTF-8.
        return RequestBody.create(JSON, params.toJSONString());
    }

    /**
     * 非成功结果转为HttpErrorException，并把消息作为MSGEvent发出
     */
    private static <T> Observable<T> unwrap(Observable<BaseResult<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseResult<T>, T>() {
                    @Override
                    public T call(BaseResult<T> result) {
                        // This map runs after observeOn, so the MSGEvent is posted on the main
                        // thread; the thrown exception ends the stream through onError.
                        if (!result.isSuccess()) {
                            RxBus.getDefault().post(new MSGEvent(result.getMsg()));
                            throw new HttpErrorException(result.getMsg());
                        }
                        return result.getData();
                    }
                });
    }

    public static Observable<Bitmap> captcha() {
        return getApi().captcha().subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        return BitmapFactory.decodeStream(responseBody.byteStream());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UserModel> login(JSONObject params) {
        // The JSON endpoints below follow this pattern: serialize the params as the request body,
        // then unwrap the result.
        return unwrap(getApi().login(body(params)));
    }

    public static Observable<Object> logout(JSONObject params) {
        return unwrap(getApi().logout(body(params)));
    }

    public static Observable<UpdateModel> checkUpdate(JSONObject params) {
        return unwrap(getApi().checkUpdate(body(params)));
    }

    public static Observable<InstallAddressModel> getInstallAddressList(JSONObject params) {
        return unwrap(getApi().getInstallAddressList(body(params)));
    }

    public static Observable<GatewayListModel> gatewayList(JSONObject params) {
        return unwrap(getApi().gatewayList(body(params)));
    }

    public static Observable<GatewayModel> gatewayDetail(String code) {
        // Unlike the others, the gateway code is passed to BaseApi as is, not as a JSON body.
        return unwrap(getApi().gatewayDetail(code));
    }

    public static Observable<Object> addGateway(JSONObject params) {
        return unwrap(getApi().addGateway(body(params)));
    }

    public static Observable<Object> modifyGateway(JSONObject params) {
        return unwrap(getApi().modifyGateway(body(params)));
    }

    public static Observable<Object> delGateway(JSONObject params) {
        return unwrap(getApi().delGateway(body(params)));
    }

    public static Observable<LockListModel> lockList(JSONObject params) {
        return unwrap(getApi().lockList(body(params)));
    }

    public static Observable<Object> addLock(JSONObject params) {
        return unwrap(getApi().addLock(body(params)));
    }

    public static Observable<Object> lockPwd(JSONObject params) {
        return unwrap(getApi().lockPwd(body(params)));
    }

    public static Observable<Object> modifyLock(JSONObject params) {
        return unwrap(getApi().modifyLock(body(params)));
    }

    public static Observable<Object> delLock(JSONObject params) {
        return unwrap(getApi().delLock(body(params)));
    }

    public static Observable<Integer> getGrantId(JSONObject params) {
        return unwrap(getApi().getGrantId(body(params)));
    }

    public static Observable<Object> finish(JSONObject params) {
        return unwrap(getApi().finish(body(params)));
    }
}
