/*
 * Error type for categories; its only subtype wraps the underlying failure as its cause.
 */
package vendor.categories

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class CategoriesError : ErrorResponse() {
    class WrappedError(override val cause: Throwable): CategoriesError()
}
