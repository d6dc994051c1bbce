package cn.com.elrotor.mobile.wxhn.push;

import android.app.Activity;

/**
 * Entry for push messages; ForegroundManager does not count it.
 */
public class MiPushActivity extends Activity {
}
