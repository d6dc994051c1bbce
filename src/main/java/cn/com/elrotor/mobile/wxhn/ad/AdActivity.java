/*
 * Builds its screen in code from one full-screen ImageView cropped with CENTER_CROP, and loads the
 * first address of the welcome ad list into it through Glide.
 */
package cn.com.elrotor.mobile.wxhn.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeComposableKt;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows the first ad of the welcome data; a tap closes it.
 */
public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView adView = new ImageView(this);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setOnClickListener(v -> finish());
        setContentView(adView);
        List<String> ads = WelcomeComposableKt.getAdList();
        // With an empty list nothing is loaded, and the screen stays blank until it is tapped.
        if (!ads.isEmpty()) {
            Glide.with(this).load(ads.get(0)).into(adView);
        }
    }
}
