/*
 * Robolectric checks of app startup. They cover the application's init results, cache cleanup by
 * size, ForegroundManager callbacks, the background ad shown after a long absence, AdActivity's
 * display and tap, and the launcher entry.
 */
package cn.com.elrotor.mobile.wxhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi;
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.wxhn.ad.AdActivity;
import cn.com.elrotor.mobile.wxhn.ad.BackgroundAdInstance;
import cn.com.elrotor.mobile.wxhn.application.AppApplicationInitHandler;
import cn.com.elrotor.mobile.wxhn.application.UnCatchHandler;
import cn.com.elrotor.mobile.wxhn.scheme.SchemeActivity;
import cn.com.elrotor.testing.RecordingUmengService;
import cn.com.elrotor.testing.TestSupport;

import com.github.sahasbhop.apngview.ApngImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startUpRunsTheInitHandler() {
        // Robolectric creates the manifest's application before the test runs, so the init handler
        // has already run.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ComposeBaseApplication);
        assertTrue(ComposeBaseApplication.isAppInit);
        assertEquals(2024101101, ComposeBaseApplication.versionCode);
        assertEquals("4.5.0", ComposeBaseApplication.versionName);
        assertEquals(app.getString(cn.com.elrotor.loginutil.R.string.application_name), ComposeBaseApplication.appName);
        assertSame(app.getApplicationContext(), ApngImageLoader.getInstance().getContext());
        assertSame(UnCatchHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(BackgroundAdInstance.instance);
        assertEquals("wxhn", KotlinCoroutineBaseNetworkApi.getNetworkRequiredInfo().getAppId());
        assertEquals("2024101101", KotlinCoroutineBaseNetworkApi.getNetworkRequiredInfo().getAppVersionCode());
        // RecordingUmengService records the arguments its SDK init received.
        assertEquals("wxhn release", RecordingUmengService.initSdk);
    }

    @Test
    public void cachesOver600MbAreClearedAndSmallerOnesKept() throws Exception {
        ComposeBaseApplication app = ComposeBaseApplication.application;
        File small = new File(app.getCacheDir(), "small");
        try (RandomAccessFile file = new RandomAccessFile(small, "rw")) {
            file.setLength(1024);
        }
        new AppApplicationInitHandler().initModules(app, true);
        assertTrue(small.exists());

        File big = new File(app.getCacheDir(), "big");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 600 × 1024 × 1024 + 1 = 629,145,601 bytes, one byte over the limit, so the next pass
            // clears the whole cache, the small file included; waitUntil covers cleanup that
            // finishes after initModules returns.
            file.setLength(600L * 1024 * 1024 + 1);
        }
        new AppApplicationInitHandler().initModules(app, true);
        TestSupport.waitUntil(() -> !big.exists() && !small.exists());
    }

    @Test
    public void foregroundManagerTellsBackgroundAndComingBackButNotForIgnoredActivities() {
        List<String> calls = new ArrayList<>();
        ForegroundManager.getInstance().addListener(new ForegroundManager.Listener() {
            @Override
            public void onForeground() {
                calls.add("foreground");
            }

            @Override
            public void onBackground() {
                calls.add("background");
            }
        });
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ForegroundManager.getInstance().isForeground());
        // Stopping the only activity reports background.
        main.pause().stop();
        assertEquals(List.of("background"), calls);
        assertFalse(ForegroundManager.getInstance().isForeground());

        // Starting and stopping SchemeActivity adds no callback, because that activity is ignored.
        Robolectric.buildActivity(SchemeActivity.class).setup().pause().stop();
        assertEquals(List.of("background"), calls);

        // Restarting main reports foreground and makes it the current activity.
        main.start();
        assertEquals(List.of("background", "foreground"), calls);
        assertSame(main.get(), ForegroundManager.getInstance().getCurrentActivity());
    }

    /**
     * Writes the privacy flag and the welcome ads JSON, backgrounds a plain activity, and moves
     * the recorded leave time awayMs into the past. It then clears the started-activity queue, so
     * only activities started by coming back are scanned, and returns the AdActivity intent or
     * null.
     */
    private static Intent comeBackAfter(long awayMs, boolean privacyAgreed, String ads) {
        SharedPreferencesTools.get(ComposeBaseApplication.context).edit()
                .putBoolean("privacy_policy_pref_key_v2", privacyAgreed)
                .putString(WelcomeInstance.PREF_KEY, "{\"ads\":" + ads + "}").commit();
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        main.pause().stop();
        // Assigned after the activity is stopped, so this value, not the stop itself, sets how
        // long the app was away.
        BackgroundAdInstance.lastBackgroundTime = System.currentTimeMillis() - awayMs;
        shadowOf(ComposeBaseApplication.application).clearNextStartedActivities();
        main.start();
        for (Intent started; (started = shadowOf(ComposeBaseApplication.application).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(AdActivity.class.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void backgroundAdOpensAfterTenMinutesAwayOnlyWithPrivacyAgreedAndAds() {
        // 11 minutes away, with privacy agreed and one ad, opens AdActivity with both NEW_TASK and
        // CLEAR_TASK set. 9 minutes, privacy not agreed, or an empty ad list each open nothing.
        Intent ad = comeBackAfter(11 * 60 * 1000, true, "[\"http://127.0.0.1:9/ad.png\"]");
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                ad.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        assertNull(comeBackAfter(9 * 60 * 1000, true, "[\"http://127.0.0.1:9/ad.png\"]"));
        assertNull(comeBackAfter(11 * 60 * 1000, false, "[\"http://127.0.0.1:9/ad.png\"]"));
        assertNull(comeBackAfter(11 * 60 * 1000, true, "[]"));
    }

    @Test
    public void adActivityShowsTheFirstAdAndClosesOnTap() throws Exception {
        apiserver.ApiServer server = TestSupport.startServer();
        try {
            // Two ads: the first is served by the test server and the second is not. The activity
            // is expected to show the first.
            SharedPreferencesTools.get(ComposeBaseApplication.context).edit().putString(WelcomeInstance.PREF_KEY,
                    "{\"ads\":[\"" + server.getBaseUrl() + "huodong.png\",\"" + server.getBaseUrl() + "none.png\"]}").commit();
            AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
            // The ad image is the first child of the content view.
            ImageView image = (ImageView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            TestSupport.waitUntil(() -> image.getDrawable() != null);
            // A tap on the image finishes the activity.
            image.performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void launcherIsMainActivity() {
        // The launch intent comes from the manifest and must resolve to MainActivity, whose main
        // container holds a fragment after setup.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }
}
