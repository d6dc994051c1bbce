/*
 * Shows a short toast; Toast needs a thread with a Looper, normally the main thread.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.widget.Toast;

public final class MyToast {
    private MyToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
