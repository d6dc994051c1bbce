/*
 * Supplies the app-specific start-up steps that the application base runs through the
 * IApplicationInitHandler hooks, registered via AutoService. initBase fills the static name and
 * version fields and sets up foreground tracking and the APNG loader. initPrivacy restricts the
 * web SDK's sensitive APIs. initModules works only in the main process: it sets up crash handling,
 * the background-ad listener and the network configuration, and purges an oversized cache.
 */
package cn.com.elrotor.mobile.wxhn.application;

import android.app.Application;
import android.content.Context;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.IApplicationInitHandler;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.network.base.INetworkRequiredInfo;
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.setting.DataCleanManager;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity;
import cn.com.elrotor.mobile.network.gbs.GbsUtil;
import cn.com.elrotor.mobile.wxhn.ad.BackgroundAdInstance;
import cn.com.elrotor.mobile.wxhn.push.MiPushActivity;
import cn.com.elrotor.mobile.wxhn.scheme.SchemeActivity;

import com.github.sahasbhop.apngview.ApngImageLoader;
import com.google.auto.service.AutoService;
import com.karumi.dexter.DexterActivity;
import com.tencent.smtt.sdk.QbSdk;

import okhttp3.Interceptor;

/**
 * APP Application
 */
@AutoService({IApplicationInitHandler.class})
public class AppApplicationInitHandler implements IApplicationInitHandler {


    @Override
    public void initBase(ComposeBaseApplication composeBaseApplication) {
        // These version values are repeated as literals in getAppVersionCode and getAppVersionName
        // below, so change all four places together.
        ComposeBaseApplication.versionCode = 2024101101;
        ComposeBaseApplication.versionName = "4.5.0";
        // This reads the static application field rather than the parameter, so that field must
        // already be set when this runs.
        ComposeBaseApplication.appName = ComposeBaseApplication.application.getString(R.string.application_name);

        // These activity class names, one given only as a string, are passed to
        // ForegroundManager.init together with the application.
        String[] activityNames = {

                SchemeActivity.class.getName(),
                MiPushActivity.class.getName(),
                DexterActivity.class.getName(),
                "cn.com.elrotor.xhncloud.xinshaoxian.wxapi.WXEntryActivity",
        };
        // 初始化前后台管理
        ForegroundManager.getInstance().init(ComposeBaseApplication.application, activityNames);
        ApngImageLoader.getInstance().init(ComposeBaseApplication.application);
    }

    @Override
    public void initPrivacy(ComposeBaseApplication composeBaseApplication) {
        QbSdk.disableSensitiveApi();
    }


    /**
     * 这里是只有主进程时才会进行创建的一些
     *
     * @param composeBaseApplication 传入 ApplicationContext
     */
    @Override
    public void initModules(ComposeBaseApplication composeBaseApplication, boolean isMainProcess) {
        if (isMainProcess) {
            UnCatchHandler.INSTANCE.init(composeBaseApplication);
            // This only creates the singleton, whose constructor registers it as a
            // ForegroundManager listener, so the return-from-background ad exists only in the main
            // process.
            BackgroundAdInstance.getInstance();

            //网络请求初始化
            KotlinCoroutineBaseNetworkApi.Companion.init(new INetworkRequiredInfo() {
                @Override
                public String getUserAgentKey() {
                    return ComposeBaseApplication.application.getResources().getString(R.string.app_ua_key);
                }

                @Override
                public String getAppId() {
                    return ComposeBaseApplication.application.getResources().getString(cn.com.elrotor.mobile.video.R.string.appid);
                }

                @Override
                public String getAppVersionCode() {
                    return String.valueOf(2024101101);
                }

                @Override
                public String getAppVersionName() {
                    return "4.5.0";
                }

                @Override
                public String getDeviceId() {
                    return Tools.getDeviceId();
                }

                @Override
                public Application getApplication() {
                    return ComposeBaseApplication.application;
                }

                @Override
                public void initSdk(Context appCon, String appId, String env) {
                    SPIInstance.sdkService.initSdk(appCon, appId, env);
                }

                @Override
                public boolean isTestEnvironment() {
                    return EnvironmentActivity.isTestEnvironment();
                }

                @Override
                public String getOauthToken() {
                    return SharedPreferencesTools.getUserInfo("oauth_token");
                }

                @Override
                public boolean isDebug() {
                    // This is hard-coded false, independent of the build type.
                    return false;
                }

                @Override
                public void saveCommonParams(String api_ver, String os_ver, String device_token, String lng, String lat, String country, String province, String city, String area) {
                    // The interface supplies nine values while the preferences method takes
                    // thirteen, so the last four are passed as null.
                    SharedPreferencesTools.saveCommonParams(api_ver, os_ver, device_token, lng, lat, country, province, city, area, null, null, null, null);
                }

                @Override
                public boolean isSwitchOn() {
                    return SharedPreferencesTools.isSwitchOn();
                }

                @Override
                public Interceptor getInterceptor() {
                    return GbsUtil.getInterceptor();
                }
            });


            //Tbs x5内核防止应用缓存数据过大，在异步线程进行清除缓存
            try {
                // The threshold is 600 * 1024 * 1024 = 629,145,600 in the units getTotalCacheSize
                // returns, and at or below it nothing is cleared.
                if (DataCleanManager.getTotalCacheSize(ComposeBaseApplication.application) > 600 * 1024 * 1024) {
                    // The web view cache is cleared on the calling thread, and only the general
                    // data cache is moved to a worker thread.
                    QbSdk.clearAllWebViewCache(ComposeBaseApplication.application, true);
                    new Thread(AppApplicationInitHandler::clearDataCache).start();
                }
            } catch (Exception e) {
                // Any failure while sizing or clearing is only logged, so start-up continues.
                Logcat.debug(e.getMessage());
            }
        }
    }

    // Runs on the worker thread started in initModules.
    public static void clearDataCache() {
        DataCleanManager.clearAllCache(ComposeBaseApplication.application);
    }

}
