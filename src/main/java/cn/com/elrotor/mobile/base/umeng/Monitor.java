/*
 * Forwards analytics events to a MonitorService that instance() looks up lazily through
 * VocServiceLoader. With no service registered, events are dropped.
 */
package cn.com.elrotor.mobile.base.umeng;

import android.util.Pair;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.services.MonitorService;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics entry: hands events to the registered MonitorService.
 */
public final class Monitor {
    private static final Monitor INSTANCE = new Monitor();

    public static final class Ext {
        public static volatile MonitorService monitorService;
    }

    public static Monitor instance() {
        // The lookup repeats on every instance() call for as long as no service is found.
        if (Ext.monitorService == null) {
            Ext.monitorService = VocServiceLoader.load(MonitorService.class);
        }
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        if (Ext.monitorService != null) {
            Ext.monitorService.onSimpleEvent(eventId);
        }
    }

    @SafeVarargs
    public static Map<String, String> buildParams(Pair<String, Object>... pairs) {
        Map<String, String> params = new HashMap<>();
        for (Pair<String, Object> pair : pairs) {
            // String.valueOf turns a null value into the text "null"; a repeated key keeps the
            // last value.
            params.put(pair.first, String.valueOf(pair.second));
        }
        return params;
    }
}
