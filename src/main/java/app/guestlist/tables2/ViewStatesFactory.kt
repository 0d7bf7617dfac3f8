/*
 * Supplies a new, empty MutableLiveData of ViewState on each invocation, used by lazy.
 */
package app.guestlist.tables2

import androidx.lifecycle.MutableLiveData
import net.wellavik.libraries.base.classes.ViewState

// LiveData as View State holder
internal object ViewStatesFactory : () -> MutableLiveData<ViewState> {
    override fun invoke() = MutableLiveData<ViewState>()
}
