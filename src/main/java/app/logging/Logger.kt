package app.logging

import timber.log.Timber

/**
 * Debug log of the launcher steps (bucketing ID and the like).
 */
object Logger {
    fun log(message: String) = Timber.d(message)

    /** Tags the next message only. */
    fun tag(tag: String): Logger = apply { Timber.tag(tag) }

    fun e(error: Throwable, message: String) = Timber.e(error, message)
}
