/*
 * Declares the calls an analytics back end must answer: keyed and plain events, timed events
 * opened and closed by the same eventId, resume and pause notices, and a builder that turns pairs
 * into a string map.
 */
package cn.com.elrotor.mobile.common.services;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

/**
 * The analytics service that Monitor hands events to.
 */
public interface MonitorService {
    void onEvent(String eventId, Map<String, String> kvs);

    Map<String, String> buildParams(Pair<String, Object>... pairs);

    void onSimpleEvent(String eventId);

    void startTimedEvent(String eventId, Map<String, String> data);

    void endTimedEvent(String eventId);

    void onResume(Context context);

    void onPause(Context context);
}
