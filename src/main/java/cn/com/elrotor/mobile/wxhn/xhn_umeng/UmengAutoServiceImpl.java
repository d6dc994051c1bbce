/*
 * Implements IUmengAutoService on the Umeng SDK and is registered with AutoService, which is how
 * SPIInstance's loader finds it. Events are sent with the application context, while onResume and
 * onPause pass on the context of the screen.
 */
package cn.com.elrotor.mobile.wxhn.xhn_umeng;

import android.content.Context;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.services.umeng.IUmengAutoService;

import com.google.auto.service.AutoService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

@AutoService(IUmengAutoService.class)
public class UmengAutoServiceImpl implements IUmengAutoService {
    @Override
    public void initSdk(Context appCon, String appId, String env) {
        // Registers the SDK as a phone device under the given app id, with env passed in as the
        // channel argument.
        UMConfigure.init(appCon, appId, env, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void onEvent(String eventId, Map<String, String> kvs) {
        MobclickAgent.onEvent(ComposeBaseApplication.context, eventId, kvs);
    }

    @Override
    public void onSimpleEvent(String eventId) {
        MobclickAgent.onEvent(ComposeBaseApplication.context, eventId);
    }

    @Override
    public void onEventDuration(String eventId, Map<String, String> kvs, int duration) {
        // The duration becomes the event's numeric value in onEventValue.
        MobclickAgent.onEventValue(ComposeBaseApplication.context, eventId, kvs, duration);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
