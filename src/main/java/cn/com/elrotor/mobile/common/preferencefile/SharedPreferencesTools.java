/*
 * Wraps the private preference file wxhn_preferences. Methods that take a Context open it through
 * that Context, and the others open it through ComposeBaseApplication.context. Writes go through
 * apply, so they show in memory at once and reach disk in the background. Location values and
 * request parameters are stored as parallel arrays of keys and values matched by index.
 */
package cn.com.elrotor.mobile.common.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.composebase.ComposeBaseApplication;

/**
 * The app's one preference store.
 */
public final class SharedPreferencesTools {
    public static final String PREF_NAME = "wxhn_preferences";
    private static final String CUR_SELECT_CITY = "cur_select_city";
    private static final String IGNORE_CITY = "ignore_city";
    private static final String[] LOCATION_KEYS = {"location_city", "location_province", "location_country",
            "location_address", "location_district", "location_latitude", "location_longitude", "location_adcode",
            "location_town", "location_street", "location_street_number", "location_poi", "location_city_name"};
    /**
     * Order matters here, because saveCommonParams fills these keys from its arguments by
     * position.
     */
    private static final String[] COMMON_PARAM_KEYS = {"api_ver", "os_ver", "device_token", "lng", "lat", "country",
            "province", "city", "area", "street", "town", "adcode", "address"};

    private SharedPreferencesTools() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences get() {
        return get(ComposeBaseApplication.context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    public static String getUserInfo(String key) {
        // Keys are stored with the prefix user_, so getUserInfo("uid") reads user_uid, and a
        // missing key yields an empty string.
        return get().getString("user_" + key, "");
    }

    public static boolean isLogin() {
        // Counts as logged in whenever user_uid holds a non-empty value.
        return !getUserInfo("uid").isEmpty();
    }

    public static boolean isSwitchOn() {
        return get().getBoolean("switch_on", false);
    }

    public static void saveCommonParams(String... values) {
        SharedPreferences.Editor editor = get().edit();
        // Stops at the shorter of the keys and the values: three values set api_ver, os_ver and
        // device_token and leave the other keys as they were, and extra values are dropped.
        for (int i = 0; i < COMMON_PARAM_KEYS.length && i < values.length; i++) {
            editor.putString(COMMON_PARAM_KEYS[i], values[i]);
        }
        editor.apply();
    }

    public static String getCurSelectCity(Context context) {
        return get(context).getString(CUR_SELECT_CITY, "");
    }

    public static void setCurSelectCity(Context context, String city) {
        get(context).edit().putString(CUR_SELECT_CITY, city).apply();
    }

    public static String getLocalCurSelectCity(Context context) {
        // Reads the same key as getCurSelectCity, so there is no separate local value.
        return getCurSelectCity(context);
    }

    public static String getIgnoreCity(Context context) {
        return get(context).getString(IGNORE_CITY, "");
    }

    public static void setIgnoreCity(Context context, String city) {
        get(context).edit().putString(IGNORE_CITY, city).apply();
    }

    /**
     * Keeps the last located address.
     */
    public static void saveLocation(String country, String latitude, String longitude, String province, String city,
                                    String cityName, String district, String address, String adCode, String town,
                                    String street, String streetNumber, String poi) {
        // This array follows LOCATION_KEYS, not the parameter order, so cityName, the sixth
        // parameter, lands at index 12 under location_city_name. A key added to LOCATION_KEYS
        // needs a value at the same index here, or the loop reads past the end of this array.
        String[] values = {city, province, country, address, district, latitude, longitude, adCode, town, street,
                streetNumber, poi, cityName};
        SharedPreferences.Editor editor = get().edit();
        for (int i = 0; i < LOCATION_KEYS.length; i++) {
            editor.putString(LOCATION_KEYS[i], values[i]);
        }
        editor.apply();
    }

    /**
     * The last located address: city, province, country, address, district, latitude, longitude,
     * area code, town, street, street number, first POI, city name ("" where unknown).
     */
    public static String[] getLocationAddress(Context context) {
        String[] values = new String[LOCATION_KEYS.length];
        for (int i = 0; i < LOCATION_KEYS.length; i++) {
            values[i] = get(context).getString(LOCATION_KEYS[i], "");
        }
        return values;
    }

    public static boolean getXhnBigScreenModeEnable() {
        return get().getBoolean("xhn_big_screen_mode", false);
    }

    public static boolean isLazyLoadingEnabled() {
        return get().getBoolean("lazy_loading", false);
    }

    public static boolean isShowPaperGuide(Context context, String key) {
        // A guide shows until cancelPaperGuide stores false under the same key; both methods add
        // the prefix guide_.
        return get(context).getBoolean("guide_" + key, true);
    }

    public static void cancelPaperGuide(Context context, String key) {
        get(context).edit().putBoolean("guide_" + key, false).apply();
    }
}
