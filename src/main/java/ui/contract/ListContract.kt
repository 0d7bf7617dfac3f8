package ui.contract

import androidx.lifecycle.i0_2
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState

/**
 * Implemented by views that list items which can be removed by id.
 */
interface ListContract : BaseView {

    fun refresh()
    fun removeItem(itemId: Int)
    val viewState: i0_2<ViewState>
    fun setLoading(loading: Boolean)
    val isUserLogged: Boolean
}
