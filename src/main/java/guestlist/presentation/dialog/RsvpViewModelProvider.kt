/*
 * Resolves a GuestGroupViewModel through ViewModelResolver, collecting the view model store,
 * creation extras and the fragment's scope anew on each invoke.
 */
package guestlist.presentation.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.viewmodel.ViewModelResolver
import guestgroup.presentation.GuestGroupViewModel
import org.koin.core.parameter.ParametersHolder

private class RsvpViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Labeled?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?,
) : () -> GuestGroupViewModel {
    override fun invoke(): GuestGroupViewModel {
        // Calling the owner provider here, rather than at construction, defers the choice of store
        // until the view model is first requested.
        val viewModelStore = storeOwnerProvider().viewModelStore
        // Without an extras provider, the fragment's default creation extras apply.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.resolveScope()
        // The qualifier and the uninvoked parameter factory go through to the resolver as given.
        return ViewModelResolver.resolveViewModel(
            GuestGroupViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProvider,
        )
    }
}
