/*
 * Reads device-wide values through ComposeBaseApplication: the ANDROID_ID secure setting serves as
 * the device id, and the stored version name is returned as is.
 */
package cn.com.elrotor.mobile.common.utils;

import android.provider.Settings;

import cn.com.elrotor.composebase.ComposeBaseApplication;

public final class Tools {
    private Tools() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(ComposeBaseApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName() {
        return ComposeBaseApplication.versionName;
    }
}
