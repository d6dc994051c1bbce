/*
 * Reads the welcome data stored as JSON under welcome_data. The JSON is parsed again on every
 * call, so each read sees the latest stored value.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome;

import android.content.Context;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The welcome data that the welcome screen stored (preference "welcome_data").
 */
public class WelcomeInstance {
    public static final String PREF_KEY = "welcome_data";
    private final Context context;

    private WelcomeInstance(Context context) {
        this.context = context;
    }

    public static WelcomeInstance getInstance(Context context) {
        // Returns a new object each time; nothing is cached between calls.
        return new WelcomeInstance(context);
    }

    private WelcomeData data() {
        // The default "{}" gives a WelcomeData with null lists when nothing is stored. Gson
        // returns null for an empty stored string, and the next line replaces that null.
        WelcomeData data = new Gson().fromJson(SharedPreferencesTools.get(context).getString(PREF_KEY, "{}"), WelcomeData.class);
        return data == null ? new WelcomeData() : data;
    }

    public List<String> getAds() {
        List<String> ads = data().ads;
        return ads == null ? new ArrayList<>() : ads;
    }

    public boolean hasAiRefreshButton(String classid) {
        List<String> columns = data().aiRefreshColumns;
        // A missing list, or a classid not in it, gives false.
        return columns != null && columns.contains(classid);
    }

    static class WelcomeData {
        List<String> ads;
        List<String> aiRefreshColumns;
    }
}
