package app.di5

import app.endpoints.UrlConfig
import app.screens.ToolbarWebScreen
import app.web.toolbar.WebToolbarMenu
import app.web.toolbar.WebToolbarMenuImpl
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarActionContract
import net.wellavik.launcher.utils.DeepLinkRouter
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import urls.UrlRulesHolder
import urls.HideBarsUrlsProvider

/**
 * The web tab: its view model (built from the WebViewParams the fragment passes), the page's
 * JavaScript bridge for a tab position, the toolbar menu of a web screen, the nav bar item, the
 * web view's height helper, the bars' URL rules, and the location permission results. A tapped
 * phone link is tracked by the app's analytics libraries.
 */
fun webModule(urlConfig: UrlConfig) = module {
    viewModel(definition = HomeViewModelDefinition(urlConfig))
    factory(definition = ContextIntFactoryDefinition)
    factory<WebToolbarMenu> { (screen: ToolbarWebScreen) -> WebToolbarMenuImpl(androidContext(), screen, get()) }
    factory(definition = NavBarItemManagerDefinition) bind NavBarActionContract::class
    factory(definition = WebViewDefinition)
    // UrlRulesHolder, the URL helpers, the permission launcher and GeoLocationManager are mainModule's,
    // which includes this module.
    single<HideBarsUrlsProvider> { get<UrlRulesHolder>() }
    single(definition = LauncherUtilsDefinition) bind DeepLinkRouter::class
    single<List<TrackingLibrary>>(named("onCallTrackingLibraryList")) {
        listOf(get<FirebaseTracking>(), get<AppsFlyerTracking>(), get<ComscoreTracking>())
    }
}
