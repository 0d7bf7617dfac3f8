/*
 * Defines task failures as a sealed ErrorResponse subtype; NotLinked carries an optional cause.
 */
package app.task

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class TaskError : ErrorResponse() {

    data class NotLinked(override val cause: Throwable? = null) : TaskError()
}
