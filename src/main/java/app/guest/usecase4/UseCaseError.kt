/*
 * Adds a module-specific ErrorResponse case: NotFound with an optional cause.
 */
package app.guest.usecase4

import com.bravatec.android.lib.base.classes.ErrorResponse

internal sealed class UseCaseError : ErrorResponse() {
  data class NotFound(override val cause: Throwable? = null) : UseCaseError()
}
