package guest.menu

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Errors related to menu functionality
 */
sealed class MenuError : ErrorResponse() {
    /**
     * Produced when the repository reports a BadRequest, which is read here as the menu not
     * existing.
     */
    data class NotFound(override val cause: Throwable? = null) : MenuError()
}
