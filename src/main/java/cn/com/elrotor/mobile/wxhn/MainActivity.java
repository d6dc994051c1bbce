/*
 * Serves as the launch screen: it shows NewsIndicatorFragment in main_container, then fetches the
 * app config in the background and stores it in AppConfigInstance.config.
 */
package cn.com.elrotor.mobile.wxhn;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.mobile.baidumap.BaiduLocationManager;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface;
import cn.com.elrotor.mobile.xhnnews.main.NewsIndicatorFragment;

import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: the news screen.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the FragmentManager restores the fragment by itself, so adding it
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new NewsIndicatorFragment())
                    .commit();
        }
        // The config request below has no observeOn, so its callback writes
        // AppConfigInstance.config on an io thread rather than the main thread.
        BaiduLocationManager.Companion.getOrCreate();
        // The app config from the server; until it arrives (or when the request fails) it stays null.
        ApixhncloudApi.getService(QxrmtApiInterface.class).getAppConfig(getString(R.string.appid))
                .subscribeOn(Schedulers.io())
                .subscribe(config -> AppConfigInstance.config = config, e -> Logcat.debug(e.getMessage()));
    }
}
