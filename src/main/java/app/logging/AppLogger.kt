/*
 * Wraps Timber in object-level calls. The top-level methods log without a tag at debug or error
 * level. tag and forTag each return a new Tagged, which applies its tag to exactly one Timber call
 * each time it logs. Output reaches only the trees passed to install.
 */
package app.logging

import timber.log.Timber

/**
 * The app's log facade over Timber: nothing is written until an output is installed.
 */
object AppLogger {

    fun install(output: Timber.Tree) = Timber.plant(output)

    fun tag(tag: String) = Tagged(tag)

    fun forTag(tag: String) = Tagged(tag)

    fun log(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun d(message: String) = Timber.d(message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    /**
     * Writes the next lines under one tag.
     */
    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)
        fun d(message: String) = Timber.tag(tag).d(message)
        fun debug(message: String) = Timber.tag(tag).d(message)
        // The args are passed on as format arguments, so message is read as a format string.
        fun info(message: String, vararg args: Any?) = Timber.tag(tag).i(message, *args)
        fun warn(message: String) = Timber.tag(tag).w(message)
        fun warn(throwable: Throwable, message: String) = Timber.tag(tag).w(throwable, message)
        fun error(message: String) = Timber.tag(tag).e(message)
        fun error(throwable: Throwable?, message: String) = Timber.tag(tag).e(throwable, message)
        fun error(throwable: Throwable) = Timber.tag(tag).e(throwable)
    }
}
