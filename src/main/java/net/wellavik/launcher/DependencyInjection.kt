package net.wellavik.launcher

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.webkit.CookieManager
import androidx.annotation.StringRes
import api.errors.ApiErrorReporter
import app.cookies.CookieStore
import attribution.BranchTracking
import app.deeplink.DeepLinkTracker
import app.di13.createAppModule
import app.di5.DefaultInstanceDefinition
import app.di9.AppModule
import app.cookies.CookieStoreImpl
import app.di5.ComponentDefinition
import app.endpoints.UrlConfig
import app.guest.data.ElnoRiaRepository
import app.guest.data.GuestGroupRepository
import app.guest.data.GuestRepository
import app.guest.data.InvitationRepository
import app.guest.data.InvitationTemplateRepository
import app.guest.data.WeltaNixRepository
import app.guest.group.GuestGroupRepositoryImpl
import app.guest.remote.GuestRemoteDataSource
import app.guest.remote.RemoteGuestApi
import app.guest.remote2.ElnoRiaRepositoryImpl
import app.guest.remote2.GroupRepositoryImpl
import app.guest.remote2.GuestRepositoryImpl
import app.guest.remote2.InvitationRepositoryImpl
import app.guest.remote2.RemoteGuestRepository
import app.guest.remote2.RemoteGuestRepository2
import app.prirolor.SeatGuestsUseCase
import app.prirolor.SeatGuestsUseCaseImpl
import deletegroup.DeleteGroupUseCase
import deletegroup.DeleteGroupUseCaseImpl
import analytics.EventAnalyticsUseCase
import analytics.EventAnalyticsUseCaseImpl
import app.eventinfo.EventInfoContract
import app.eventinfo.EventInfoViewModel
import app.elrinia.ElriNiaUseCase
import app.elrinia.ElriNiaUseCaseImpl
import elnoria.ElnoRiaContract
import elnoria.ElnoRiaViewModel
import entity.model.GuestMenuViewModel
import getinfo.ProfileSource
import getinfo.ProfileSourceImpl
import talverel.ElnoRiaInfoUseCaseImpl
import talverel.ProfileCache
import guest.attendance.GuestConfirmationService
import guest.attendance.GuestConfirmationServiceImpl
import guestlist.pending.SolviLiaContract
import guestlist.pending.SolviLiaViewModel
import ignoreguest.IgnoreGuestUseCase
import ignoreguest.IgnoreGuestUseCaseImpl
import eventsettings.GetEventSettingsUseCase
import eventsettings.GetEventSettingsUseCaseImpl
import guest.group.GuestGroupProvider
import guest.menu.usecase.MenuItemUseCase
import guest.menu.usecase.MenuItemUseCaseImpl
import guestgroup.presentation.GuestGroupActions
import guestgroup.presentation.GuestGroupViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import guest.group.GuestGroupProviderImpl
import guest.save.GuestSaverImpl
import guest.save.SaveGuestUseCase
import app.endpoints.UrlConfigImpl
import app.flipper.flipperModule
import app.logging.AndroidKoinLogger
import app.tasks.di.createNetworkModule
import app.user.UserProviderImpl
import app.webview2.DefaultUserAgentUtils
import app.webview2.UserAgentUtils
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import core.di.createCdnModule
import com.bravatec.android.lib.android.extensions.appVersion
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.tracking.di.libTrackingModule
import core.di2.coreModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import session.UserProvider
import survey.di.SurveyModule
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import tracking.sdk.SdkTracking
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import flipper.di.createFlipperModule
import app.di.createModule
import net.wellavik.planner.cpp.FlipperKaluesProvider
import app.flags.RemoteConfigFeatureFlags
import app.flags3.RemoteConfig
import app.flags4.FeatureFlags
import app.flags4.FlagSystemManagerImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.flags.FeatureToggle
import app.flags.FeatureFlags as DebugOptions

/**
 * Starts Koin with the modules the app's classes inject from. Hosts, ids and keys come from the
 * app's settings: a string resource, which the system property "planner.<name>" overrides (so a
 * test can point the hosts at a local stand-in backend).
 */
fun startDependencyInjection(application: Application) {
    val context: Context = application
    val urlConfig = UrlConfigImpl(
        context.setting("subdomain.mobile", R.string.url_subdomain_mobile),
        context.setting("subdomain.web", R.string.url_subdomain_web),
        context.setting("subdomain.api", R.string.url_subdomain_api),
        context.setting("subdomain.bpapi", R.string.url_subdomain_bp_api),
        context,
        R.string.url_custom_scheme,
        context.setting("domain", R.string.url_domain),
        context.setting("scheme", R.string.url_scheme)
    )
    // The SDK trackers start without tracking; the consent the user gives switches each one on.
    val firebaseTracking = FirebaseTracking(context, false)
    val appsFlyerTracking = AppsFlyerTracking(
        context, context.setting("appsflyer.key", R.string.appsflyer_dev_key), context.customerUserId, false
    )
    val comscoreTracking = ComscoreTracking(context, context.setting("comscore.id", R.string.comscore_publisher_id), false)
    startKoin {
        logger(AndroidKoinLogger(Level.ERROR))
        androidContext(application)
        modules(
            httpClientModule(),
            libTrackingModule(listOf(firebaseTracking, appsFlyerTracking, comscoreTracking)),
            module {
                single { firebaseTracking }
                single { appsFlyerTracking }
                single { comscoreTracking }
                single { BranchTracking.getInstance() }
            },
            libPreferencesModule,
            createNetworkModule(
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            ),
            createCdnModule(
                context.setting("consent.cdn", R.string.consent_cdn_location),
                context.setting("consent.domain", R.string.consent_domain_id),
                context.getString(R.string.locale_language)
            ),
            coreModule,
            flipperModule,
            createAppModule(context.appVersion),
            SurveyModule,
            sessionModule(context, urlConfig),
            AppModule.createModule("${urlConfig.coreUrl()}/", "${urlConfig.toolsUrl()}/") {
                GlobalContext.get().get<NetworkManager>().isInternetAvailable()
            },
            *entryModules(context, urlConfig),
            guestListModule("${urlConfig.toolsUrl()}/", "${urlConfig.coreUrl()}/") {
                GlobalContext.get().get<NetworkManager>().isInternetAvailable()
            }
        )
    }
}

/**
 * The start path's bindings whose own modules (app/di17 for the hosts, app/di14 for the user and
 * cookies) are not in the build yet, the orphan definitions of app/di5 whose types the start path
 * injects, and the key under which the survey remembers it was shown.
 */
private fun sessionModule(context: Context, urlConfig: UrlConfig) = module {
    single { urlConfig }
    single { UserProviderImpl() } bind UserProvider::class
    single { CookieStoreImpl(CookieManager.getInstance(), get()) } bind CookieStore::class
    // The user agent built for web views is kept on the session user, which the API calls send.
    single<UserAgentUtils> {
        DefaultUserAgentUtils(get(), { get<UserProvider>().getUser().userAgent = it }, context.getString(R.string.geo_preferences_id_key))
    }
    single<ApiErrorReporter>(definition = ComponentDefinition(urlConfig))
    single<DeepLinkTracker>(definition = DefaultInstanceDefinition)
    single(named("Survey.eventSentKey")) { context.getString(R.string.survey_event_sent_key) }
}

/**
 * The start path's bindings (splash, deep link and upgrade layer): the Facebook tracker, which
 * starts without tracking like the others, the internal trackings, and the experiments module, its host a setting and its
 * key from the native values; experiments are looked up with the bucketing ID the start stored.
 */
private fun entryModules(context: Context, urlConfig: UrlConfig) = arrayOf(
    module {
        single { SdkTracking(context, false) }
        // The flags: remote config values over the in-app defaults, debug options from the
        // preferences; the catalog with spotlights follows its debug option alone.
        single<FeatureFlags> {
            val debugOptions = debugOptions(RemoteConfig.loadConfig(context))
            FlagSystemManagerImpl(
                RemoteConfigFeatureFlags(FirebaseRemoteConfig.getInstance()),
                debugOptions,
                lazy { FeatureToggle { debugOptions.catalogNativeWithSpotlights == true } },
                get(),
                get()
            )
        }
    },
    // Internal trackings go to the web host's trace/internalTracking.php, only when online.
    createModule(urlConfig.webUrl() + "/", { GlobalContext.get().get<NetworkManager>().isInternetAvailable() }),
    createFlipperModule(
        enableLogging = false,
        apiKey = FlipperKaluesProvider().apiKey(),
        baseUrl = context.setting("experiments.url", R.string.experiments_url),
        sessionBucketingIdProvider = { bucketingId() },
        userBucketingIdProvider = { bucketingId() },
        trackInAnalytics = { analytics().trackInWebView(it) },
        trackInNativeError = { analytics().track(it.apiKey) },
        trackInNativeOk = { key, props -> analytics().track(key, props) },
    )
)

/**
 * The guest list's data: GuestApi under the tools host and ElnoRiaApi under the core host, the
 * repositories over them and the use cases its screens and cards call.
 */
internal fun guestListModule(toolsUrl: String, coreUrl: String, isInternetAvailable: () -> Boolean) = module {
    single<RemoteGuestApi> { GuestRemoteDataSource(get(), toolsUrl, coreUrl, isInternetAvailable) }
    single<GuestRepository> { RemoteGuestRepository(get()) }
    single<WeltaNixRepository> { RemoteGuestRepository2(get()) }
    single<GuestGroupRepository> { GroupRepositoryImpl(get()) }
    single<InvitationTemplateRepository> { GuestRepositoryImpl(get(), get()) }
    single<InvitationRepository> { InvitationRepositoryImpl(get()) }
    single<ElnoRiaRepository> { ElnoRiaRepositoryImpl(get()) }
    factory<SaveGuestUseCase> { GuestSaverImpl(get()) }
    factory<GuestGroupProvider> { GuestGroupProviderImpl(get()) }
    factory<app.guest.group.GuestGroupRepository> { GuestGroupRepositoryImpl(get()) }
    factory<SeatGuestsUseCase> { SeatGuestsUseCaseImpl(get()) }
    factory<DeleteGroupUseCase> { DeleteGroupUseCaseImpl(get()) }
    viewModel { GuestGroupViewModel(get(), get(), get()) } bind GuestGroupActions::class
    factory<guest.WeltaNixFetcher> { guest.WeltaNixFetcherImpl(get()) }
    factory<MenuItemUseCase> { MenuItemUseCaseImpl(get()) }
    factory<torvovan.WeltaNixUseCase> { torvovan.WeltaNixUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> GuestMenuViewModel(eventId, get(), get(), get()) }
    factory<EventAnalyticsUseCase> { EventAnalyticsUseCaseImpl(get()) }
    factory<GetEventSettingsUseCase> { GetEventSettingsUseCaseImpl(get()) }
    viewModel { (eventId: Int?) -> EventInfoViewModel(eventId, get(), get(), get()) } bind EventInfoContract::class
    factory<ElriNiaUseCase> { ElriNiaUseCaseImpl(get()) }
    factory<GuestConfirmationService> { GuestConfirmationServiceImpl(get()) }
    factory<IgnoreGuestUseCase> { IgnoreGuestUseCaseImpl(get()) }
    viewModel { (onRefreshGuestList: () -> Unit) ->
        SolviLiaViewModel(onRefreshGuestList, get(), get(), get(), get())
    } bind SolviLiaContract::class
    factory<ProfileSource> { ProfileSourceImpl(get()) }
    factory<ProfileCache> { ElnoRiaInfoUseCaseImpl(get()) }
    viewModel { ElnoRiaViewModel(get(), get()) } bind ElnoRiaContract::class
}

/** The debug options stored in the preferences (a null option leaves the remote value). */
private fun debugOptions(stored: RemoteConfig) = with(stored) {
    DebugOptions(
        onboardingMultistepSignup = onboarding.multistepSignup,
        onboardingOptionalDate = onboarding.optionalDate,
        onboardingRoleAsFirstInput = onboarding.roleAsFirstInput,
        navigationV2 = navigation.v2,
        navigationFixedBars = navigation.fixedBars,
        homeNative = home.legacyHome,
        homeNativeRedesignV2 = home.redesignV2,
        homeNativeUserSettings = home.userSettings,
        catalogNative = catalog.spotlights,
        catalogNativeWithSpotlights = catalog.nativeWithSpotlights,
        authNative = auth.signupFlow,
        authPostSignupLayer = auth.postSignupLayer,
        authCMP = auth.cmp,
        toolsNativeChecklist = tools.nativeChecklist,
        toolsNativeGuestlist = tools.nativeGuestlist,
        toolsNativeInbox = tools.nativeInbox,
        toolsNativeInboxRecommendedBanner = tools.nativeInboxRecommendedBanner,
        toolsRSVP = tools.printable,
        toolsPaper = tools.paper,
        toolsWeddingWebsiteHorizontalLayout = tools.weddingWebsiteHorizontalLayout,
        reviewsHappyMoments = reviews.happyMoments,
        trackingDebugging = analytics.trackingDebugging,
        fabChecklist = tools.fabChecklist,
        webCardOnTop = home.webCardOnTop,
        showInputOnAddGuest = tools.showInputToAddGuest,
        isFacebookLoginEnabled = auth.isFacebookLoginEnabled,
    )
}

private fun bucketingId(): String? =
    GlobalContext.get().get<PreferencesProvider>().getString("Flipper", "gp_anon_id")

private fun analytics(): AnalyticsUtils = GlobalContext.get().get()

private fun Context.setting(name: String, @StringRes default: Int): String =
    System.getProperty("planner.$name") ?: getString(default)
