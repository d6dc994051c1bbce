/*
 * Forwards MonitorService analytics calls to an IUmengAutoService loaded at construction, and
 * drops them when none is available. init creates the single instance and publishes it to
 * Monitor.Ext.monitorService. Timed events live in a static map keyed by event id. startTimedEvent
 * records the start time and parameters, and endTimedEvent reports the elapsed duration and
 * removes the entry.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.umeng.IUmengAutoService;

import com.google.auto.service.AutoService;

import java.util.HashMap;
import java.util.Map;

@AutoService(MonitorService.class)
public class MonitorManagerImpl implements MonitorService {
    public final IUmengAutoService umengService;

    public static final Map<String, UmengEvent> pendingEvents = new HashMap<>();
    public static volatile MonitorManagerImpl instance;

    //线程安全 单例模式
    public static void init() {
        if (instance == null) {
            synchronized (MonitorManagerImpl.class) {
                if (instance == null) {
                    instance = new MonitorManagerImpl();
                    Monitor.Ext.monitorService = instance;
                }
            }

        }
    }

    public MonitorManagerImpl() {
        // The loaded service can be null, and every forwarding method below checks for that before
        // calling it.
        umengService = VocServiceLoader.load(IUmengAutoService.class);
    }


    @SuppressLint("CheckResult")
    @Override
    public void onEvent(String eventId, Map<String, String> kvs) {

        // An empty map drops the event entirely, and kvs must be non-null.
        if (kvs.size() > 0) {
            if (null != umengService) {
                umengService.onEvent(eventId, kvs);
            }
        }
    }

    @Override
    public Map<String, String> buildParams(Pair<String, Object>... pairs) {
        return Monitor.buildParams(pairs);
    }

    @Override
    public void onSimpleEvent(String eventId) {
        if (null != umengService) {
            umengService.onSimpleEvent(eventId);
        }
    }

    @Override
    public void endTimedEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        UmengEvent event = pendingEvents.get(eventId);

        if (null != event) {
            if (event.startTime > 0) {

                if (null != umengService) {
                    // The duration is in milliseconds cast to int, so a start at 1,000 and an end
                    // at 4,500 gives 3,500.
                    umengService.onEventDuration(eventId, event.params, (int) (System.currentTimeMillis() - event.startTime));
                }
            }

            // The entry is removed whether or not a duration was reported, so ending the same id
            // twice reports at most once.
            pendingEvents.remove(eventId);
        }
    }

    @Override
    public void onResume(Context context) {

        if (null != umengService) {
            umengService.onResume(context);
        }
    }

    @Override
    public void startTimedEvent(String eventId, Map<String, String> data) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Starting an id that is already pending discards the earlier start, which restarts its
        // timer.
        pendingEvents.remove(eventId);
        // A null map becomes an empty one so endTimedEvent always has params to pass.
        Map<String, String> param = data == null ? new HashMap<>() : data;

        UmengEvent event = new UmengEvent();
        event.eventId = eventId;
        event.params = param;
        event.startTime = System.currentTimeMillis();
        MonitorManagerImpl.pendingEvents.put(eventId, event);
    }

    @Override
    public void onPause(Context context) {

        if (null != umengService) {
            umengService.onPause(context);
        }
    }
}
