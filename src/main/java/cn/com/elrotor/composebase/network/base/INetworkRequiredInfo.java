/*
 * Everything the network layer asks of the app: identity, version and device values for requests,
 * the token, the environment and debug switches, an extra OkHttp interceptor, and the SDK start-up
 * that KotlinCoroutineBaseNetworkApi.init calls.
 */
package cn.com.elrotor.composebase.network.base;

import android.app.Application;
import android.content.Context;

import okhttp3.Interceptor;

/**
 * What the network layer needs from the app.
 */
public interface INetworkRequiredInfo {
    String getUserAgentKey();

    String getAppId();

    String getAppVersionCode();

    String getAppVersionName();

    String getDeviceId();

    Application getApplication();

    void initSdk(Context appCon, String appId, String env);

    boolean isTestEnvironment();

    String getOauthToken();

    boolean isDebug();

    void saveCommonParams(String api_ver, String os_ver, String device_token, String lng, String lat, String country, String province, String city, String area);

    boolean isSwitchOn();

    Interceptor getInterceptor();
}
