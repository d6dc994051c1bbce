/*
 * init must run before any crash can be caught; when there was no earlier handler, previous stays
 * null and the crash is only logged.
 */
package cn.com.elrotor.mobile.wxhn.application

import android.app.Application
import android.util.Log

/**
 * The default uncaught-exception handler: logs the crash, then hands it on to the previous handler.
 */
object UnCatchHandler : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init(app: Application) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Skipping when already installed keeps previous from pointing at this object, which would
        // make uncaughtException call itself without end.
        if (current !== this) {
            previous = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("UnCatchHandler", "crash in thread " + thread.name, throwable)
        previous?.uncaughtException(thread, throwable)
    }
}
