package net.wellavik.launcher.presentation.screens.main.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.chat.ChatRepository
import app.navigation.FragmentHost
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.guest.defaults.GuestListRepository
import app.home.events.HomeEvent
import app.home.events.UrlSource
import app.location.GeolocationManager
import app.resources.R
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.BackNavigableScreen
import app.session.TokenStore
import app.sociallogin.SocialLoginListener
import app.state.AppStateProvider
import app.tabs.TabRepository
import app.toggles.FeatureToggles
import app.user.UserStateManager
import app.version.AppVersionStore
import app.webview.GeoLocationManager
import com.google.android.material.tabs.TabLayout
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerError
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerError
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import solnovo.PlannerSolnoVoController
import inbox.home.InboxHomeFragment
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import managetask.ManageTaskFragment
import net.wellavik.core.core_domain_tracking.domain.entities.OriginZone
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.PermissionChecker
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import tp.a

class MainViewModelImpl(
    private val analyticsTracker: AuthRepository,
    private val sessionStore: TokenStore,
    private val authTokenStore: GeoLocationManager,
    override val authRepository: UserStateManager,
    override val chatManager: ChatRepository,
    private val appStateProvider: AppStateProvider,
    private val analyticsUtils: AnalyticsUtils,
    private val geolocationManager: GeolocationManager,
    private val downloadHelper: DownloadHelper,
    private val featureToggles: FeatureToggles,
    private val navigationController: PlannerSolnoVoController,
    private val chatRepository: TabRepository,
    private val guestListRepository: GuestListRepository,
    private val urlConfig: UrlConfig,
    private val guidStore: AppVersionStore,
    private val featureFlags: FeatureFlags,
    private val permissionChecker: PermissionChecker,
    private val googleManager: GoogleManager,
    private val currentUrlOfHomeTabProvider: () -> String?,
    private val tabAtProvider: (Int) -> TabLayout.Tab?,
    private val titleProvider: (Int) -> String,
    private val dispatchInnerNavigationMain: (Int, URL?, URL) -> Boolean,
    private val lazyTokenHolder: Lazy<ht.t_2<HomeEvent>>,
    private val appLinksRepository: Lazy<AppLinksRepository>,
) : ViewModel(),
    MainView,
    SocialLoginListener,
    RxSubscriber by RxSubscriberImpl(),
    KoinComponent,
    Converter {

    private lateinit var disposableConnectionChanges: ap.c_2

    private var clickInTabHostDisabled: Boolean = false

    override val viewStore: ht.t_2<HomeEvent>
        get() = lazyTokenHolder.value

    override fun openFavourites() {
        val deepScreen = navigationController.getRootScreenOfTab(
            navigationController.getCurrentTabIndex(),
        )

        (deepScreen as? FragmentHost)?.let { host ->
            val taskFragment = ManageTaskFragment()
            taskFragment.setOnTaskSelected {
                host.onTaskSelected()
            }
            taskFragment.show(host.fragmentManager, ManageTaskFragment::class.java.simpleName)
        }
    }

    override fun setFavoritesVisible(value: Boolean) {
        viewStore.dispatchAction(HomeEvent.FavoritesVisible(value))
    }

    /**
     * Append the forceNoChat param to the [urlWithForceNoChat]
     * @param urlWithForceNoChat the url to check
     * @return urlWithForceNoChat with the param
     */
    fun appendNoChatParam(urlWithForceNoChat: String): String {
        var url = urlWithForceNoChat

        // The check matches forceNoChat=1 only right after "?" or "&", so a URL already carrying
        // it comes back unchanged and the parameter is never doubled. A value other than 1 does
        // not count as present.
        if (url.contains("&forceNoChat=1").not() && url.contains("?forceNoChat=1").not()) {
            // Picks the separator. For example, "a?b=2" becomes "a?b=2&forceNoChat=1" and "a"
            // becomes "a?forceNoChat=1".
            if (url.contains("?")) {
                url += "&forceNoChat=1"
            } else if (!url.contains("?")) {
                url += "?forceNoChat=1"
            }
        }

        return url
    }

    override fun showRateDialog() {
        navigationController.arrayWithInitialTabsFragments.forEach {
            // The other initial tabs are reloaded only when the current screen is bound. The
            // current screen itself is never reloaded.
            if (it != currentScreen && isLeadScreenBound(currentScreen)) {
                (it as? BackNavigableScreen)?.screenState?.reload()
            }
        }
    }

    override fun updateUserHeader(isUserLogged: Boolean, avatarUrl: String?, numMessages: Int) {
        // The avatar event is true only for a logged-in user with a non-empty avatar URL.
        viewStore.dispatchAction(HomeEvent.IsLegacyAvatar(isUserLogged && !TextUtils.isEmpty(avatarUrl)))
        // Tab 0 carries the user avatar. It may be null, and then only the badge is updated.
        tabAtProvider((0)).let { tab ->
            if (isUserLogged) {
                tab?.loadUrl(avatarUrl)

                if (guestListRepository.hasSpecialTab()) {
                    // For a logged-in user, the badge is updated only when the special tab exists.
                    updateMessageBadge(numMessages)
                }
            } else {
                tab?.loadUrl(url = null)
                // Logging out clears the avatar and resets the badge to 0.
                updateMessageBadge(numMessages = 0)
            }
        }
    }

    override fun openIntentUrl(urlString: String) {
        try {
            when {
                // The path is matched both as the resource string and in URL-encoded form ("%2F"
                // for "/"), so it is found when it is nested inside another URL's query.
                featureToggles.isAddressCollectorEnabled() &&
                    (urlString.contains(titleProvider(R.string.address_collector_path)) || urlString.contains("tools%2Faddress-collector%2Flist")) -> {
                    shouldOverrideUrl(null, permissionChecker.resolveUrl("${urlConfig.webUrl}/tools/address-collector/list"))
                }
                // Only an anonymous user gets the auth screen. A logged-in user falls through to
                // the plain tab load.
                featureToggles.isSolicAuthEnabled() && urlString.contains("authsolic") && !authRepository.isLogged -> {
                    viewStore.dispatchAction(
                        HomeEvent.ShowAuthScreen(
                            callbackLogin = {
                                authRepository.setLoginFlag("true", true)
                                viewModelScope.launch(Dispatchers.IO) {
                                    // Runs on the IO dispatcher after the login callback, not on
                                    // the caller's thread.
                                    openSolicUrl(urlString)
                                }
                            },
                            forceFirstStepLogin = false,
                            originZone = OriginZone.MENU,
                        ),
                    )
                }
                else -> {
                    loadUrlInTab(
                        urlString,
                        navigationController.currentIndex.takeIf { featureFlags.isOpenInCurrentTabEnabled } ?: 0,
                        UrlSource.INTENT,
                    )
                }
            }
        } catch (ex: Exception) {
            // Any exception in the matching above, such as from the toggles or the URL resolution,
            // falls back to the same tab load as the else branch, so an intent URL is still
            // opened.
            loadUrlInTab(
                urlString,
                navigationController.currentIndex.takeIf { featureFlags.isOpenInCurrentTabEnabled } ?: 0,
                UrlSource.INTENT,
            )
        }
    }

    override fun shareText(textToShare: String, type: String, dialogTitle: String, subject: String?) {
        viewStore.dispatchAction(
            HomeEvent.ShareContent(
                dialogTitle,
                type,
                textToShare,
                subject,
            ),
        )
    }

    override fun reloadHomeTab() {
        // The download result is routed to the view store on success, or to the error handler on
        // failure. The subscription is added to disposables so it ends with them.
        downloadHelper
            .observeFile()
            .r(up.a_2.b())
            .k(zo.a_2.a())
            .p(
                { file: File -> viewStore.dispatchAction(HomeEvent.DownloadImage(file, downloadType, downloadListener)) },
                { e: Throwable -> onDownloadError(e) },
            )
            .a(disposables)
    }

    override fun clearNotifications() {
        // This requires disposableConnectionChanges to be initialised first. Calling it earlier
        // throws, because the property is lateinit.
        disposableConnectionChanges.d()
    }

    override fun facebookLoginWithCallback(callback: String?) {
        viewModelScope.launch {
            try {
                // Tab host clicks stay disabled for the whole login. The finally block turns them
                // back on on every path, including cancellation.
                clickInTabHostDisabled = true

                val facebookManager = getFacebookManager()
                // Null when there is no token or no web screen to notify
                val loginDone = facebookManager.login()?.let { accessToken ->
                    (currentScreen as? BackNavigableScreen)?.screenState?.let {
                        // The callback is serialised before it is placed in the script. A null
                        // callback becomes the literal null argument. The '2' here and the '1' in
                        // the Google flow tell the web page which provider was used.
                        it.runJavascript(
                            "socialLoginDone('${accessToken.l()}', '2', ${callback?.let { json -> xj.e_2().t(json) }})",
                        )
                    }
                }
                // A null result means there was no token or no web screen to receive it. Both
                // cases end in a logout.
                if (loginDone == null) {
                    logoutSuccess()
                }
            } catch (e: Throwable) {
                // A user cancelling the dialog is not treated as a failure, so the session is
                // kept. Any other error logs out.
                if (e !is FacebookManagerError.Canceled) {
                    logoutSuccess()
                }
            } finally {
                clickInTabHostDisabled = false
            }
        }
    }

    override fun shouldOverrideUrl(currentURL: URL?, nextURL: URL): Boolean {
        return dispatchInnerNavigationMain(currentTabPosition, currentURL, nextURL)
    }

    override fun openInbox(folderId: Int?) {
        when (val screen = navigationController.currentDeepScreen) {
            // If is the same screen reuse it and change folder id
            is InboxHomeFragment -> {
                screen.selectFolder(folderId)
                navigationController.refresh()
            }
            // Otherwise create it and add it
            else -> {
                // Each callback sends inbox events back through this view model: visibility
                // changes, URLs to open, and the notification count.
                val inboxScreen = InboxHomeFragment.create(
                    guidStore.user.userId,
                    folderId,
                    { isVisible -> viewStore.dispatchAction(HomeEvent.InboxVisibilityChanged(isVisible, chatManager.currentState)) },
                    { urlToNavigate -> openUrl(urlToNavigate) },
                    { notifications -> updateNotificationsCount(notifications) },
                )
                navigationController.addDeepScreen(inboxScreen, tag = inboxScreen::class.simpleName)
            }
        }
    }

    fun setToolbarVisible2(visible: Boolean) {
        viewStore.dispatchAction(HomeEvent.IsLegacyWebsite(visible))
    }

    override val currentScreen: DeepScreen
        get() = navigationController.currentScreen

    override fun getCurrentTabIndex(): Int {
        // Below the limit the live tab index is used. At the limit the initial tab is preferred,
        // falling back to the live index when there is none.
        return if (!isCounterAtLimit()) {
            navigationController.getCurrentTabIndex()
        } else {
            getInitialTabIndex() ?: navigationController.getCurrentTabIndex()
        }
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }

    override fun googleLogin() {
        // This is set before the request starts. The handler chained below turns clicks back on,
        // immediately here and after a delay in the callback variant.
        clickInTabHostDisabled = true

        this.googleManager.login()
            .l(UnexpectedErrorMapper::mapErrorFrom)
            .e { enableClickInTabHost() }
            .k(zo.a_2.a())
            .o {
                when (it) {
                    is Success -> {
                        (currentScreen as? BackNavigableScreen)?.screenState?.loadUrl("${urlConfig.webUrl}/auth/google/login/app?idToken=${it.value.accessToken}")
                    }
                    is Failure -> {
                        // A cancellation shows nothing. Every other failure shows the generic
                        // error message.
                        when (it.error) {
                            is GoogleManagerError.Canceled -> {
                            }
                            else -> {
                                viewStore.dispatchAction(
                                    HomeEvent.ShowMessage(
                                        HomeEvent.ShowMessage.Message.Resource(R.string.generic_error),
                                        1,
                                    ),
                                )
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
    }

    override fun googleLoginWithCallback(callback: String?) {
        clickInTabHostDisabled = true

        this.googleManager.login()
            .l(UnexpectedFailureMapper::mapErrorFrom)
            .e { enableClickInTabHostAfterDelay() }
            .k(zo.a_2.a())
            .o {
                when (it) {
                    is Success -> {
                        (currentScreen as? BackNavigableScreen)?.screenState?.let { screenState ->
                            screenState.runJavascript(
                                "socialLoginDone('${it.value.accessToken}', '1', ${callback?.let { json -> xj.e_2().t(json) }})",
                            )
                        }
                    }
                    is Failure -> {
                        when (it.error) {
                            is GoogleManagerError.Canceled -> {
                            }
                            else -> {
                                viewStore.dispatchAction(
                                    HomeEvent.ShowMessage(
                                        HomeEvent.ShowMessage.Message.Resource(R.string.generic_error),
                                        1,
                                    ),
                                )
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
    }
}
