/*
 * Shows a single text view with the no-network tips string; DefaultTipsHelper opens it from the
 * error tip's icon.
 */
package cn.com.elrotor.mobile.base.tips;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;

/**
 * Tells how to get the network back.
 */
public class NoNetworkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setText(R.string.no_network_tips);
        setContentView(tips);
    }
}
