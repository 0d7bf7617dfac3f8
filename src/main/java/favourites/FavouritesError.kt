/*
 * Favourites-specific error that keeps the underlying failure as its cause.
 */
package favourites

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class FavouritesError : ErrorResponse() {
    class CauseError(override val cause: Throwable) : FavouritesError()
}
