/*
 * Stand-in for the Matomo Android SDK (no registry serves it), written from MatomoTracker's calls.
 * It builds each hit and hands it to the tracker's dispatcher; nothing goes over the network.
 */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static final Matomo INSTANCE = new Matomo();

    public static Matomo getInstance(Context context) {
        return INSTANCE;
    }
}
