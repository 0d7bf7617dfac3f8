/*
 * Resolves a GuestMenuViewModel through Koin when invoked, so it can act as the factory lambda of
 * a lazy view-model lookup. The store, extras and parameters are read only when the lambda runs,
 * inside the fragment's Koin scope.
 */
package guestlist.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import entity.model.GuestMenuViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EventViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> Any,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The cast throws if the store producer returns anything other than a ViewModelStoreOwner. A
     * null extras producer falls back to the fragment's default creation extras.
     */
    private fun invoke2(): ViewModel = resolveViewModel(
        GuestMenuViewModel::class,
        (storeProducer() as ViewModelStoreOwner).viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )

    override fun invoke() = invoke2()
}
