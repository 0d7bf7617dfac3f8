/*
 * Search failure type that wraps the cause passed to it.
 */
package core.search

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SearchErrorResponse : ErrorResponse() {
    class CauseError(override val cause: Throwable?) : SearchErrorResponse()
}
