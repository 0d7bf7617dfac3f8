/*
 * Resolves WebViewViewModelImpl through Koin into the view model store of whichever owner the
 * producer returns, so the instance is kept in that owner's store and follows its lifetime. Extras
 * and parameters are produced at call time, letting the fragment's state at that moment shape
 * creation.
 */
package app.webview

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import webview.viewmodel.WebViewViewModelImpl

@OptIn(KoinInternalApi::class)
internal class ViewModelLazyProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is fetched at call time, not construction, so the producer decides which store
        // is used.
        val store = ownerProducer().viewModelStore
        // Without an extras producer the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The declared return type is ViewModel, so callers must cast to reach
        // WebViewViewModelImpl members.
        return resolveViewModel(
            vmClass = WebViewViewModelImpl::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
