package guest.group

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Issues that can happen when calling [GuestGroupProvider]
 *
 * Serves as an additional possibility in the failure result other than
 * the generic [ErrorResponse] cases.
 */
sealed class GuestErrorResponse : ErrorResponse() {

    /**
     * Returned when the group request fails with a [BadRequest] or a [NotFound] error.
     * @see BadRequest
     * @see NotFound
     */
    class ClientErrorResponse(override val cause: Throwable?):GuestErrorResponse()

}
