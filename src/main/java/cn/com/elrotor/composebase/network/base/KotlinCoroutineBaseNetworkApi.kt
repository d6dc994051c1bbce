/*
 * Holds the one INetworkRequiredInfo for the HTTP clients. On init it starts the SDK with env
 * "test" or "release", chosen by isTestEnvironment.
 */
package cn.com.elrotor.composebase.network.base

/**
 * Keeps the app's network information for the HTTP clients and starts the analytics SDK with it.
 */
class KotlinCoroutineBaseNetworkApi {
    companion object {
        @JvmStatic
        var networkRequiredInfo: INetworkRequiredInfo? = null

        fun init(info: INetworkRequiredInfo) {
            networkRequiredInfo = info
            info.initSdk(info.application, info.appId, if (info.isTestEnvironment) "test" else "release")
        }
    }
}
