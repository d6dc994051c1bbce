/*
 * Stand-in for the Matomo Android SDK (no registry serves it), written from MatomoTracker's calls.
 * It builds each hit and hands it to the tracker's dispatcher; nothing goes over the network.
 */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
