package menumodel

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * NotFound: the menus could not be read; DeleteFailed: the menu could not be deleted.
 */
sealed class MenuViewError : ErrorResponse() {
    object NotFound : MenuViewError()
    object DeleteFailed : MenuViewError()
}
