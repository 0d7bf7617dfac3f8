package app.settingsviewmodel

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState

/**
 * Backs SettingsDialogFragment: the entries of one event setting (menus, lists) come through
 * viewState as a list of EventFormSettingItem, errors as SettingsErrors.
 */
interface SettingsViewModel : BaseView {

    val viewState: LiveData<ViewState>

    fun refresh()

    fun selectItem(itemId: Int)

    fun hasChanges(): Boolean

    fun setChanged(changed: Boolean)
}
