/*
 * View contract for a list screen, covering refresh, removal by id, the loading flag, observable
 * view state and login status.
 */
package ui.contract

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState

interface ListContract : BaseView {

    fun refresh()
    fun removeItem(itemId: Int)
    val viewState: LiveData<ViewState>
    fun setLoading(loading: Boolean)
    val isUserLogged: Boolean
}
