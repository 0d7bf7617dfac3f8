/*
 * Defines website use-case errors for bad requests and other non-connectivity failures, each
 * keeping its cause.
 */
package app.website

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class WebsiteUseCaseError : ErrorResponse() {
    class UnexpectedError(override val cause: Throwable?) : WebsiteUseCaseError()
    class BadRequestError(override val cause: Throwable?) : WebsiteUseCaseError()
}
