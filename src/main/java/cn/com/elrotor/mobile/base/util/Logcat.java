/*
 * Writes debug and info lines to Logcat under one fixed tag; String.valueOf makes a null message
 * print as "null".
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

public final class Logcat {
    private static final String TAG = "wxhn";

    private Logcat() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
