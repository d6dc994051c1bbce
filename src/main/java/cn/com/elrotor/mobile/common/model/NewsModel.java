/*
 * Keeps the NewsTopBg as JSON text under a single key of the shared preference store;
 * saveNewsTopBg serializes it with Gson and writes asynchronously, and getNewsTopBg parses it
 * back.
 */
package cn.com.elrotor.mobile.common.model;

import android.content.Context;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import com.google.gson.Gson;

/**
 * The stored top-bar config of the news screen.
 */
public class NewsModel {
    private static final String PREF_KEY = "news_top_bg";
    private final Context context;

    public NewsModel(Context context) {
        this.context = context;
    }

    public NewsTopBg getNewsTopBg() {
        // With nothing saved, the stored string is null and Gson returns null, so callers get null
        // before the first save.
        return new Gson().fromJson(SharedPreferencesTools.get(context).getString(PREF_KEY, null), NewsTopBg.class);
    }

    public void saveNewsTopBg(NewsTopBg newsTopBg) {
        SharedPreferencesTools.get(context).edit().putString(PREF_KEY, new Gson().toJson(newsTopBg)).apply();
    }
}
