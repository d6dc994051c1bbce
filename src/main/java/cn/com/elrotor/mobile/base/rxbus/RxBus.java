/*
 * A process-wide event bus that delivers by reflection. post queues delivery on the main looper,
 * so handlers always run on the main thread and only after post returns. deliver then scans every
 * registered object's public methods for @Subscribe ones with one parameter that accepts the
 * event.
 */
package cn.com.elrotor.mobile.base.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus: post hands the event, later on the main thread, to every @Subscribe
 * method of the registered objects whose parameter type takes it.
 */
public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * Copy-on-write, so a handler can register or unregister subscribers while a delivery is
     * running.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(event));
    }

    private void deliver(Object event) {
        for (Object subscriber : subscribers) {
            // getMethods returns only public methods, inherited ones included, so a non-public
            // @Subscribe method is never called.
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // A handler's exception is rethrown inside a RuntimeException on the main
                        // thread, and the remaining subscribers for that event are skipped.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
