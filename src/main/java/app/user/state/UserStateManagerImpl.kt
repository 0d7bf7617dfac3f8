/*
 * Keeps the saved login flag, the shared user entity and the main view in step with the web
 * session. isLogged saves the flag and compares it with the entity's earlier flag. A change runs
 * the login path (cookie read on the main looper, entity fill, device bind) or the logout path
 * (token wipe, device unbind, logout-flow emission). With no change, it only restores the view.
 * handleWebMessage turns Base64 JSON user info into the more-menu, and each view call is skipped
 * while no view is set.
 */
package app.user.state

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.CookieManager
import app.chat3.NativeChatManager
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import relay.SubjectRelay
import app.logout.SessionCleaner
import app.main.MainView
import app.pusher.client.PusherClient
import app.screens.BackNavigableScreen
import app.screens.ToolbarWebScreen
import service.ServiceUtils
import app.session4.SessionTask
import session.UserProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import net.wellavik.launcher.models.MoreMenu
import net.wellavik.launcher.utils.WebNavigationUtils
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber as Logger

class UserStateManagerImpl(
    private val context: Context,
    private val analyticsUtils: AnalyticsUtils,
    private val setFirstLoginTimestampUC: SessionTask,
    private val pusherClient: PusherClient,
    private val endpointsConfig: UrlConfig,
    private val userProvider: UserProvider,
    private val nativeChatManager: NativeChatManager,
    private val onboardingCookies: net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore,
    private val serviceUtils: ServiceUtils,
    private val cookiesManager: CookieStore,
    private val webUtils: WebNavigationUtils,
    private val preferencesProvider: PreferencesProvider
) : UserStateManager {

    /**
     * This is nullable, so every UI call below is skipped while no view is attached, for example
     * after setView(null).
     */
    private var view: MainView? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This flag is held in memory only: it is not saved to preferences and resetUserState does not
     * clear it.
     */
    private var isLegacyWebsiteUser = false

    override fun setView(view: MainView?) {
        this.view = view
    }

    override fun setLegacyWebsiteUser(value: Boolean) {
        isLegacyWebsiteUser = value
        getView()?.setFavoritesVisible(value)
    }

    override fun isLogged(
        message: String?,
        fromLoginDialog: Boolean,
        calledAtAppStart: Boolean
    ) {

        // Only the exact string "true" counts as logged in; null or any other text, such as
        // "TRUE", means logged out.
        val isLogged = message == "true"

        saveLoggedState(isLogged)

        // This is read before clearUserEntity, which sets the flag to false on logout; reading it
        // afterwards would stop a logout from ever looking like a change.
        val wasLogged = userProvider.getUser().isLogged

        clearUserEntity(isLogged)

        // Example: an entity that is logged in plus message "false" runs the logout path, while a
        // logged-out entity plus "false" only restores the logged-out view.
        if (wasLogged != isLogged) {
            updateUser(userProvider.getUser(), isLogged, fromLoginDialog, calledAtAppStart)

        } else {
            restoreUserState(isLogged)
        }
    }

    override fun handleWebMessage(action : String?, dataEncoded : String?) {
        // A screen passes when it is a BackNavigableScreen and is either not a ToolbarWebScreen or
        // has a web view that cannot go forward; a null view or screen drops the message.
        val currentScreen = getView()?.currentScreen
        // Only screens that cannot navigate forward take the user info
        (currentScreen as? BackNavigableScreen)
            ?.takeIf { screen ->
                (screen as? ToolbarWebScreen)?.webView?.canGoForward() != true
            }
            ?.let {
                try {
                    // The payload is Base64 (DEFAULT flags) of UTF-8 JSON. A null payload or
                    // invalid Base64 drops the message.
                    val jsonObject = JSONObject(String(Base64.decode(dataEncoded ?: "", 0), Charsets.UTF_8))
                    // Any other action is decoded and then ignored, and a payload that is not a
                    // JSON object is dropped for every action.
                    if (action == "STATS_USER_INFO") {
                        // getBoolean, getString and getInt throw JSONException when a key is
                        // missing, so every key except avatarColor and isLegacyWebsiteUser is
                        // required; optBoolean gives false when its key is absent.
                        val isLogged = jsonObject.getBoolean("isLogged")
                        val urlPerfil: String = jsonObject.getString("urlPerfil")
                        val numMessages: Int = jsonObject.getInt("numMessages")
                        val urlMessages: String = jsonObject.getString("urlMessages")
                        val avatar: String = jsonObject.getString("avatar")
                        val avatarColor: String? =
                            if (jsonObject.has("avatarColor")) jsonObject.getString("avatarColor") else null
                        val nombre: String = jsonObject.getString("nombre")
                        val isLegacyWebsiteUser = jsonObject.optBoolean("isLegacyWebsiteUser")
                        // This runs before "rol" is read, so a payload without "rol" still changes
                        // the legacy flag and favorites visibility but leaves the menu untouched.
                        // It also runs on the caller's thread, unlike the posted menu update.
                        setLegacyWebsiteUser(isLegacyWebsiteUser)
                        val rol = jsonObject.getString("rol")
                        val user = MoreMenu.User(
                            isLogged,
                            urlPerfil,
                            avatar,
                            nombre,
                            rol,
                            urlMessages,
                            numMessages,
                            avatarColor,
                            isLegacyWebsiteUser
                        )
                        // Posted to the main looper so that the menu and header change on the UI
                        // thread.
                        mainHandler.post { applyUserMenu(user) }
                    }
                } catch (e : JSONException) {
                    e.printStackTrace();
                } catch (e : IllegalArgumentException) {
                    e.printStackTrace();
                }
            }
    }

    override fun isLoggedInPreferences(): Boolean {
        return preferencesProvider.getBoolean(key = PREFERENCE_KEY_IS_LOGGED_KEY)
    }

    override fun isLegacyWebsiteUser(): Boolean {
        return isLegacyWebsiteUser
    }

    private fun saveLoggedState(isLogged: Boolean) {
        preferencesProvider.putBoolean(key = PREFERENCE_KEY_IS_LOGGED_KEY, value = isLogged)
    }

    private fun clearUserEntity(isLogged: Boolean) {
        // This runs only on logout. It clears the onboarding cookie and the shared entity's tokens
        // in place and leaves userId as the string "0".
        if (!isLogged) {
            onboardingCookies.cookie = null
            val currentUser = userProvider.getUser()
            currentUser.isLogged = false
            currentUser.uc = null
            currentUser.tkwwAccessToken = null
            currentUser.tkwwRefreshToken = null
            currentUser.userId = "0"
            currentUser.userType = null
        }
    }

    private fun applyUserMenu(user: MoreMenu.User) {
        val view = getView()
        view?.tabsModel?.showUserMenu(user)
        getView()?.updateUserHeader(
            user.isLogged,
            user.avatarUrl,
            user.messagesCount
        )
    }

    private fun updateUser(
        currentUser: UserEntity,
        isLogged: Boolean,
        fromLoginDialog: Boolean,
        calledAtAppStart: Boolean
    ) {
        if (isLogged) {
            onUserLoggedIn(currentUser, fromLoginDialog, calledAtAppStart)
        } else {
            onUserLoggedOut(currentUser, calledAtAppStart)
        }
        // The flag is set after the handlers run. On login the posted block runs later, so the
        // flag is already true when that block executes.
        currentUser.isLogged = isLogged
        getView()?.setProgressVisible(isLogged)
    }

    private fun restoreUserState(isLogged: Boolean) {
        Logger.tag(TAG).i("User has kept state: $isLogged")
        if (isLogged) {
            // When the user is still logged in, the profile opens with the user id read from
            // cookies for the configured domain.
            getView()?.openProfile(cookiesManager.getUserId(endpointsConfig.domain))
        } else {
            getView()?.setGuid2(null)
        }
    }

    /**
     * This repeats the state cleanup of logout only: it does no tracking, device unbinding, pusher
     * reconnect or logout-flow emission.
     */
    override fun resetUserState() {
        saveLoggedState(false)
        clearUserEntity(false)
        restoreUserState(false)
    }

    private fun onUserLoggedIn(
        currentUser: UserEntity,
        fromLoginDialog: Boolean,
        calledAtAppStart: Boolean
    ) {
        // The cookie read and entity fill happen on the main looper after updateUser has returned.
        mainHandler.post {
            // With no cookie, getCookie returns null and the login steps are skipped, but the
            // login flow below still emits true.
            getLoginCookie(fromLoginDialog)?.let {
                Logger.tag(TAG).i("User has logged in")
                preferencesProvider.putBoolean(key = "TutorialActivity\$Show", value = true)
                setFirstLoginTimestampUC.invoke()
                cookiesManager.fillUserFromCookies(it, currentUser)
                trackAndNotifyLogin(false,calledAtAppStart)
                bindUser(currentUser)
            }
            (userProvider.loginFlow.value as SubjectRelay<Boolean>).emit(true)
        }
    }

    private fun onUserLoggedOut(currentUser: UserEntity?, calledAtAppStart: Boolean) {
        Logger.tag(TAG).i("User has logged out")
        currentUser?.resetCookiesInLogout()
        nativeChatManager.showChatWindow()
        // Only tracking is posted to the main looper; the other logout steps run in order at once.
        mainHandler.post { trackAndNotifyLogin(true,calledAtAppStart) }
        SessionCleaner.clear(context)
        currentUser?.deviceToken?.let { deviceToken ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    serviceUtils.userApi().unbindUser(deviceToken)
                    Logger.tag(TAG).i("unbindUser success")
                } catch (exception: Throwable) {
                    Logger.tag(TAG).e(
                        exception,
                        "unbindUser failure"
                    )
                }
            }
        }
        pusherClient.reconnect()
        (userProvider.logoutFlow.value as SubjectRelay<Boolean>).emit(true)
    }

    private fun bindUser(user: UserEntity) {
        // Without a device token nothing happens: no bind, no reconnect and no profile opening.
        if (user.deviceToken != null) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // userId.toInt() throws NumberFormatException for an id that is not numeric;
                    // the catch below logs it as a bind failure.
                    serviceUtils.userApi().bindUser(user.userId.toInt(), user.deviceToken)
                    Logger.tag(TAG).i("bindUser success")
                } catch (exception: Throwable) {
                    Logger.tag(TAG).e(
                        exception,
                        "bindUser failure"
                    )
                }
            }
            pusherClient.reconnect()
            val userId = user.userId
            getView()?.openProfile(userId)
        }
    }

    private fun trackAndNotifyLogin(logout: Boolean,calledAtAppStart: Boolean) {
        val analyticsKey = if (logout) "logout" else "login"
        analyticsUtils.track(analyticsKey)
        webUtils.handleLogout(logout,calledAtAppStart)
    }

    private fun getLoginCookie(fromLoginDialog: Boolean): String? {
        // CookieManager returns every cookie for the URL as one string, or null when there are
        // none. A login from the dialog reads the login URL's cookies, and any other login reads
        // the domain's cookies.
        return CookieManager.getInstance().getCookie(
            if (fromLoginDialog) endpointsConfig.loginUrl() else endpointsConfig.domain
        )
    }

    private fun getView(): MainView? = view

    companion object {
        private const val TAG = "LauncherUsersAndroid"
        private const val PREFERENCE_KEY_IS_LOGGED_KEY = "PREFERENCE_KEY_IS_LOGGED_KEY"
    }

}
