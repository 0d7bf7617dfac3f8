/*
 * A search-specific ErrorResponse, where NotFound can carry the error that caused it.
 */
package vendor.search

import com.bravatec.android.lib.base.classes.ErrorResponse

public sealed class SearchErrorResponse: ErrorResponse() {
    public data class NotFound(override val cause: Throwable? = null) : SearchErrorResponse()
}
