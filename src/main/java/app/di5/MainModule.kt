package app.di5

import app.auth.AuthService
import com.bravatec.android.lib.http_client.client.HttpClient
import app.alert.AlertStateStore
import app.alert.PreferencesAlertStateStore
import app.notification.NotificationHelper
import chat.ChatRepository
import android.content.Context
import android.content.Intent
import app.actions2.HomeScreenAdapter
import app.actions2.HomeScreenCardAdapterConfigV2
import app.chat3.ChatTrackingHandler
import app.chat3.NativeChatManager
import app.context.ContextTracker
import content.ContentRepository
import content.ContentRepositoryImpl
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.home.tabs.HomeTabs
import app.itemlist.BaseListAdapter
import app.itemlist.ItemListAdapter
import app.main.MainViewModel
import app.search.TaskSearchContract
import app.search.TaskSearchViewModel
import app.url.UrlChecker
import app.user.state.UserStateManager
import app.user.state.UserStateManagerImpl
import deeplink.DeepLinkHandler
import deeplink.PermissionLauncher
import gallery.GalleryBridge
import guestbar.GuestBarController
import guestbar.GuestBarControllerImpl
import headers.RequestHeadersManager
import headers.RequestHeadersManagerImpl
import net.wellavik.launcher.utils.AuthUrlChecker
import net.wellavik.launcher.utils.FileChooserHandler
import net.wellavik.launcher.utils.InactivityTimer
import net.wellavik.launcher.utils.LocationUrlResolver
import net.wellavik.launcher.utils.SessionTimer
import net.wellavik.launcher.utils.UrlQueryHelper
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.launcher.tracking.utils.TrackingUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import solnovo.PlannerDeepNavigationController
import solnovo.DeepNavigationControllerImpl
import service.ServiceUtils
import service.ServiceUtilsImpl
import urls.UrlRulesHolder

/**
 * The main screen's bindings: its view model (built from the screen's MainViewHolder), the tab
 * navigation, the tabs, the user state, the deep links, and the helpers of app/di5 that its view
 * model, web tabs and chat take.
 */
fun mainModule(urlConfig: UrlConfig, vendorsTabHomeUrl: String): Module = module {
    includes(webModule(urlConfig))
    factory<MainViewModel>(definition = MainViewModelDefinition(urlConfig))
    single<PlannerDeepNavigationController> {
        DeepNavigationControllerImpl(0, null, 0, mutableListOf(), false, lazy { get<FeatureFlags>().isNavigationV2Enabled() })
    }
    single<HomeTabs>(definition = ServiceWithBaseUrlDefinition(urlConfig))
    single<UserStateManager> {
        UserStateManagerImpl(
            context = get(), analyticsUtils = get(), setFirstLoginTimestampUC = get(), pusherClient = get(),
            endpointsConfig = urlConfig, userProvider = get(), nativeChatManager = get(), onboardingCookies = get(),
            serviceUtils = get(), cookiesManager = get(), webUtils = get(), preferencesProvider = get()
        )
    }
    single<DeepLinkHandler> { ConditionalServiceDefinition(this, it) as DeepLinkHandler }
    single<NativeChatManager> { ServiceDefinition(this, it) }
    // The web pages' gallery: the items a page hands over and its vendor's details, which the gallery screen reads.
    single<GalleryBridge>(definition = EmptyDefinition)
    single { TrackingUtils(get(), get(named("onCallTrackingLibraryList")), get(), get()) }
    // The in-app browser screen that the gallery's tour and embedded pages open, and the key of its url.
    factory<Intent>(named("externalActivityIntent"), definition = ExternalIntentDefinition)
    factory<String>(named("externalActivityIntentExtraUrl"), definition = ExternalUrlKeyDefinition)
    // The concierge status asked for with a page's tracking info (MainViewModel.sendTrackingInfo).
    single<ChatTrackingHandler> { LegalRepositoryDefinition(this, it) }
    single<SessionTimer> { InactivityTimer() }
    single<UrlChecker>(definition = DefaultStateDefinition)
    single<UrlQueryHelper>(definition = UtilsDefinition)
    single<AuthUrlChecker> { LauncherWrapperDefinition(this, it) }
    single<WebNavigationUtils> { NetworkServiceDefinition(urlConfig)(this, it) }
    single<LocationUrlResolver> { HttpClientWrapperDefinition(this, it) }
    single<FileChooserHandler>(definition = NetworkAnalyticsDefinition)
    single<PermissionLauncher>(definition = EmptyServiceDefinition)
    single { PreferencesDefinition(vendorsTabHomeUrl)(this, it) }
    single { ContextTracker(get<Context>()) }
    // What the main screen remembers of the chat and the deep link being loaded.
    single { ChatRepository() }
    // The bottom alerts' delay and clicks, kept in the preferences under these key prefixes (app/di2's module is not in the build).
    single<AlertStateStore> {
        PreferencesAlertStateStore(get(), "BottomAlert.appearanceDelay", "BottomAlert.appearanceClicked", "BottomAlert.appearanceCloseClicked")
    }
    // Whether the bottom alert is shown, for the main screen and the alert itself.
    single { NotificationHelper() }
    single { UrlRulesHolder() }
    // The search picker's default list and its own search view model (app/di2's module is not in the build).
    factory<BaseListAdapter> { ItemListAdapter() }
    viewModel { parameters -> TaskSearchViewModel(parameters.component1()) } bind TaskSearchContract::class
    // The login dialog's page bridge, one per login web view.
    factory { ContextProviderDefinition(this, it) }
    // The users' API that binds the push token to the signed-in user.
    single<ServiceUtils> { ServiceUtilsImpl(get(), "${urlConfig.appUsersUrl()}/") }
    // The same API's device service: registers the push token and takes the push service's heartbeat.
    single<AuthService> { get<HttpClient>().create(AuthService::class.java, "${urlConfig.appUsersUrl()}/") }
    single<ContentRepository> { ContentRepositoryImpl(get()) }
    single<RequestHeadersManager> { RequestHeadersManagerImpl(get()) }
    single<GuestBarController> { GuestBarControllerImpl(get()) }
    // The home tab's card adapter: the card view models come in one config, the parameter
    // HomeFragment passes; the cards' config and the analytics come from the home cards module.
    factory { (v2Config: HomeScreenCardAdapterConfigV2) ->
        HomeScreenAdapter(
            isUserLogged = v2Config.isUserLogged,
            homeScreenState = v2Config.homeScreenState,
            config = get(),
            analyticsUtils = get(),
            sharedViewModel = v2Config.sharedViewModel,
            statsCardViewModel = v2Config.statsCardViewModel,
            myVendorViewModel = v2Config.myVendorViewModel,
            shopCardViewModel = v2Config.shopCardViewModel,
            checkListCardViewModel = v2Config.checkListCardViewModel,
            guestListCardViewModel = v2Config.guestListCardViewModel,
            registryCardViewModel = v2Config.registryCardViewModel,
            dressesCardViewModel = v2Config.dressesCardViewModel,
            searchedVendorsCardViewModel = v2Config.searchedVendorsCardViewModel,
            recommendedVendorsCardViewModel = v2Config.recommendedVendorsCardViewModel,
            reviewAppCardViewModel = v2Config.reviewAppCardViewModel,
            dealsCardViewModel = v2Config.dealsCardViewModel,
            guestAppCardViewModel = v2Config.guestAppCardViewModel,
            realWeddingCardViewModel = v2Config.realWeddingCardViewModel,
            reviewVendorsCardViewModel = v2Config.reviewVendorsCardViewModel,
            weddingWebsiteViewModel = v2Config.weddingWebsiteViewModel,
            budgetCardViewModel = v2Config.budgetCardViewModel,
            inboxCardViewModel = v2Config.inboxCardViewModel,
            communityCardViewModel = v2Config.communityCardViewModel
        )
    }
}
