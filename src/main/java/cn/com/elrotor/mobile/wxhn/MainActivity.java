package cn.com.elrotor.mobile.wxhn;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.mobile.baidumap.BaiduLocationManager;
import cn.com.elrotor.mobile.xhnnews.main.NewsIndicatorFragment;

/**
 * The launcher: the news screen.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new NewsIndicatorFragment())
                    .commit();
        }
        BaiduLocationManager.Companion.getOrCreate();
    }
}
