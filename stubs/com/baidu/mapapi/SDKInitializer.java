/*
 * Stand-in for Baidu's map SDK initialiser (no registry serves it): initialising needs the privacy
 * consent; the coordinate type is accepted (the location stand-in does not convert).
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreePrivacy;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy not agreed");
        }
    }

    public static void setCoordType(CoordType type) {
    }
}
