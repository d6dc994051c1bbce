/*
 * Briefly disables a view after a click and re-enables it one second later through the view's own
 * message queue.
 */
package cn.com.elrotor.mobile.base.util;

import android.view.View;

public final class CommonTools {
    public static final long ENABLE_DELAY_MS = 1000;

    private CommonTools() {
    }

    /**
     * Disables the clicked view for a moment, against double clicks.
     */
    public static void setEnableDelay(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), ENABLE_DELAY_MS);
    }
}
