package app.support

import android.util.Log

/**
 * Log of the survey library, under one tag.
 */
open class Logger(private val tag: String = "Surveys") {
    open fun debug(message: String) {
        Log.d(tag, message)
    }

    open fun info(message: String) {
        Log.i(tag, message)
    }

    open fun error(throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
