package app.di5

import app.endpoints.UrlConfig
import app.screens.WebScreen2
import app.web.toolbar.WebToolbarMenu
import app.web.toolbar.WebToolbarMenuImpl
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarActionContract
import net.wellavik.launcher.utils.AuthUrlChecker
import net.wellavik.launcher.utils.DeepLinkRouter
import net.wellavik.launcher.utils.UrlQueryHelper
import net.wellavik.launcher.utils.UrlQueryHelperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import urls.EmptyViewU
import urls.HideBarsUrlsProvider

/**
 * The web tab: its view model (built from the WebViewParams the fragment passes), the page's
 * JavaScript bridge for a tab position, the toolbar menu of a web screen, the nav bar item, the
 * web view's height helper, the bars' URL rules, and the location permission flow. The vendors
 * tab's pages are those under the web host. A tapped phone link is tracked by the app's analytics
 * libraries.
 */
fun webModule(urlConfig: UrlConfig) = module {
    viewModel(definition = HomeViewModelDefinition(urlConfig))
    factory(definition = ContextIntFactoryDefinition)
    factory<WebToolbarMenu> { (screen: WebScreen2) -> WebToolbarMenuImpl(androidContext(), screen, get()) }
    factory(definition = NavBarItemManagerDefinition) bind NavBarActionContract::class
    factory(definition = WebViewDefinition)
    single { EmptyViewU() } bind HideBarsUrlsProvider::class
    single<UrlQueryHelper> { UrlQueryHelperImpl() }
    single(definition = LauncherWrapperDefinition) bind AuthUrlChecker::class
    factory(definition = EmptyServiceDefinition)
    single(definition = PreferencesDefinition(urlConfig.webUrl()))
    single(definition = LauncherUtilsDefinition) bind DeepLinkRouter::class
    single<List<TrackingLibrary>>(named("onCallTrackingLibraryList")) {
        listOf(get<FirebaseTracking>(), get<AppsFlyerTracking>(), get<ComscoreTracking>())
    }
}
