/*
 * Looks up a service implementation by its interface; the path argument is never read, so only
 * clazz decides which implementation comes back.
 */
package cn.com.elrotor.mobile.common.router;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;

public final class RouteServiceManager {
    private RouteServiceManager() {
    }

    /**
     * The implementation registered for the service (AutoService); the route path names it for
     * ARouter, which has no generated routes here.
     */
    public static <T> T provide(Class<T> clazz, String path) {
        return VocServiceLoader.load(clazz);
    }
}
