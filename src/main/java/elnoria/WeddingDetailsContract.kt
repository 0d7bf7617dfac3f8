/*
 * Declares what the wedding details screen depends on: observable state, the last loaded info, and
 * load and save calls.
 */
package elnoria

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

import net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model.WeddingDetailsInfo

interface WeddingDetailsContract {

    val state: LiveData<ViewState>

    val weddingDetailsInfo: WeddingDetailsInfo?

    fun loadWeddingDetailsInfo()

    fun saveInfo()
}
