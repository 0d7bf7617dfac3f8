/*
 * ViewModel factory that resolves the ViewModel from a Koin scope instead of constructing
 * modelClass directly.
 */
package koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.parameter.AndroidParametersHolder
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class KoinViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val params: ParametersDefinition?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Wraps the caller's parameter definition together with the CreationExtras; modelClass is
        // not consulted, so kClass alone decides which definition is resolved.
        val parameters = AndroidParametersHolder(params, extras)
        return scope.get(kClass, qualifier) { parameters }
    }
}
