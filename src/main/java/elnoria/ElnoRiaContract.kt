package elnoria

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

import net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model.ElnoRiaInfo

/**
 * Exposes view state and the loaded info; saveInfo sends whatever info was last loaded.
 */
interface ElnoRiaContract {

    val state: LiveData<ViewState>

    val elnoRiaInfo: ElnoRiaInfo?

    fun loadElnoRiaInfo()

    fun saveInfo()
}
