/*
 * Relaunches the ad screen when the app returns to the foreground after more than ten minutes in
 * the background. One shared instance registers itself with ForegroundManager in its constructor,
 * so getInstance must be called once before the callbacks start. onBackground stamps the time, and
 * onForeground compares the current time against that stamp.
 */
package cn.com.elrotor.mobile.wxhn.ad;

import android.content.Intent;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeComposableKt;

public final class BackgroundAdInstance implements ForegroundManager.Listener {
    public static final String TAG = "BackgroundAdInstance";

    public static volatile BackgroundAdInstance instance;
    public static long lastBackgroundTime;

    /**
     * 10 * 60 * 1000 = 600,000 ms, and the gap must exceed it, so a return after exactly ten
     * minutes does not trigger.
     */
    public static final int AD_INTERVAL_MS = 10 * 60 * 1000;

    public BackgroundAdInstance() {
        ForegroundManager.getInstance().addListener(this);
    }

    public static BackgroundAdInstance getInstance() {
        if (instance == null) {
            synchronized (BackgroundAdInstance.class) {
                if (instance == null) {
                    instance = new BackgroundAdInstance();
                }
            }
        }
        return instance;
    }

    @Override
    public void onBackground() {
        // The stamp is static, so it is shared no matter which instance gets the callback. Until
        // the first background event it is 0, so the elapsed-time check passes.
        lastBackgroundTime = System.currentTimeMillis();
    }

    @Override
    public void onForeground() {
        if (!SharedPreferencesTools.getBoolean("privacy_policy_pref_key_v2", false)) {
            return;
        }

        // Show the ad again once the app has stayed in the background long enough
        if (System.currentTimeMillis() - lastBackgroundTime > AD_INTERVAL_MS) {
            if (!ForegroundManager.getInstance().isForeground() || WelcomeComposableKt.getAdList().isEmpty()) {
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed to start from the application context, and together
            // with FLAG_ACTIVITY_CLEAR_TASK it replaces the existing task with the ad screen.
            ComposeBaseApplication.application.startActivity(
                    new Intent(ComposeBaseApplication.application, AdActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
