package listscontract

import androidx.lifecycle.LiveData
import app.settingsviewmodel.SettingsViewModel
import net.wellavik.libraries.base.classes.ViewState

/**
 * An event's guest lists: state carries Loading, the list items as Content, or an Error.
 */
interface ListsContract : SettingsViewModel {
    val state: LiveData<ViewState>
    var enabled: Boolean

    fun loadGuestLists()
    fun deleteList(itemId: Int)
    fun reload()
}
