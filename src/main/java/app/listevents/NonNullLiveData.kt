/*
 * LiveData seeded with a non-null value; requireValue asserts that a value is still set.
 */
package app.listevents

import androidx.lifecycle.MutableLiveData

open class NonNullLiveData<T : Any>(o: T) : MutableLiveData<T>() {
    init {
        value = o
    }

    fun requireValue(): T = super.getValue()!!
}
