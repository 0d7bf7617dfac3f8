/*
 * Use-case-level error types; NotSubscribed keeps an optional underlying cause, which defaults to
 * null.
 */
package deals.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

internal sealed class UseCaseError : ErrorResponse() {

    /**
     * User is not subscribed
     */
    data class NotSubscribed(
        override val cause: Throwable? = null
    ) : UseCaseError()
}
