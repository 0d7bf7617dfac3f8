/*
 * Builds tag-bound debug loggers that write through Timber; instances come only from getLogger.
 */
package logging

import timber.log.Timber

/** A tagged debug log: Logger.getLogger(tag).log(message). */
class Logger private constructor(private val tag: String) {

    fun log(message: String) = Timber.tag(tag).d(message)

    companion object {
        fun getLogger(tag: String) = Logger(tag)
    }
}
