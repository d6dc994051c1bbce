/*
 * Reads the environment choice from the shared preference store; with no saved is_test_environment
 * value it reports false, meaning the production environment.
 */
package cn.com.elrotor.mobile.network.environment;

import android.app.Activity;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

/**
 * Switches between the test and the production environment.
 */
public class EnvironmentActivity extends Activity {
    public static final String PREF_KEY = "is_test_environment";

    public static boolean isTestEnvironment() {
        return SharedPreferencesTools.getBoolean(PREF_KEY, false);
    }
}
