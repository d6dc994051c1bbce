package cn.com.elrotor.mobile.wxhn.scheme;

import android.app.Activity;

/**
 * Entry for app links; ForegroundManager does not count it.
 */
public class SchemeActivity extends Activity {
}
