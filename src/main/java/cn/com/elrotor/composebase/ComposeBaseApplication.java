/*
 * Sets the app-wide statics when the process starts and initialises ARouter. It then runs the one
 * IApplicationInitHandler that VocServiceLoader finds, in a fixed order: base, privacy, modules.
 * isAppInit turns true at the end even when no handler is registered.
 */
package cn.com.elrotor.composebase;

import android.app.Application;
import android.content.Context;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.application.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's Application: keeps the app-wide statics and runs the registered init handler.
 */
public class ComposeBaseApplication extends BaseApplication {
    public static ComposeBaseApplication application;
    public static Context context;
    public static int versionCode;
    public static String versionName;
    public static String appName;
    // Set to skip asking for the location, e.g. where no location service is wanted.
    public static boolean skipLocation;
    public static boolean isAppInit;

    @Override
    public void onCreate() {
        super.onCreate();
        // application, context and INSTANCE all point to this object before any handler runs, so
        // handler code can already read them.
        application = this;
        context = this;
        INSTANCE = this;
        ARouter.init(this);
        IApplicationInitHandler handler = VocServiceLoader.load(IApplicationInitHandler.class);
        if (handler != null) {
            // True only in the process named after the package; every other process of the app
            // passes false.
            boolean isMainProcess = getPackageName().equals(getProcessName());
            handler.initBase(this);
            handler.initPrivacy(this);
            handler.initModules(this, isMainProcess);
        }
        isAppInit = true;
    }
}
