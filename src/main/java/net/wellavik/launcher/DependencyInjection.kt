package net.wellavik.launcher

import android.content.Intent
import android.net.Uri
import app.auth.data.AuthRepositoryImpl
import app.auth.usecase.EmailUseCase
import app.auth.usecase.EmailUseCaseImpl
import app.di.modules2.createApiModule as createTrackingConfigModule
import app.di.network.createApiModule as createLocationsModule
import app.di.preferences.createPreferencesModule
import app.reviews.di.reviewsModule
import app.di3.AnalyticsViewModelDefinition
import pages.PagesViewModel
import app.validation.CheckPasswordUseCase
import app.validation.RegexPasswordValidator
import auth.AuthRepository
import auth.AuthenticateUserUseCase
import auth.AuthenticateUserUseCaseImpl
import auth.remote.AuthRemoteDataSource
import auth.remote.AuthRemoteDataSourceImpl
import auth.usecase.PasswordResetUseCase
import auth.usecase.PasswordResetUseCaseImpl
import recoverpassword.RecoverPasswordContract
import recoverpassword.RecoverPasswordViewModel
import auth3.RegistrationValidatorImpl
import auth3.ValidateUserRegistrationUseCase
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.oauth.di.libOauthModule
import org.koin.core.module.Module
import user.registration.RegisterUserRepositoryImpl
import user.registration.RegisterUserUseCase
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.annotation.StringRes
import api.errors.ApiErrorReporter
import attribution.BranchTracking
import app.deeplink.DeepLinkTracker
import app.di13.createAppModule
import app.di12.createAppModule as createVendorsModule
import app.di15.createAppModule as createDealsModule
import app.settings.di.module as vendorSearchModule
import app.di.koin.KoinModules
import app.di3.createNetworkModule as createHomeCardsModule
import app.di11.createAppModule as createInboxModule
import app.di5.ContextRepositoryDefinition
import app.di5.mainModule
import app.di16.createToolsModule
import app.resources.AppStrings
import app.notifications.FirebaseTokenManager
import app.auth.AuthService
import heartbeat.HeartbeatService
import app.notifications.FirebaseTokenManagerImpl
import com.google.android.gms.common.GoogleApiAvailability
import app.javascript.ChatJavascriptProxy
import app.notifications.ExternalEventsService
import app.notifications.PersistentGuidProvider
import app.cookies.CookieStore
import chatbot.chatBotModule
import app.di5.DefaultInstanceDefinition
import app.di9.AppModule
import app.di5.ComponentDefinition
import app.endpoints.UrlConfig
import app.guest.data.WeddingDetailsRepository
import app.guest.data.GuestGroupRepository
import app.guest.data.GuestRepository
import app.guest.data.InvitationRepository
import app.guest.data.InvitationTemplateRepository
import app.guest.data.GuestEventRepository
import app.guest.group.GuestGroupRepositoryImpl
import app.guest.remote.GuestRemoteDataSource
import app.guest.remote.RemoteGuestApi
import app.guest.remote2.WeddingDetailsRepositoryImpl
import app.guest.remote2.GroupRepositoryImpl
import app.guest.remote2.GuestRepositoryImpl
import app.guest.remote2.InvitationRepositoryImpl
import app.guest.remote2.RemoteGuestRepository
import app.guest.remote2.RemoteGuestEventRepository
import app.prirolor.SeatGuestsUseCase
import app.prirolor.SeatGuestsUseCaseImpl
import deletegroup.DeleteGroupUseCase
import deletegroup.DeleteGroupUseCaseImpl
import analytics.EventAnalyticsUseCase
import analytics.EventAnalyticsUseCaseImpl
import app.eventinfo.EventInfoContract
import app.eventinfo.EventInfoViewModel
import app.elrinia.PendingGuestUseCase
import app.elrinia.PendingGuestUseCaseImpl
import elnoria.WeddingDetailsContract
import elnoria.WeddingDetailsViewModel
import entity.model.GuestMenuViewModel
import getinfo.ProfileSource
import getinfo.ProfileSourceImpl
import talverel.WeddingDetailsInfoUseCaseImpl
import talverel.ProfileCache
import guest.attendance.GuestConfirmationService
import guest.attendance.GuestConfirmationServiceImpl
import guestlist.pending.PendingGuestsContract
import guestlist.pending.PendingGuestsViewModel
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
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import app.search.TaskSearchContract
import inbox.InboxHomeViewModel
import inbox.InboxHomeView
import org.koin.core.logger.Level
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import android.webkit.CookieManager
import user.notifications.NotificationsSettingsViewModelImpl
import viewmodel.UserSettingsViewModelImpl
import app.editprofile.EditProfileViewModelImplV2
import app.editprofile.ProfileViewModel
import org.koin.dsl.bind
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
import app.pusher.model.ConciergePayload
import app.pusher.pusherModule
import app.friendlist.FriendListContract
import app.friendlist.FriendListViewModel
import app.files.FileSelector
import app.inbox.attachments.InboxAttachmentAdapter
import app.inbox.attachments.MessageAdapter
import conversation.ConversationViewModel
import conversation.InboxConversationView
import com.stripe.android.Stripe
import inbox.payment.PaymentActions
import inbox.payment.PaymentViewModel
import okhttp3.Credentials
import android.app.Activity
import app.di5.DeepLinkActivityClassDefinition
import net.wellavik.launcher.presentation.screens.main.MainActivity
import app.onboarding.di.createModule as createOnboardingModule
import app.login.di.createLoginModule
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
            // The tracking debug option (stored in the preferences) logs and shows each event sent.
            libTrackingModule(
                listOf(firebaseTracking, appsFlyerTracking, comscoreTracking),
                debugEventTrack = RemoteConfig.loadConfig(context).analytics.trackingDebugging == true
            ),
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
            *onboardingModules(context, urlConfig),
            *vendorModules(urlConfig),
            mainModule(urlConfig, urlConfig.resolveShortUrl(context.getString(AppStrings.vendorsUrl)).toString()),
            // The named actions the main screen performs on the tools host.
            createToolsModule("${urlConfig.toolsUrl()}/") { GlobalContext.get().get<NetworkManager>().isInternetAvailable() },
            guestListModule("${urlConfig.toolsUrl()}/", "${urlConfig.coreUrl()}/") {
                GlobalContext.get().get<NetworkManager>().isInternetAvailable()
            },
            // The inbox: conversations on the user API, vendor bookings on the tools API, the concierge on the core API.
            createInboxModule("${urlConfig.coreUrl()}/", "${urlConfig.userUrl()}/", "${urlConfig.toolsUrl()}/") {
                GlobalContext.get().get<NetworkManager>().isInternetAvailable()
            },
            // The friends a message can be sent to (the inbox's send dialog).
            module { viewModel { FriendListViewModel(get()) } bind FriendListContract::class },
            // A conversation's thread (its id as parameter), its message and attachment lists, and the files attached to it.
            module {
                viewModel { (conversationId: Int) ->
                    ConversationViewModel(conversationId, get(), get(), get(), get(), get(), get(), get(), get(), get())
                } bind InboxConversationView::class
                factory { MessageAdapter() }
                factory { InboxAttachmentAdapter() }
                factory { FileSelector() }
                // A payment asked for in a conversation, paid with a card through Stripe.
                viewModel { (conversationId: Int, paymentId: Int) ->
                    PaymentViewModel(conversationId, paymentId, Stripe(androidContext(), context.setting("stripe.key", R.string.stripe_publishable_key)), get(), get())
                } bind PaymentActions::class
            },
            // The inbox home list, and the same view model behind its conversation search.
            module {
                viewModel { InboxHomeViewModel(get(), get(), get(), get(), get(), get()) } bind InboxHomeView::class
                factory<TaskSearchContract>(named("inbox_search")) { InboxHomeViewModel(get(), get(), get(), get(), get(), get()) }
            },
            // The user's profile, settings, notifications and more-menu, with the user and the cookies.
            app.di14.createAppModule(
                rootUrl = "${urlConfig.webUrl()}/",
                coreApiUrl = lazy { "${urlConfig.coreUrl()}/" },
                userApiUrl = "${urlConfig.userUrl()}/",
                lazyHasRolesPlanningAndGuest = lazy { false },
                isInternetAvailable = { GlobalContext.get().get<NetworkManager>().isInternetAvailable() },
            ),
            settingsModule,
            // The realtime client: key and cluster from the settings, channels authorized on the core host.
            pusherModule(
                "${urlConfig.coreUrl()}/${urlConfig.pusherUrl()}/${context.getString(R.string.pusher_auth_path)}",
                context.getString(R.string.pusher_channel_signed_prefix),
                context.getString(R.string.pusher_channel_anonymous_prefix),
                context.setting("pusher.key", R.string.pusher_api_key),
                context.setting("pusher.cluster", R.string.pusher_cluster),
                "Authorization",
                Credentials.basic(context.getString(R.string.api_auth_user), context.getString(R.string.api_auth_pwd)),
                ConciergePayload::class.java,
                context.setting("pusher.host", R.string.pusher_host),
            ),
            // The concierge chat: its status kept under a preference key, anonymous users known by
            // their GUID, one bridge object for the chat page.
            chatBotModule { GlobalContext.get().get<ExternalEventsService>().getGuid() },
            app.di5.webDialogModule,
            // The countdown widgets open the app through its launcher.
            widget.di.widgetModule(net.wellavik.launcher.presentation.screens.splash.SplashScreenActivity::class.java),
            module {
                single(named("Chat.botCanBeShownFromBackend")) { context.getString(R.string.chat_bot_can_be_shown_key) }
                single<ChatJavascriptProxy>(definition = ContextRepositoryDefinition)
                // The GUID that tells a user apart: the web's GUID cookie, else one made here, kept and set as that cookie.
                single<ExternalEventsService> {
                    val cookies = get<CookieStore>()
                    PersistentGuidProvider(get(), get(), cookies::getCookieValue, cookies::setCookie, "GUID")
                }
            }
        )
    }
    // The home cards' tools clients share the app's HttpClient, so their module loads once Koin has it.
    loadKoinModules(createHomeCardsModule(GlobalContext.get().get(), lazy { "${urlConfig.bpApiUrl()}/" }))
}

/**
 * The start path's bindings whose own module (app/di17 for the hosts) is not in the build yet, the orphan definitions of app/di5 whose types the start path
 * injects, and the key under which the survey remembers it was shown.
 */
private fun sessionModule(context: Context, urlConfig: UrlConfig) = module {
    single { urlConfig }
    // The user agent built for web views is kept on the session user, which the API calls send.
    single<UserAgentUtils> {
        DefaultUserAgentUtils(get(), { get<UserProvider>().getUser().userAgent = it }, context.getString(R.string.geo_preferences_id_key))
    }
    single<ApiErrorReporter>(definition = ComponentDefinition(urlConfig))
    single<DeepLinkTracker>(definition = DefaultInstanceDefinition)
    single(named("Survey.eventSentKey")) { context.getString(R.string.survey_event_sent_key) }
}

/**
 * The start path's bindings (splash, deep link and upgrade layer): the screen links open, the
 * onboarding's module with the main screen as its destination, the Facebook tracker, which
 * starts without tracking like the others, the internal trackings, and the experiments module, its host a setting and its
 * key from the native values; experiments are looked up with the bucketing ID the start stored.
 */
private fun entryModules(context: Context, urlConfig: UrlConfig) = arrayOf(
    module {
        single { SdkTracking(context, false) }
        // The push token, checked against the push project's own app and registered with the users' API;
        // its update goes to the session user (as the legacy RegistrationIntentService set it), whose log-in binds the device.
        single<FirebaseTokenManager> {
            FirebaseTokenManagerImpl(context, context.appVersion, GoogleApiAvailability.getInstance(), { get<UserProvider>().getUser().deviceToken = it }, get(),
                context.getString(R.string.push_token_key))
        }
        // What the push service hands a new token and the heartbeat to: the platform's device service.
        single<HeartbeatService> { object : HeartbeatService { override fun getHeartbeat() = get<AuthService>() } }
        // The screen that links open (onboarding passes its links on to it).
        factory<Class<out Activity>>(named("deepLinkActivity")) { DeepLinkActivityClassDefinition(this, it) }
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
    // Onboarding ends on the main screen.
    createOnboardingModule(MainActivity::class.java, null),
    // The login screens and the registration view model; no initiator, as for the onboarding.
    createLoginModule(null),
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
 * The vendor directory (search, suggestions, cities, favourites, messages), the user's own vendors
 * and the deals, on the core, tools and vendors hosts; the vendors path follows the vendors flag, read on
 * first use.
 */
private fun vendorModules(urlConfig: UrlConfig) = arrayOf(
    createVendorsModule(
        "${urlConfig.coreUrl()}/",
        "${urlConfig.toolsUrl()}/",
        lazy { "${urlConfig.coreUrl()}/${urlConfig.vendorsUrl(GlobalContext.get().get<FeatureFlags>().isVendorsFlagEnabled())}/" }
    ) { GlobalContext.get().get<NetworkManager>().isInternetAvailable() },
    // The city search's view model, by country.
    KoinModules.module,
    // Searching a vendor by name to add to the user's vendors, hired or not.
    vendorSearchModule,
    // The deals on offer and opting in to them, on the core host.
    createDealsModule("${urlConfig.coreUrl()}/") { GlobalContext.get().get<NetworkManager>().isInternetAvailable() },
    // The home's special offer dialog: its offers, and the activity's model that takes the chosen ones.
    module {
        viewModel(definition = AnalyticsViewModelDefinition.instance)
        viewModel { PagesViewModel() }
    }
)

/**
 * The onboarding's bindings (log in, register, password recovery) whose own module (app/di6)
 * is not in the build yet: the auth API and the locations API (countries and
 * towns of registration) on the users' API host, the sign-in services, the rating prompt, the
 * session tracking and the legal pages. (The onboarding's own module, with the main screen as its
 * destination, is among the start path's.)
 */
private fun onboardingModules(context: Context, urlConfig: UrlConfig): Array<Module> {
    val usersApiUrl = "${urlConfig.appUsersUrl()}/${urlConfig.onboardingUrl()}/"
    val isInternetAvailable = { GlobalContext.get().get<NetworkManager>().isInternetAvailable() }
    return arrayOf(
        module {
            single { AuthRemoteDataSourceImpl(get<HttpClient>(), usersApiUrl, isInternetAvailable) } bind AuthRemoteDataSource::class
            single { AuthRepositoryImpl(get<AuthRemoteDataSource>()) } bind AuthRepository::class
            factory { RegisterUserRepositoryImpl(get<AuthRepository>()) } bind RegisterUserUseCase::class
            factory { RegistrationValidatorImpl(get<AuthRepository>()) } bind ValidateUserRegistrationUseCase::class
            factory { AuthenticateUserUseCaseImpl(get<AuthRepository>()) } bind AuthenticateUserUseCase::class
            factory { RegexPasswordValidator() } bind CheckPasswordUseCase::class
            factory { EmailUseCaseImpl(get<AuthRepository>()) } bind EmailUseCase::class
            factory { PasswordResetUseCaseImpl(get<AuthRepository>()) } bind PasswordResetUseCase::class
            viewModel { RecoverPasswordViewModel(get<PasswordResetUseCase>()) } bind RecoverPasswordContract::class
            factory(named("legalTermsIntent")) {
                Intent(Intent.ACTION_VIEW, Uri.parse("${urlConfig.webUrl()}/${context.getString(R.string.legal_terms_path)}"))
            }
            factory(named("privacyPolicyIntent")) {
                Intent(Intent.ACTION_VIEW, Uri.parse("${urlConfig.webUrl()}/${context.getString(R.string.privacy_policy_path)}"))
            }
        },
        // The rating prompt and the app review layer's view model, its use cases on the core host.
        createPreferencesModule(context.getString(R.string.rating_preferences_name)),
        reviewsModule(
            "${urlConfig.coreUrl()}/",
            context.getString(R.string.reviews_preferences_name),
            lazy { GlobalContext.get().get<FeatureFlags>().isReviewsEnabled },
            isInternetAvailable,
            lazy { (GlobalContext.get().get<FeatureFlags>() as FlagSystemManagerImpl).promptDaysUntilShow },
            lazy { (GlobalContext.get().get<FeatureFlags>() as FlagSystemManagerImpl).promptRemindPeriod },
            lazy { (GlobalContext.get().get<FeatureFlags>() as FlagSystemManagerImpl).promptUsesUntilShow }
        ),
        module {
            listOf("numSessionsKey", "lastAppVersionKey", "installOrUpdateDateKey", "dontReviewKey", "internalReviewSentKey",
                "remindMeLaterKey", "reviewDoneKey", "avoidShowOnCurrentVersionKey", "userHasInteractedWithReviewsOnCurrentVersionKey"
            ).forEach { key -> single(named("Reviews.$key")) { key.removeSuffix("Key") } }
        },
        createLocationsModule(usersApiUrl, isInternetAvailable),
        createTrackingConfigModule(usersApiUrl, lazy { RemoteConfig.loadConfig(context) }, null),
        libOauthModule(context.setting("google.client.id", R.string.google_server_client_id))
    )
}

/**
 * The guest list's data: GuestApi under the tools host and WeddingDetailsApi under the core host, the
 * repositories over them and the use cases its screens and cards call.
 */
internal fun guestListModule(toolsUrl: String, coreUrl: String, isInternetAvailable: () -> Boolean) = module {
    single<RemoteGuestApi> { GuestRemoteDataSource(get(), toolsUrl, coreUrl, isInternetAvailable) }
    single<GuestRepository> { RemoteGuestRepository(get()) }
    single<GuestEventRepository> { RemoteGuestEventRepository(get()) }
    single<GuestGroupRepository> { GroupRepositoryImpl(get()) }
    single<InvitationTemplateRepository> { GuestRepositoryImpl(get(), get()) }
    single<InvitationRepository> { InvitationRepositoryImpl(get()) }
    single<WeddingDetailsRepository> { WeddingDetailsRepositoryImpl(get()) }
    factory<SaveGuestUseCase> { GuestSaverImpl(get()) }
    factory<GuestGroupProvider> { GuestGroupProviderImpl(get()) }
    factory<app.guest.group.GuestGroupRepository> { GuestGroupRepositoryImpl(get()) }
    factory<SeatGuestsUseCase> { SeatGuestsUseCaseImpl(get()) }
    factory<DeleteGroupUseCase> { DeleteGroupUseCaseImpl(get()) }
    viewModel { GuestGroupViewModel(get(), get(), get()) } bind GuestGroupActions::class
    factory<guest.CreateMenuItemFetcher> { guest.CreateMenuItemFetcherImpl(get()) }
    factory<MenuItemUseCase> { MenuItemUseCaseImpl(get()) }
    factory<torvovan.DeleteMenuUseCase> { torvovan.DeleteMenuUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> GuestMenuViewModel(eventId, get(), get(), get()) }
    factory<EventAnalyticsUseCase> { EventAnalyticsUseCaseImpl(get()) }
    factory<GetEventSettingsUseCase> { GetEventSettingsUseCaseImpl(get()) }
    viewModel { (eventId: Int?) -> EventInfoViewModel(eventId, get(), get(), get()) } bind EventInfoContract::class
    // The event analytics dialog's sections.
    factory { app.analytics.adapter.GuestStatsAdapter() }
    factory { app.analytics.adapter.GenderInfoAdapter() }
    factory { app.analytics.adapter.GroupsInfoAdapter() }
    factory { app.analytics.adapter.MenuInfoAdapter() }
    // The event form: creates, edits and removes an event of the guest list.
    factory<weltanix.CreateEventUseCase> { weltanix.CreateEventUseCaseImpl(get()) }
    factory<editevent.EditEventUseCase> { editevent.EditEventUseCaseImpl(get()) }
    factory<calneza.DeleteEventService> { calneza.DeleteEventServiceImpl(get()) }
    factory { (isCreatingEvent: Boolean) -> guest.holders.EventFormSettingsAdapter(isCreatingEvent) }
    // The menus of an event, as the form's meals setting lists them.
    factory<guest.menu.MenuUseCase> { guest.menu.MenuUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> guestmenu.GuestMenuViewModel(eventId, get(), get()) }
    viewModel { (eventId: Int?) ->
        app.guestlist.eventform.EventFormViewModel(eventId, get(), get(), get(), get(), weltanix.fetch.GuestEventFetcher(get()), get())
    }
    viewModel { (userId: String?) -> guestlist.eventdetail.GuestListHomeViewModel(userId, get(), get(), get()) }
    factory<guest.importer.ImportGuestUseCase> { guest.importer.ImportGuestUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> app.guestlist.importcontacts.ImportContactsViewModel(eventId, get()) }
    factory<guests.GetListOfGuestsUseCase> { guests.GetListOfGuestsUseCaseImpl(get()) }
    viewModel { (eventId: Int?) -> guestlist.viewmodel.GuestListViewModel(eventId, get()) }
    factory<fenvivia.GuestEmailUseCase> { fenvivia.GuestEmailUseCaseImpl(get()) }
    viewModel { guestlist.email.AddGuestEmailViewModel(get()) }
    factory<app.guest.usecase4.GetListOfListsUseCase> { app.guest.usecase4.GetListOfListsUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> app.guestlist2.GuestListViewModel(eventId, get(), get()) }
    factory<PendingGuestUseCase> { PendingGuestUseCaseImpl(get()) }
    factory<GuestConfirmationService> { GuestConfirmationServiceImpl(get()) }
    factory<IgnoreGuestUseCase> { IgnoreGuestUseCaseImpl(get()) }
    viewModel { (onRefreshGuestList: () -> Unit) ->
        PendingGuestsViewModel(onRefreshGuestList, get(), get(), get(), get())
    } bind PendingGuestsContract::class
    factory<ProfileSource> { ProfileSourceImpl(get()) }
    factory<ProfileCache> { WeddingDetailsInfoUseCaseImpl(get()) }
    viewModel { WeddingDetailsViewModel(get(), get()) } bind WeddingDetailsContract::class
    factory<guest.usecase.GuestUseCase> { guest.usecase.GuestUseCaseImpl(get()) }
    factory<weltanix.usecase.RemoveGuestFromEventUseCase> { weltanix.usecase.RemoveGuestFromEventUseCaseImpl(get()) }
    factory<core.gueststatus.GuestStatusUseCase> { core.gueststatus.GuestStatusUseCaseImpl(get()) }
    viewModel { (eventId: Int?) -> app.guestlist.view.GuestListViewModel(eventId, get(), get(), get()) }
    // The guest screens' lists keep their group headers sticky; a selector passes false.
    factory { params -> app.guestlist.adapter.GuestListAdapter(stickyHeaders = params.getOrNull<Boolean>() ?: true) }
    factory<app.guest.usecase.EventResultSource> { app.guest.usecase.GuestEventUseCase(get()) }
    factory<app.guestlist.GuestListService> { app.guestlist.GuestListServiceImpl(get()) }
    factory<movetogroup.MoveGuestToGroupUseCase> { movetogroup.MoveGuestToGroupUseCaseImpl(get()) }
    factory<movetomenu.MoveGuestToMenuUseCase> { movetomenu.MoveGuestToMenuUseCaseImpl(get()) }
    viewModel { (eventId: Int) ->
        eventdetail.EventDetailViewModel(
            eventId, get(), get(), get(), get(), get(), get(),
            (get<FeatureFlags>() as FlagSystemManagerImpl).isAddGuestTextfieldActive()
        )
    }
    factory<app.guest.events.CreateListFetcher> { app.guest.events.CreateListFetcherImpl(get()) }
    factory<editlist.EditListUseCase> { editlist.EditListUseCaseImpl(get()) }
    factory<weltanix.usecase.DeleteListUseCase> { weltanix.usecase.DeleteListUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> app.entity.store.GuestListViewModel(eventId, get(), get(), get()) }
    viewModel { (input: guest.state.MoveTableInput) -> movetable.MoveTableViewModel(input, get()) }
    // A table of an event: read, created, edited and deleted by the add-table dialog.
    factory<dorlenia.GuestTableUseCase> { dorlenia.GuestTableUseCaseImpl(get()) }
    factory<guest.table.TableUseCase> { guest.table.TableUseCaseImpl(get()) }
    factory<edittable.EditTableUseCase> { edittable.EditTableUseCaseImpl(get()) }
    factory<welredex.DeleteTableCheck> { welredex.DeleteTableCheckImpl(get()) }
    factory { app.guestlist.tableselect.TableAdapter() }
    // The list of one event setting (menus, lists) in the event form's settings dialog.
    factory { app.eventform.settings.SettingsAdapter() }
    viewModel { (eventId: Int, tableId: Int?, numGuests: Int?) ->
        app.guestlist.tables2.GuestTableViewModel(eventId, tableId, numGuests, get(), get(), get(), get())
    }
    factory<invitation.data.InvitationFetcher> { invitation.data.InvitationFetcherImpl(get()) }
    factory<invitation.cover.UploadInvitationCoverUseCase> { invitation.cover.UploadInvitationCoverUseCaseImpl(get()) }
    factory<guest.invitation.SaveTemplateUseCase> { guest.invitation.SaveInvitationTemplateRepositoryImpl(get()) }
    factory<sendinvitation.SendInvitationUseCase> { sendinvitation.SendInvitationUseCaseImpl(get()) }
    factory<app.website.WebsiteInfoUseCase> { app.website.WebsiteInfoUseCaseImpl(get()) }
    factory { planner.photo.PhotoPickerManager() }
    viewModel { app.invitation.OnlineInvitationViewModel(get(), get(), get()) }
    viewModel { (templateId: Int?, input: net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput) ->
        guestlist.invitation.InvitationViewModel(templateId, input, get(), get())
    }
    viewModel { app.website.presentation.WebsiteViewModel(get()) }
    factory<app.guest.usecase2.EventGuestsNotAddedProvider> { app.guest.usecase2.EventGuestsNotAddedProviderImpl(get()) }
    factory<app.calneza.usecase.AddGuestsToEventUseCase> { app.calneza.usecase.AddGuestsToEventUseCaseImpl(get()) }
    viewModel { (eventId: Int) -> guestlist.addguest.viewmodel.AddGuestsViewModel(eventId, get(), get()) }
}

/** The view models of the account settings, notification settings and profile edit screens. */
private val settingsModule = module {
    viewModel {
        UserSettingsViewModelImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), CookieManager.getInstance(), get()
        )
    }
    viewModel { NotificationsSettingsViewModelImpl(get(), get(), get()) }
    viewModel { EditProfileViewModelImplV2(get(), get(), get(), get(), get(), false) } bind ProfileViewModel::class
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
