package app.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ext.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.onboarding.OnBoardingViewModelImpl
import app.viewmodel.ViewModelResolver
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelInjector(    val fragment: Fragment,
                                    val qualifier: Labeled?,
                                    val storeProvider: Function0<ViewModelStoreOwner>,
                                    val extrasProvider: Function0<CreationExtras?>?,
                                    val parametersProvider: (()->ParametersHolder)?) : Function0<ViewModel> {
    override fun invoke(): ViewModel {

        // The store owner is asked for only when the view model is resolved, not at construction.
        val vStore = storeProvider.invoke().viewModelStore

        // Falls back to the fragment's default extras when no provider is given or it returns
        // null.
        val extras: CreationExtras =
            extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope always comes from the fragment, whichever owner supplied the store.
        return ViewModelResolver.resolveViewModel(
            viewModelClass = OnBoardingViewModelImpl::class,
            viewModelStore = vStore,
            extras = extras,
            labeled = qualifier,
            scope = fragment.resolveScope(),
            parameters = parametersProvider
        )

    }
}
