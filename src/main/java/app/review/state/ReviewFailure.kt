/*
 * Review error type whose single case, ReviewNotSent, carries an optional cause that defaults to
 * null.
 */
package app.review.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ReviewFailure : ErrorResponse() {
    data class ReviewNotSent(
        override val cause: Throwable? = null
    ) : ReviewFailure()
}
