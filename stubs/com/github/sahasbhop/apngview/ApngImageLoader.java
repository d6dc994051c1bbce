/*
 * Stand-in for apng-view's ApngImageLoader (no registry serves it): the app only initialises it,
 * so it keeps the application context that animated PNGs would be loaded with.
 */
package com.github.sahasbhop.apngview;

import android.content.Context;

public class ApngImageLoader {
    private static final ApngImageLoader INSTANCE = new ApngImageLoader();
    private Context context;

    public static ApngImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
