/*
 * Defines the use case's error type; NotUnlinked carries an optional causing Throwable.
 */
package app.task2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotUnlinked(override val cause: Throwable? = null) : UseCaseError()
}
