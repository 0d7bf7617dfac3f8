/*
 * Messages use-case failure that carries the original error as its cause.
 */
package app.provider.messages

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {

    class Cause(override val cause: Throwable) : UseCaseError()
}
