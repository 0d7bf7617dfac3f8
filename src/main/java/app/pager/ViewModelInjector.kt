/*
 * Resolves OnBoardingViewModelImpl through Koin's ViewModel factory. The instance is kept in the
 * ViewModelStore of an owner chosen by the caller, and its dependencies come from the fragment's
 * Koin scope.
 */
package app.pager

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import app.onboarding.OnBoardingViewModelImpl
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

@OptIn(KoinInternalApi::class)
class ViewModelInjector(    val fragment: Fragment,
                                    val qualifier: Qualifier?,
                                    val storeProvider: Function0<ViewModelStoreOwner>,
                                    val extrasProvider: Function0<CreationExtras?>?,
                                    val parametersProvider: (()->ParametersHolder)?) : Function0<ViewModel> {
    override fun invoke(): ViewModel {

        // The store owner is obtained on every invoke, so it is looked up only when the ViewModel
        // is requested, not when the injector is built.
        val vStore = storeProvider.invoke().viewModelStore

        // Extras from the caller take priority; when the supplier is absent or returns null, the
        // fragment's default creation extras are used.
        val extras: CreationExtras =
            extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Because the instance lives in the chosen store, repeated calls with the same store and
        // qualifier return the ViewModel already held there.
        return resolveViewModel(
            vmClass = OnBoardingViewModelImpl::class,
            viewModelStore = vStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProvider
        )

    }
}
