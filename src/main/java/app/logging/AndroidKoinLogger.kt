/*
 * Sends Koin's log messages to Logcat under the fixed tag [Koin], mapping each Koin level to the
 * matching Android log priority.
 */
package app.logging

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

internal class AndroidKoinLogger(level: Level) : Logger(level) {
    override fun display(level: Level, msg: String) {
        // Any level without its own branch falls through to Log.e.
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.WARNING -> Log.w("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
