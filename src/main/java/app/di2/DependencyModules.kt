/*
 * Declares a Koin module that tells the container how to build adapters, view models, an HTML
 * formatter, a service, an alert state store and a web bridge. Factory entries give a fresh object
 * per request, single entries one shared object, and bind also makes each resolvable by its
 * interface.
 */
package app.di2

import app.alert.AlertStateStore
import app.alert.PreferencesAlertStateStore
import app.itemlist.BaseListAdapter
import app.itemlist.ItemListAdapter
import app.list.ListViewModel
import app.search.TaskSearchContract
import app.search.TaskSearchViewModel
import app.service.EmptyService
import app.service.EmptyServiceContract
import app.webbridge.WebAppBridge
import com.bravatec.android.lib.android.classes.helpers.html.HtmlFormatter
import com.bravatec.android.lib.android.classes.helpers.html.HtmlFormatterImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val module: Module = module {

    factory { ItemListAdapter() } bind BaseListAdapter::class

    // The first parameter passed at injection becomes the constructor argument, so callers must
    // supply it.
    viewModel { parameters -> TaskSearchViewModel(parameters.component1()) } bind TaskSearchContract::class

    factory { ListViewModel() }

    single { HtmlFormatterImpl() } bind HtmlFormatter::class

    single { EmptyService() } bind EmptyServiceContract::class

    single {
        // Each prefix key is resolved by its exact qualifier name, so a definition under that name
        // must exist.
        PreferencesAlertStateStore(
            preferencesProvider = get(),
            appearanceDelayPrefixKey = get(named("BottomAlert.appearanceDelayPrefixKey")),
            appearanceClickedPrefixKey = get(named("BottomAlert.appearanceClickedPrefixKey")),
            appearanceCloseClickedPrefixKey = get(named("BottomAlert.appearanceCloseClickedPrefixKey"))
        )
    } bind AlertStateStore::class

    // Callbacks are taken from the injection parameters in order: the first handles toasts, the
    // second page closing.
    factory { parameters -> WebAppBridge(
        onShowToast = parameters.component1(),
        onPageClosed = parameters.component2()
    ) }
}
