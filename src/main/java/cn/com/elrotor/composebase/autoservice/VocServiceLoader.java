/*
 * Looks up a service implementation through java.util.ServiceLoader, using the service interface's
 * own class loader.
 */
package cn.com.elrotor.composebase.autoservice;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class VocServiceLoader {
    private VocServiceLoader() {
    }

    /**
     * The first implementation registered for the service (META-INF/services), or null.
     */
    public static <S> S load(Class<S> service) {
        Iterator<S> iterator = ServiceLoader.load(service, service.getClassLoader()).iterator();
        // Further registered implementations are ignored; with none registered the caller gets
        // null.
        return iterator.hasNext() ? iterator.next() : null;
    }
}
