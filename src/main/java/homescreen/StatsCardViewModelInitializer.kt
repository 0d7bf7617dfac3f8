/*
 * Produces a StatsCardViewModel by handing ViewModelResolver a ViewModelStore, creation extras,
 * the qualifier, the parameters definition and the scope from fragment.resolveScope().
 */
package homescreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.ext.resolveScope
import app.labels.Labeled
import app.parameters.ParametersDefinition
import app.viewmodel.ViewModelResolver
import stats.card.viewmodel.StatsCardViewModel

/**
 * Builds a StatsCardViewModel lazily; nothing is resolved until invoke, so the store and
 * extras are read at first access.
 */
public class StatsCardViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Labeled?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // storeProducer is called on every invoke, before the extras are chosen.
        val store = storeProducer().viewModelStore
        // Explicit extras from extrasProducer take precedence. When that producer is null, the
        // fragment's default creation extras are passed instead.
        val extras = extrasProducer?.invoke() ?: fragment.getDefaultViewModelCreationExtras()
        return ViewModelResolver.resolveViewModel(
            modelClass = StatsCardViewModel::class,
            store = store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.resolveScope(),
            parameters = parametersProducer
        )
    }
}
