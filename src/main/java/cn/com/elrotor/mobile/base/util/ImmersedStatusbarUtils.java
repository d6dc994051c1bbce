/*
 * Lets activity content draw under a transparent status bar and moves a top view down by the bar's
 * height.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the screen under a transparent status bar; the top view gets the bar's height as padding.
 */
public final class ImmersedStatusbarUtils {
    private ImmersedStatusbarUtils() {
    }

    public static void initAfterSetContentViewForFragment(Activity activity, View topView) {
        // Fragments get a transparent bar without the light-status-bar flag, so the status bar
        // icons stay light.
        initAfterSetContentViewForActivity(activity, true, false, topView);
    }

    public static void initAfterSetContentViewForActivity(Activity activity, boolean transparent, boolean darkText, View topView) {
        if (transparent) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN places content under the bar. When darkText is set,
            // LIGHT_STATUS_BAR draws dark icons for light backgrounds.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | (darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        }
        if (topView != null) {
            // The height comes from the system dimen status_bar_height; if that dimen is missing,
            // the height is 0 and the padding stays as it is.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the existing top padding, so calling this twice on one view
            // adds it twice.
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height, topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }
}
