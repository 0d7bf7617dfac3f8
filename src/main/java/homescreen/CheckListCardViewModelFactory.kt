/*
 * Resolves a CheckListCardViewModelImpl through Koin each time it is invoked, taking dependencies
 * from the given fragment's Koin scope.
 */
package homescreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import checklist2.CheckListCardViewModelImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CheckListCardViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The store owner is asked for on every call, so the view model is held by whichever store
        // it returns at that moment.
        val store = storeProducer().viewModelStore
        // Extras from the producer take precedence, and without a producer the fragment's default
        // creation extras are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Qualifier and parameters go to Koin unchanged.
        return resolveViewModel(
            CheckListCardViewModelImpl::class,
            store,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
