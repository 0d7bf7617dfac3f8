/*
 * Guest group failure that carries the original error as its cause.
 */
package app.guest.group

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GroupUseCaseError: ErrorResponse() {

    class Cause(override val cause: Throwable): GroupUseCaseError()
}
