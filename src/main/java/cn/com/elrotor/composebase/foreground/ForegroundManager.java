/*
 * Tracks whether any non-ignored activity is started, and which one was last started or resumed,
 * as a process-wide singleton that init registers with the Application. onActivityStarted and
 * onActivityStopped move a shared counter. Listeners hear onBackground when the counter drops to
 * zero and onForeground when it rises from zero again, but not on the very first start. The
 * current activity is held weakly, so a finished activity can still be collected.
 */
package cn.com.elrotor.composebase.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the started activities (the ignored ones aside) and tells the listeners when the app goes
 * to the background and when it comes back.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundManager INSTANCE = new ForegroundManager();

    /**
     * Copy-on-write, so a listener can be added while the notify loops below are running.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> ignoredActivityNames = new HashSet<>();
    /**
     * Number of started, non-ignored activities; isForeground reads it.
     */
    private int startedCount;
    /**
     * Stays false until the first background, which keeps the app's first start from firing
     * onForeground.
     */
    private boolean wentToBackground;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Names are matched against Activity.getClass().getName(), so they must be fully qualified.
     * The counter starts at zero, so activities started before init are not counted.
     */
    public void init(Application application, String[] ignoredActivityNames) {
        this.ignoredActivityNames.addAll(Arrays.asList(ignoredActivityNames));
        startedCount = 0;
        wentToBackground = false;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    private boolean isIgnored(Activity activity) {
        return ignoredActivityNames.contains(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isIgnored(activity)) {
            return;
        }
        currentActivity = new WeakReference<>(activity);
        // Example: going from 0 to 1 after a background fires onForeground; going from 1 to 2
        // fires nothing.
        if (startedCount++ == 0 && wentToBackground) {
            for (Listener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isIgnored(activity)) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The zero check keeps the counter from going negative when a stop arrives for a start
        // that was never counted, such as an activity started before init.
        if (isIgnored(activity) || startedCount == 0) {
            return;
        }
        if (--startedCount == 0) {
            wentToBackground = true;
            for (Listener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
