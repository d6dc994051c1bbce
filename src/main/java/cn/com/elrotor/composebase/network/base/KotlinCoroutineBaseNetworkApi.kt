package cn.com.elrotor.composebase.network.base

/**
 * Keeps the app's network information for the HTTP clients.
 */
class KotlinCoroutineBaseNetworkApi {
    companion object {
        @JvmStatic
        var networkRequiredInfo: INetworkRequiredInfo? = null

        fun init(info: INetworkRequiredInfo) {
            networkRequiredInfo = info
        }
    }
}
