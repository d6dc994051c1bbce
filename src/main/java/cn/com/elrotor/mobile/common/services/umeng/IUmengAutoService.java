/*
 * UmengAutoServiceImpl implements this interface and is reached through SPIInstance.sdkService;
 * onEventDuration reports a keyed event with an integer duration as its value.
 */
package cn.com.elrotor.mobile.common.services.umeng;

import android.content.Context;

import java.util.Map;

/**
 * The Umeng analytics SDK behind the app's analytics.
 */
public interface IUmengAutoService {
    void initSdk(Context appCon, String appId, String env);

    void onEvent(String eventId, Map<String, String> kvs);

    void onSimpleEvent(String eventId);

    void onEventDuration(String eventId, Map<String, String> kvs, int duration);

    void onResume(Context context);

    void onPause(Context context);
}
