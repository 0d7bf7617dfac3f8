/*
 * Two error states, Error and Failure, each an ErrorResponse exposing the Throwable behind it.
 */
package app.result3

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class PostponedTaskInfoState : ErrorResponse() {
    class Error(override val cause: Throwable) : PostponedTaskInfoState()
    class Failure(override val cause: Throwable) : PostponedTaskInfoState()
}
