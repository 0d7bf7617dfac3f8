/*
 * Builds a fresh, empty MutableLiveData on each call, used to lazily initialize viewState.
 */
package checklist.viewmodel

import androidx.lifecycle.MutableLiveData
import net.wellavik.libraries.base.classes.ViewState

object StateLiveDataFactory : () -> MutableLiveData<ViewState> {
    override fun invoke() = MutableLiveData<ViewState>()
}
