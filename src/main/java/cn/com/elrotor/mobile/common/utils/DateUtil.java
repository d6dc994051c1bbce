package cn.com.elrotor.mobile.common.utils;

import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    /**
     * 3725 seconds give "01:02:05".
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
