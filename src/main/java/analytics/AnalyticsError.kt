/*
 * Analytics error results; the not-found case keeps the underlying cause.
 */
package analytics

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AnalyticsError : ErrorResponse() {
    class NotFoundError(override val cause: Throwable) : AnalyticsError()
}
