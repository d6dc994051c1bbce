/*
 * Checks that analytics events go from Monitor to RecordingUmengService, and that MatomoTracker
 * builds screen hits from AppConfigInstance, the device and the given parameters. reset clears the
 * recorded calls, the config and the tracker before every test, so each test sees only its own
 * hits. The last test also calls it partway through. The column test runs the real MainActivity
 * against the local ApiServer, so its site id comes from the served app config.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServer;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.widget.NoScrollViewPager;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.wxhn.MainActivity;
import cn.com.elrotor.testing.RecordingUmengService;
import cn.com.elrotor.testing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void reset() {
        RecordingUmengService.calls.clear();
        AppConfigInstance.config = null;
        // The last test asserts that this field is still null, which only means something because
        // every run starts it at null.
        MatomoTracker.tracker = null;
    }

    @Test
    public void monitorEventsReachTheUmengServiceThroughMonitorManagerImpl() throws Exception {
        // The service type is checked after the first event has gone through Monitor.instance().
        Monitor.instance().onEvent("301");
        assertTrue(Monitor.Ext.monitorService instanceof MonitorManagerImpl);
        assertEquals(List.of("event 301"), RecordingUmengService.calls);

        // An event with an empty map records nothing, while one with entries is recorded with them
        // appended, so only one record is added here.
        Monitor.Ext.monitorService.onEvent("share", Map.of());
        Monitor.Ext.monitorService.onEvent("share", Map.of("channel", "wx"));
        assertEquals(List.of("event 301", "event share {channel=wx}"), RecordingUmengService.calls);
    }

    @Test
    public void aTimedEventReportsItsElapsedTimeOnceAndUnknownIdsAreIgnored() throws Exception {
        // This event only prepares Monitor.Ext.monitorService; its record is cleared so the size
        // check counts the timed event alone.
        Monitor.instance().onEvent("start");
        RecordingUmengService.calls.clear();
        Monitor.Ext.monitorService.startTimedEvent("read", null);
        // The 60 ms sleep sets the lower bound on the elapsed time written as the third word of
        // the record, for example a record ending in "read 63".
        Thread.sleep(60);
        Monitor.Ext.monitorService.endTimedEvent("read");
        // A second end for the same id and an end for an id never started both add nothing, so
        // exactly one record remains.
        Monitor.Ext.monitorService.endTimedEvent("read");
        Monitor.Ext.monitorService.endTimedEvent("unknown");
        assertEquals(1, RecordingUmengService.calls.size());
        String[] call = RecordingUmengService.calls.get(0).split(" ");
        assertEquals("read", call[1]);
        assertTrue(Integer.parseInt(call[2]) >= 60);
    }

    /**
     * Fails unless the dispatcher holds exactly one hit, so callers also prove that no extra hit
     * was sent.
     */
    private static Map<String, String> onlyHit() {
        List<Map<String, String>> hits = MatomoTracker.tracker.getDispatcher().getHits();
        assertEquals(1, hits.size());
        return hits.get(0);
    }

    @Test
    public void trackEventSendsOneScreenHitWithItsVariablesNumbered() {
        AppConfigInstance.config = new AppConfigInstance.Config(7);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("extra", "x");
        params.put("news_id", "9");
        // Empty values are left out of cvar, and news_id is numbered before extra although it was
        // put later. The result is screen at 1, news_id at 2 and extra at 3.
        params.put("class_id", "");
        params.put("empty", "");
        MatomoTracker.trackEvent("home", params);
        Map<String, String> hit = onlyHit();
        assertEquals("7", hit.get("idsite"));
        assertEquals(Tools.getDeviceId(), hit.get("uid"));
        assertEquals("home", hit.get("action_name"));
        assertEquals("{\"1\":[\"screen\",\"home\"],\"2\":[\"news_id\",\"9\"],\"3\":[\"extra\",\"x\"]}", hit.get("cvar"));
        // _cvar is matched only by prefix and fragment because the platform, carrier and access
        // values depend on the environment. The app version sits after the "|" in slot 2.
        assertTrue(hit.get("_cvar").startsWith("{\"1\":[\"Userid\",\"\"],\"2\":[\"Platform|App version\",\""));
        assertTrue(hit.get("_cvar").contains("|4.5.0\"],\"3\":[\"carrier|access\",\""));
    }

    private static void selectTheSecondColumn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NoScrollViewPager pager = main.get().findViewById(cn.com.elrotor.mobile.xhnnews.R.id.mViewPager);
        // The pager gets its adapter only when the five columns have loaded, so the selection
        // waits for them and then settles.
        TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        TestSupport.settle();
        pager.setCurrentItem(1);
        main.pause().stop().destroy();
    }

    @Test
    public void aSelectedColumnIsTrackedUnderTheServersOrgIdAndNotWithoutAppConfig() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            selectTheSecondColumn();
            // Site id 12 comes from the served config, and the second column puts class_id 2602
            // after the screen title.
            assertEquals("12", onlyHit().get("idsite"));
            assertEquals("{\"1\":[\"screen\",\"时政\"],\"2\":[\"class_id\",\"2602\"]}", onlyHit().get("cvar"));

            reset();
            // With the config file gone, selecting a column leaves both the config and the tracker
            // null.
            Files.delete(server.getDataDir().resolve("api_app_config_wxhn.json"));
            selectTheSecondColumn();
            assertNull(AppConfigInstance.config);
            assertNull(MatomoTracker.tracker);
        } finally {
            server.stop();
        }
    }
}
