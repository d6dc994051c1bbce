/*
 * Sends screen views with custom variables to Matomo. getTracker lazily builds one shared tracker
 * once the app config has a positive org id, and returns null until then. trackEvent starts from
 * createTrackHelper, which adds user, device and network visit variables, then maps the event name
 * and parameters onto numbered screen variables and submits them. trackNewsList is a thin wrapper
 * over trackEvent.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.wxhn.push.api.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

public class MatomoTracker {
    /**
     * This is used only in the no-parameter path of trackEvent; when a map is given, channel_id
     * comes from the map or is left out.
     */
    public static String channelId = "android";
    public final static String TAG = "MatomoTracker";
    public static Tracker tracker = null;

    /**
     * Upper-cases only the first character and leaves the rest unchanged: "acme" gives "Acme", and
     * null or empty gives "".
     */
    public static String capitalize(String input) {
        if (input == null) {
            return "";
        }
        if (input.length() == 0) {
            return "";
        }

        char first = input.charAt(0);

        if (Character.isUpperCase(first)) {
            return input;
        } else {
            return Character.toUpperCase(first) + input.substring(1);
        }
    }


    public static TrackHelper createTrackHelper() {
        TrackHelper help = TrackHelper.track();

        // Visit variable slots 1 to 3 are fixed here, and an empty user id is sent when the user
        // is not logged in.
        help.visitVariables(1, "Userid", SharedPreferencesTools.isLogin()
                ? SharedPreferencesTools.getUserInfo("uid")
                : "");

        help.visitVariables(2, "Platform|App version", getDeviceModel() + "|" + Tools.getVersionName());

        help.visitVariables(3, "carrier|access",
                ((TelephonyManager)
                        (ComposeBaseApplication.application.getSystemService(Context.TELEPHONY_SERVICE))
                )
                        .getNetworkOperatorName() + "|" + NetworkUtil.getNetworkType());

        return help;
    }

    public static String getDeviceModel() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // This avoids repeating the maker: manufacturer "acme" with model "Acme One" gives "Acme
        // One", while with model "X1" it gives "Acme X1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * The method is synchronized, so concurrent first calls build at most one tracker. While the
     * org id is missing or not positive nothing is cached, and each call checks again.
     */
    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            if (AppConfigInstance.config != null
                    && AppConfigInstance.config.getOrgId() != null
                    && AppConfigInstance.config.getOrgId() > 0) {
                TrackerBuilder builder =
                        TrackerBuilder.createDefault(
                                "https://stats.example/matomo.php", AppConfigInstance.config.getOrgId());
                builder.setApplicationBaseUrl("https://" + ComposeBaseApplication.application.getResources().getString(R.string.application_name));
                // The device id becomes the Matomo user id, separate from the Userid visit
                // variable.
                tracker = builder.build(Matomo.getInstance(ComposeBaseApplication.application)).setUserId(Tools.getDeviceId());
            }
        }
        return tracker;
    }


    public static void trackEvent(String event, Map<String, String> hashMap) {
        try {
            // A null or empty map produces a screen with channel_id and the event name as
            // variables 1 and 2.
            if (null == hashMap || hashMap.size() <= 0) {
                if (null != getTracker()) {
                    TrackHelper.Screen screen = createTrackHelper().screen(event);

                    screen.variable(1, "channel_id", channelId);
                    screen.variable(2, "screen", event);

                    screen.with(getTracker());
                }
                return;
            }

            if (null != getTracker()) {
                TrackHelper.Screen screen = createTrackHelper().screen(event);
                // Known keys have a fixed order, and values found in the map fill their slot, so a
                // "screen" entry in the map overrides the event name.
                String[] paramAry = {"channel_id", "screen", "class_id", "news_id"};
                String[] valueAry = {"", "", "", ""};

                if (!TextUtils.isEmpty(event)) {
                    valueAry[1] = event;
                }

                List<Map.Entry<String, String>> otherAry = new ArrayList<>();
                for (Map.Entry<String, String> stringStringEntry : hashMap.entrySet()) {
                    boolean isFind = false;
                    for (int paramIndex = 0; paramIndex < paramAry.length; paramIndex++) {

                        String paramName = paramAry[paramIndex];

                        if (stringStringEntry.getKey().equals(paramName)) {
                            isFind = true;
                            valueAry[paramIndex] = stringStringEntry.getValue();
                            break;
                        }
                    }


                    if (!isFind) {
                        otherAry.add(stringStringEntry);
                    }
                }


                // Numbering is compact: empty values are skipped without using a slot, and unknown
                // keys continue after the known ones. For example, trackNewsList("Local", "7",
                // "u") gives 1 screen=Local, 2 class_id=7 and 3 url=u.
                int index = 1;
                for (int paramIndex = 0; paramIndex < paramAry.length; paramIndex++) {
                    if (TextUtils.isEmpty(paramAry[paramIndex])) {
                        continue;
                    }

                    if (TextUtils.isEmpty(valueAry[paramIndex])) {
                        continue;
                    }

                    screen.variable(index++, paramAry[paramIndex], valueAry[paramIndex]);
                }


                // Unknown entries follow the map's iteration order, which a HashMap does not
                // define, so their numbers can differ between runs.
                if (otherAry.size() > 0) {
                    for (int mapIndex = 0; mapIndex < otherAry.size(); mapIndex++) {

                        Map.Entry<String, String> item = otherAry.get(mapIndex);

                        if (TextUtils.isEmpty(item.getKey())) {
                            continue;
                        }

                        if (TextUtils.isEmpty(item.getValue())) {
                            continue;
                        }

                        screen.variable(index++, item.getKey(), item.getValue());
                    }
                }

                screen.with(getTracker());
            }
        } catch (Exception e) {
            Logcat.debug("tracker onEvent fail");
        }
    }

    /**
     * A news column shown: its title is the screen, with its class id and page url.
     */
    public static void trackNewsList(String title, String classId, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        params.put("url", url);
        trackEvent(title, params);
    }

}
