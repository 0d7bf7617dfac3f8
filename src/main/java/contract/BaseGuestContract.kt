package contract

import androidx.lifecycle.LiveData
import app.settingsviewmodel.SettingsViewModel
import net.wellavik.libraries.base.classes.ViewState

/**
 * The menus of one event: loaded and deleted, each outcome through viewState; needsRefresh tells
 * that a menu was deleted since it was last cleared.
 */
interface BaseGuestContract : SettingsViewModel {
    var needsRefresh: Boolean
    fun viewState(): LiveData<ViewState>
    fun loadMenus()
    fun deleteMenu(itemId: Int)
}
