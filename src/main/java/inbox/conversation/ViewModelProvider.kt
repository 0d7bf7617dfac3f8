/*
 * Supplies the ConversationViewModel through ViewModelResolver. It uses the view model store of
 * whichever owner the store-owner supplier returns, plus the fragment's scope, the qualifier and
 * the parameters. The owner is fetched on each invoke, so the supplier decides which store holds
 * the instance.
 */
package inbox.conversation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.viewmodel.ViewModelResolver
import conversation.ConversationViewModel
import parameter.ParametersHolder

internal class ViewModelProvider(private val fragment: Fragment, private val qualifier: Labeled?, private val storeOwnerProvider: Function0<ViewModelStoreOwner>, private val extrasProvider: Function0<CreationExtras?>?, private val parameters: Function0<ParametersHolder>?) : Function0<ConversationViewModel> {
    override fun invoke(): ConversationViewModel {
        val storeOwner = this.storeOwnerProvider()
        // Creation extras fall back to the fragment's default extras when no extras supplier was
        // given or it returns null.
        return ViewModelResolver.resolveViewModel(
            ConversationViewModel::class,
            storeOwner.viewModelStore,
            extras = (this.extrasProvider?.invoke() ?: this.fragment.defaultViewModelCreationExtras),
            qualifier = this.qualifier,
            scope = this.fragment.resolveScope(),
            parameters = this.parameters
        )
    }
}
