/*
 * Resolves the GuestListViewModel for a fragment through ViewModelResolver, building the store,
 * creation extras and scope afresh on every invoke.
 */
package guestlist.presentation.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.viewmodel.ViewModelResolver
import guestlist.eventdetail.GuestListViewModel
import org.koin.core.parameter.ParametersHolder

private class GuestViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Labeled?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?,
) : () -> GuestListViewModel {
    override fun invoke(): GuestListViewModel {
        // The store owner is asked anew on each call, so the store need not belong to the fragment
        // itself.
        val viewModelStore = storeOwnerProvider().viewModelStore
        // Falls back to the fragment's default creation extras when no extras provider was given.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.resolveScope()
        // The parameter factory is passed on without being invoked, together with the qualifier
        // and the fragment's scope.
        return ViewModelResolver.resolveViewModel(
            GuestListViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProvider,
        )
    }
}
