/*
 * Sealed failure cases for an RSVP request, each wrapping an optional cause.
 */
package app.guestlist.rsvp

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class RequestError : ErrorResponse() {
  class SendFailure(override val cause: Throwable?) : RequestError()
  /**
   * Cause defaults to null, so this can be built without an exception.
   */
  class ValidationFailure(override val cause: Throwable? = null) : RequestError()
  class TimeoutFailure(override val cause: Throwable?) : RequestError()
  class UnknownFailure(override val cause: Throwable? = null) : RequestError()
}
