package app.outcome

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Sealed error responses that separate URL failures from unexpected failures, each carrying the
 * throwable that caused it.
 */
sealed class Outcome : ErrorResponse() {
    class UrlFailure(
        override val cause: Throwable
    ) : Outcome()

    class UnexpectedFailure(
        override val cause: Throwable
    ) : Outcome()
}
