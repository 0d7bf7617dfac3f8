/*
 * Creates the HomeScreenViewModel for a fragment through Koin. It takes the store from the owner
 * that storeProvider returns and uses the given creation extras, falling back to the fragment's
 * defaults. It resolves within the fragment's Koin scope, applying the optional qualifier and
 * parameters.
 */
package homescreen2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function0

internal class HomeScreenViewModelFactory(
    private val fragment: Fragment,
    private val labeled: Qualifier?,
    private val storeProvider: Function0<*>,
    private val extrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Anything other than a ViewModelStoreOwner from storeProvider fails this cast with a
        // ClassCastException.
        val storeOwner = storeProvider() as ViewModelStoreOwner
        val store: ViewModelStore = storeOwner.viewModelStore

        val extras: CreationExtras = extrasProvider?.invoke()
            ?: fragment.getDefaultViewModelCreationExtras()

        // The fragment's Koin scope is the one that supplies the ViewModel's dependencies.
        val scope: Scope = fragment.getKoinScope()

        return resolveViewModel(
            HomeScreenViewModel::class,
            store,
            extras = extras,
            qualifier = labeled,
            scope = scope,
            parameters = parametersProvider
        )
    }
}
