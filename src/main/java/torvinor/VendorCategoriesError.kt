/*
 * Defines the vendor category use-case error, which holds an optional cause.
 */
package torvinor

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class VendorCategoriesError : ErrorResponse() {

    data class NotFound(override val cause: Throwable? = null) : VendorCategoriesError()
}
