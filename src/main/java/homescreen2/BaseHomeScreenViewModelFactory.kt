/*
 * Creates the HomeCardsViewModel for a fragment through Koin. invoke gathers a ViewModelStore,
 * creation extras and the fragment's Koin scope, then hands them to resolveViewModel with the
 * optional qualifier and parameters. The owner that storeProvider returns decides which store
 * keeps the instance.
 */
package homescreen2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import homescreen.HomeCardsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function0

internal class BaseHomeScreenViewModelFactory(
    private val fragment: Fragment,
    private val labeled: Qualifier?,
    private val storeProvider: Function0<*>,
    private val extrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: ParametersDefinition?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // storeProvider must return a ViewModelStoreOwner; any other value fails this cast with a
        // ClassCastException.
        val storeOwner: ViewModelStoreOwner = storeProvider() as ViewModelStoreOwner
        val store: ViewModelStore = storeOwner.viewModelStore

        // Extras from extrasProvider take precedence; when the provider is null or returns null,
        // the fragment's default creation extras are used.
        val extras: CreationExtras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras

        val scope: Scope = fragment.getKoinScope()

        return resolveViewModel(
            HomeCardsViewModel::class,
            store,
            extras = extras,
            qualifier = labeled,
            scope = scope,
            parameters = parametersProvider
        )
    }
}
