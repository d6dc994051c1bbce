/*
 * Builds Retrofit services for the app's API. Each getService call makes a fresh Retrofit on the
 * current base URL, while all of them share one lazily built OkHttpClient. That client first
 * stamps the common headers, then runs the interceptor from KotlinCoroutineBaseNetworkApi's
 * network info when there is one. Gson parses the bodies, and RxJava2 wraps each call as an
 * Observable.
 */
package cn.com.elrotor.mobile.network.xhncloud;

import android.content.Context;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.network.base.INetworkRequiredInfo;
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API server: Retrofit services on the base URL setting (preference "api_base_url",
 * by default R.string.api_base_url).
 */
public final class ApixhncloudApi {
    public static final String BASE_URL_PREF_KEY = "api_base_url";
    private static OkHttpClient client;

    private ApixhncloudApi() {
    }

    public static String getBaseUrl() {
        Context context = ComposeBaseApplication.context;
        // Read on every getService call, so a changed preference applies to services created
        // afterwards; Retrofit rejects a base URL without a trailing slash.
        return SharedPreferencesTools.get(context).getString(BASE_URL_PREF_KEY, context.getString(R.string.api_base_url));
    }

    public static <T> T getService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Synchronized so that two threads calling it first cannot build two clients; the network info
     * is read only at that first build.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Added first, so the headers set in addCommonValues are already on the request when
            // the second interceptor sees it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(ApixhncloudApi::addCommonValues);
            INetworkRequiredInfo info = KotlinCoroutineBaseNetworkApi.getNetworkRequiredInfo();
            if (info != null) {
                builder.addInterceptor(info.getInterceptor());
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Every request carries the app's common values.
     */
    private static Response addCommonValues(Interceptor.Chain chain) throws IOException {
        INetworkRequiredInfo info = KotlinCoroutineBaseNetworkApi.getNetworkRequiredInfo();
        Request.Builder request = chain.request().newBuilder();
        if (info != null) {
            // header replaces any value with the same name: for a user-agent key X and version
            // 1.2, User-Agent becomes X/1.2.
            request.header("User-Agent", info.getUserAgentKey() + "/" + info.getAppVersionName())
                    .header("appid", info.getAppId())
                    .header("versioncode", info.getAppVersionCode())
                    .header("deviceid", String.valueOf(info.getDeviceId()));
            // The token header is sent only when the token is non-empty, and without network info
            // the request goes out unchanged.
            if (!TextUtils.isEmpty(info.getOauthToken())) {
                request.header("token", info.getOauthToken());
            }
        }
        return chain.proceed(request.build());
    }
}
