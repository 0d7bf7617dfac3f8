/*
 * Review failures as an ErrorResponse; ReviewNotSent carries an optional underlying cause.
 */
package app.review6

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ReviewError : ErrorResponse() {

    data class ReviewNotSent(override val cause: Throwable? = null) : ReviewError()
}
