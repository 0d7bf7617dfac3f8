/*
 * Builds a Koin-backed factory for the requested ViewModel type and fetches the instance from the
 * given ViewModelStore through a ViewModelProvider, so an instance already stored under the same
 * key is reused rather than created again. The store key is the qualifier's value when a qualifier
 * is given, otherwise key, otherwise the provider's default key for the class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.attributes.TypedMap
import app.labels.Labeled
import app.parameters.ParametersHolder
import app.scope.Scope
import app.types.TypeReference
import app.types.jvm.toJavaClass
import koin.viewmodel.KoinViewModelFactory

internal fun <T : ViewModel> resolveViewModel(
    vmClass: TypeReference<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: TypedMap,
    qualifier: Labeled? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null,
): T {
    val modelClass = vmClass.toJavaClass()
    val factory =
        KoinViewModelFactory(
            vmClass,
            scope,
            qualifier,
            parameters
        )

    val provider = ViewModelProvider(viewModelStore, factory, extras)
    return when {
        qualifier != null -> provider[qualifier.value, modelClass]
        key != null -> provider[key, modelClass]
        else -> provider[modelClass]
    }
}
