/*
 * Extends uu0.a_2, seeded with a mutable copy of the list from e() on initialValues' result, or an
 * empty list. Lookups for SavedStateHandle are intercepted and built from the creation extras; any
 * other class goes to the base lookup.
 */
package viewmodel.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelStateHandle(
    initialValues: (() -> uu0.a_2)? = null,
    val extras: CreationExtras
) : uu0.a_2(initialValues?.invoke()?.e()?.toMutableList() ?: arrayListOf()) {

    override fun <T> a(index: Int, clazz: KClass<*>): T = clazz.resolveOrCreate {
        super.a<T>(index, clazz)
    }

    override fun <T> d(clazz: KClass<*>): T = clazz.resolveOrCreate {
        super.d<T>(clazz)
    }

    /**
     * Compares the KClass by equality, so only SavedStateHandle itself is redirected to the
     * extras.
     */
    private fun <T> KClass<*>.resolveOrCreate(block: () -> T) = when (this) {
        SavedStateHandle::class -> extras.createSavedStateHandle() as T
        else -> block()
    }

}
