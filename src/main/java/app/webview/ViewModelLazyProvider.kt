package app.webview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ParametersHolder
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.viewmodel.resolveViewModel
import webview.viewmodel.WebViewViewModelImpl

/**
 * Resolves the web view view model in the store of the supplied owner, scoped to the fragment.
 */
internal class ViewModelLazyProvider(
    private val fragment: Fragment,
    private val qualifier: Labeled?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is produced at call time, so the store belongs to whichever owner exists then.
        val store = ownerProducer().viewModelStore
        // Without custom extras, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            clazz = WebViewViewModelImpl::class,
            store = store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.resolveScope(),
            parameters = parameters
        )
    }
}
