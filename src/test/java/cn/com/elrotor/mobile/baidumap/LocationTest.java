/*
 * Robolectric tests of the location flow. Before each test, the location manager and Dexter
 * singletons are cleared, leftover foreground listeners are removed, the fine-location permission
 * is granted, and the test registers on RxBus to record events in arrival order. fix() plants a
 * last-known GPS location and the address the geocoder will return. comeBack() sends an activity
 * to the background and back to the foreground, which starts locating. Assertions check the
 * recorded events and the address array stored in SharedPreferences.
 */
package cn.com.elrotor.mobile.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import apiserver.ApiServer;
import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LocaitonEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent;
import cn.com.elrotor.mobile.wxhn.MainActivity;
import cn.com.elrotor.testing.TestSupport;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * "saved" comes from LocaitonEvent and "success" from LocationSuccessEvent, in the order they
     * arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every test assigns it, either directly or through comeBack, because stop() tears it down.
     */
    private ActivityController<? extends Activity> screen;

    @Subscribe
    public void onLocationSuccessEvent(LocationSuccessEvent event) {
        events.add("success");
    }

    @Subscribe
    public void onLocaitonEvent(LocaitonEvent event) {
        events.add("saved");
    }

    private static Field declared(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * A new manager and permission checker for this test's application, as at a process start.
     */
    @Before
    public void newManager() throws Exception {
        // Clearing the static instances makes getOrCreate and Dexter build fresh objects bound to
        // this test's application.
        declared(BaiduLocationManager.class, "instance").set(null, null);
        declared(Dexter.class, "instance").set(null, null);
        ((List<?>) declared(ForegroundManager.class, "listeners").get(ForegroundManager.getInstance()))
                .removeIf(l -> l instanceof BaiduLocationManager);
        RxBus.getDefault().register(this);
        // Granted before any comeBack, so locating is not blocked by the permission check.
        shadowOf(ComposeBaseApplication.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        RxBus.getDefault().unregister(this);
        screen.pause().stop().destroy();
        // Reset so the next test starts with locating enabled.
        ComposeBaseApplication.skipLocation = false;
    }

    private static Object field(Object owner, String name) throws Exception {
        return declared(owner.getClass(), name).get(owner);
    }

    private static void fix(String province, String city) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.2);
        location.setLongitude(112.9);
        shadowOf((LocationManager) ComposeBaseApplication.context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        // The sub-locality and the address line end up at indexes 4 and 3 of saved().
        address.setSubLocality("岳麓区");
        address.setAddressLine(0, "麓山南路");
        // Reaches the geocoder through the private fields locationClient and geocoder, so renaming
        // either field breaks this lookup at runtime.
        Geocoder geocoder = (Geocoder) field(field(BaiduLocationManager.Companion.getOrCreate(), "locationClient"), "geocoder");
        shadowOf(geocoder).setFromLocation(List.of(address));
    }

    private void comeBack() {
        if (screen == null) {
            // A plain Activity is enough, because only the foreground transitions matter.
            screen = Robolectric.buildActivity(Activity.class).setup();
        }
        // Pausing and stopping puts the app in the background; restarting and resuming brings it
        // back.
        screen.pause().stop().restart().resume();
    }

    private static String[] saved() {
        return SharedPreferencesTools.getLocationAddress(ComposeBaseApplication.context);
    }

    @Test
    public void aFixIsSavedWithShortNamesAtMostOnceIn5MinutesUnlessItHadNoCity() throws Exception {
        fix("湖南省", null);
        comeBack();
        TestSupport.waitUntil(() -> events.contains("saved"));
        assertEquals(List.of("saved"), events);

        fix("湖南省", "长沙市");
        comeBack();
        TestSupport.waitUntil(() -> events.contains("success"));
        assertEquals(List.of("saved", "success", "saved"), events);
        assertEquals("长沙", saved()[0]);
        assertEquals("湖南", saved()[1]);
        assertEquals("岳麓区", saved()[4]);
        assertEquals("麓山南路", saved()[3]);

        fix("湖南省", "湘西土家族苗族自治州");
        comeBack();
        // settle() is used instead of waitUntil because no event is expected here.
        TestSupport.settle();
        assertEquals("长沙", saved()[0]);
    }

    @Test
    public void xiangxiIsSavedShort() throws Exception {
        // The province has no 省 suffix, and the full prefecture name is shortened to 湘西.
        fix("湖南", "湘西土家族苗族自治州");
        comeBack();
        TestSupport.waitUntil(() -> events.contains("success"));
        assertEquals("湘西", saved()[0]);
    }

    @Test
    public void nothingIsSavedWithoutAFixAndNothingAskedWhenSkippedOrDenied() throws Exception {
        comeBack();
        TestSupport.settle();
        fix("湖南省", "长沙市");
        ComposeBaseApplication.skipLocation = true;
        comeBack();
        TestSupport.settle();
        ComposeBaseApplication.skipLocation = false;
        shadowOf(ComposeBaseApplication.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        comeBack();
        Intent asked;
        // Skips other started activities until the Dexter one appears; if it never starts,
        // getNextStartedActivity returns null and the test fails at getComponent.
        do {
            asked = shadowOf(ComposeBaseApplication.application).getNextStartedActivity();
        } while (!asked.getComponent().getClassName().equals(DexterActivity.class.getName()));
        Robolectric.buildActivity(DexterActivity.class, asked).setup().destroy();
        TestSupport.settle();
        assertEquals(List.of(), events);
        // Slot 0 holds an empty string when no address was saved.
        assertEquals("", saved()[0]);
    }

    @Test
    public void theLocatedCityReachesTheNewsScreen() throws Exception {
        // A local API server answers MainActivity's requests.
        ApiServer server = TestSupport.startServer();
        try {
            // The current city is set to 长沙 before the main screen opens, and the dialog is
            // expected to show anyway.
            SharedPreferencesTools.setCurSelectCity(ComposeBaseApplication.context, "长沙");
            screen = Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.settle();
            fix("湖南省", "长沙市");
            comeBack();
            TestSupport.waitUntil(() -> events.contains("success"));
            // The district from the fix reaches the city-column LiveData.
            assertEquals("岳麓区", ChangeCityColumnLiveData.get().getValue().district);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
        } finally {
            server.stop();
        }
    }
}
