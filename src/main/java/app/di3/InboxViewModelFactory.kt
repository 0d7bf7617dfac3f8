/*
 * Koin factory that creates an InboxViewModel, pulling its inbox source and tracker from the scope
 * by type.
 */
package app.di3

import inbox.InboxViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InboxViewModelFactory:
    Function2<Scope, ParametersHolder, InboxViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = InboxViewModel(
        inboxSource = scope.get(),
        tracker = scope.get()
    )
}
