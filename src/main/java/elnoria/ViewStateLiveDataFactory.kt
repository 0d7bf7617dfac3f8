/*
 * Each call returns a new, empty MutableLiveData of ViewState; the shared instance is only the
 * factory.
 */
package elnoria

import androidx.lifecycle.MutableLiveData

import net.wellavik.libraries.base.classes.ViewState

class ViewStateLiveDataFactory private constructor() : () -> MutableLiveData<ViewState> {

    override fun invoke(): MutableLiveData<ViewState> = MutableLiveData()

    companion object {
        val instance = ViewStateLiveDataFactory()
    }
}
