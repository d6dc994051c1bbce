/*
 * Turns each analytics call into static state that tests can read: initSdk keeps the app id and
 * environment of the last initialisation, and every event or duration adds one string to calls,
 * e.g. onSimpleEvent("share") adds "event share". Nothing here clears either field, and onResume
 * and onPause record nothing.
 */
package cn.com.elrotor.testing;

import android.content.Context;

import cn.com.elrotor.mobile.common.services.umeng.IUmengAutoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered for the tests ahead of the Umeng SDK: records what the analytics hand it.
 */
public class RecordingUmengService implements IUmengAutoService {
    public static final List<String> calls = new ArrayList<>();
    public static String initSdk;

    @Override
    public void initSdk(Context appCon, String appId, String env) {
        initSdk = appId + " " + env;
    }

    @Override
    public void onEvent(String eventId, Map<String, String> kvs) {
        calls.add("event " + eventId + " " + kvs);
    }

    @Override
    public void onSimpleEvent(String eventId) {
        calls.add("event " + eventId);
    }

    @Override
    public void onEventDuration(String eventId, Map<String, String> kvs, int duration) {
        // The key-value map of a duration event is left out of its string.
        calls.add("duration " + eventId + " " + duration);
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }
}
