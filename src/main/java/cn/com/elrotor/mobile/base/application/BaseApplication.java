/*
 * Base Application holding INSTANCE, the running application, which
 * ComposeBaseApplication.onCreate assigns.
 */
package cn.com.elrotor.mobile.base.application;

import android.app.Application;

/**
 * INSTANCE is the running application (ComposeBaseApplication sets it).
 */
public class BaseApplication extends Application {
    public static BaseApplication INSTANCE;
}
