/*
 * Obtains a GuestMenuViewModel via ViewModelResolver; each invoke gathers the store from the owner
 * provider, the extras, and the fragment's scope before resolving.
 */
package guestlist.presentation.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.viewmodel.ViewModelResolver
import entity.model.GuestMenuViewModel
import org.koin.core.parameter.ParametersHolder

private class ParentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Labeled?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?,
) : () -> GuestMenuViewModel {
    override fun invoke(): GuestMenuViewModel {
        // The owner provider runs on each invoke, so whichever owner it returns at that moment
        // supplies the store.
        val viewModelStore = storeOwnerProvider().viewModelStore
        // A null extras provider means the fragment's default creation extras are used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope always comes from the fragment, even when the store comes from a different
        // owner.
        val scope = fragment.resolveScope()
        return ViewModelResolver.resolveViewModel(
            GuestMenuViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProvider,
        )
    }
}
