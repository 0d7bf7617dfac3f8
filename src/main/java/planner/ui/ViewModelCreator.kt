/*
 * Resolves the OnlineInvitationViewModel for a fragment through the view model resolver, using the
 * store of the supplied owner and the fragment's scope. Each invoke calls the store-owner and
 * extras producers again, so they decide which store and extras apply.
 */
package planner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.invitation.OnlineInvitationViewModel
import app.koin.ext.resolveScope
import app.parameter.ParametersHolder
import app.labels.Labeled
import app.viewmodel.ViewModelResolver

internal class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Labeled?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> ParametersHolder?)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = storeOwnerProducer().viewModelStore
        // When there is no extras producer, or it returns null, the fragment's default creation
        // extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return ViewModelResolver.resolveViewModel(
            OnlineInvitationViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            fragment.resolveScope(),
            parametersProducer
        )
    }
}
