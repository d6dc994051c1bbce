/*
 * Names the active network type from ConnectivityManager, using the application context held by
 * ComposeBaseApplication.
 */
package cn.com.elrotor.mobile.wxhn.push.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.elrotor.composebase.ComposeBaseApplication;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * "wifi", "mobile", or "none" when not connected.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) ComposeBaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // info is null when no network is active.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
