package app.listevents

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData that receives an optional initial value in the constructor
 */
open class OptionalLiveData<T>(o: T? = null) : MutableLiveData<T>() {
    init {
        // A null argument leaves the LiveData without a value rather than set to null.
        if (o != null) value = o
    }
}
