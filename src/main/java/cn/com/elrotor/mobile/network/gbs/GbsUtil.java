/*
 * Supplies an OkHttp interceptor that passes each request on unchanged and returns its response as
 * it came.
 */
package cn.com.elrotor.mobile.network.gbs;

import okhttp3.Interceptor;

public final class GbsUtil {
    private GbsUtil() {
    }

    /**
     * The app's own interceptor for the HTTP client; requests go out unchanged.
     */
    public static Interceptor getInterceptor() {
        return chain -> chain.proceed(chain.request());
    }
}
