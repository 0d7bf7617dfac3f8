/*
 * Runs the user settings actions by calling one injected use case per action and publishing each
 * outcome as a ViewState on a single LiveData. Several actions first post Waiting (dismissDialog
 * posts Loading), then do the work either in a viewModelScope coroutine on the IO dispatcher or
 * through an Rx chain. Each path ends by posting Content with a ContentState or Error with an
 * ApiError. The password and email changes write the returned session cookies for the web host and
 * then refresh the current user from the cookie string read back. Rx subscriptions are collected
 * in disposables and disposed in onCleared.
 */
package viewmodel

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import user.domain.password.ChangePasswordUseCase
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import user.settings.ChangeUserCommunitySettingsUseCase
import app.cookies.CookieStore
import deleteaccount.DeleteUserAccountUseCase
import ui.state.ApiError
import ui.state.ContentState
import user.settings2.EditEmailUseCase
import app.endpoints.UrlConfig
import app.errors.ThrowableErrorResponse
import livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.email.UserEmailValidator
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.core.core_domain_user.usecases.usersettings.changeusercommunitysettings.ChangeUserCommunitySettingsInput
import net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.model.Settings
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import events.SharedEvents
import io.reactivex.rxjava3.kotlin.addTo
import unlink.UnlinkAccountUseCase
import session.UserProvider
import usersettings.UserSettingsUseCase
import app.usersettings.UserSettingsView
import app.validation.CheckPasswordUseCase

class UserSettingsViewModelImpl(
    private val getUserSettingsUC: UserSettingsUseCase,
    private val deleteUserAccountUC: DeleteUserAccountUseCase,
    private val changeUserCommunitySettingsUC: ChangeUserCommunitySettingsUseCase,
    private val linkAccountUC: UserEmailValidator,
    private val editEmailUC: EditEmailUseCase,
    private val changePasswordUC: ChangePasswordUseCase,
    private val unlinkAccountUC: UnlinkAccountUseCase,
    private val checkPasswordUC: CheckPasswordUseCase,
    private val userProvider: UserProvider,
    private val sharedEvents: SharedEvents,
    private val cookiesManager: CookieStore,
    private val cookieManager: CookieManager,
    private val endpointsConfig: UrlConfig
) : ViewModel(), UserSettingsView, RxSubscriber by RxSubscriberImpl() {
    /**
     * The LiveData is created on the first read of viewState, and every later read returns that
     * same instance.
     */
    private val lazyState = lazy { MutableLiveData<ViewState>() }

    /**
     * Stays null until a dismissDialog load succeeds, and is then assigned from the IO dispatcher
     * thread.
     */
    override var settings: Settings? = null

    // Action repeated by retry()
    private var retryAction: (() -> Unit)? = null

    override val viewState: MutableLiveData<ViewState>
        get() = lazyState.value

    /**
     * Reloads the settings for the current user and asks the use case to return them as Settings.
     * Any exception thrown inside runCatching becomes ApiError.Conflict. retryAction is assigned
     * right after the launch on the calling thread, so it is set before the coroutine finishes.
     */
    override fun dismissDialog() {
        postLoading()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                settings = getUserSettingsUC(userProvider.getUser().userId, Settings::class)
            }
                .onSuccess { postContent(ContentState.Cached) }
                .onFailure { postError(ApiError.Conflict) }
        }
        // Only dismissDialog and validateEmail set retryAction, so retry() repeats whichever of
        // those two ran last, even after other actions.
        retryAction = { dismissDialog() }
    }

    override fun validateEmail(email: String) {
        postWaiting()
        // onErrorReturn turns a stream error into a Failure holding ErrorResponse.Unexpected, so
        // subscribe only ever receives a Result and needs no error callback. The work runs on
        // ioScheduler and the result is handled on mainScheduler.
        val disposable = linkAccountUC.validateEmail(userProvider.getUser().userId, email)
            .onErrorReturn { toFailureResult(it) }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> postError(mapError(result.error))
                    is Success ->
                        viewState.postValue(ViewState.Content(ContentState.Success2))
                }
            }

        // Adding the subscription to disposables lets onCleared stop it if the view model goes
        // away first.
        disposable.addTo(disposables)

        // The lambda captures this email, so retry() validates the same address again.
        retryAction = { validateEmail(email) }
    }

    /**
     * Sends the password to changePasswordUC, which returns Cookies. Those cookies are stored and
     * the user is refreshed from them, then Partial is posted. Any exception along the way posts
     * BadRequest2 instead.
     */
    override fun verifyPassword(password: String) {
        postWaiting()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val cookies: Cookies =
                    changePasswordUC(userProvider.getUser().userId, password, Cookies::class)
                // Every cookie is written for the web host, and the same domain is read back
                // below, so the refreshed user only sees cookies stored here.
                val domain = endpointsConfig.webHost()
                // Store the returned session cookies for the web domain and refresh the user from them
                val requestedCookies: Map<String, String?> =
                    mapOf(
                        "UC" to cookies.uc,
                        "tkww-access-token" to cookies.tkwwAccessToken,
                        "tkww-refresh-token" to cookies.tkwwRefreshToken,
                        "USER_ID" to userProvider.getUser().userId,
                        "USER_TIPO" to cookies.userType
                    )
                // mapOf keeps insertion order, so the cookies are written in the listed order, and
                // a null value is written as an empty string.
                requestedCookies.forEach {
                    applyCookie(domain, it.key, it.value)
                }
                // The string read back from the platform CookieManager for the same host is what
                // fillUserFromCookies parses into the current user.
                val cookieString = cookieManager.getCookie(domain)
                cookiesManager.fillUserFromCookies(cookieString, userProvider.getUser())
            }
                .onSuccess { postContent(ContentState.Partial) }
                .onFailure { postError(ApiError.BadRequest2) }
        }
    }

    /**
     * Runs synchronously on the calling thread with no Waiting state first: true posts Stale,
     * false posts ServerError.
     */
    override fun confirmPassword(password: String) {
        val containsPassword = checkPasswordUC.check(password)

        if (containsPassword) {
            postContent(ContentState.Stale)
        } else {
            postError(ApiError.ServerError)
        }
    }

    override fun selectOption(option: Int) {
        postWaiting()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The option value is passed through unchanged to the unlink use case; success
                // posts ContentState.Failed and any exception posts Forbidden.
                unlinkAccountUC.invoke(userProvider.getUser().userId, option)
            }
                .onSuccess { postContent(ContentState.Failed) }
                .onFailure { postError(ApiError.Forbidden) }
        }
    }

    override fun deleteAccount(reason: String, password: String) {
        postWaiting()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deleteUserAccountUC.invoke(userProvider.getUser().userId, reason, password)
            }
                .onSuccess {
                    // Observers of the shared delete-account events are told first, and this
                    // screen's Refreshing content is posted after that.
                    sharedEvents.deleteAccountEvents().postValue(Event(true))
                    postContent(ContentState.Refreshing)
                }
                .onFailure { postError(ApiError.Unauthorized2) }
        }
    }

    /**
     * Unlike most actions, this one posts no waiting state before the call. Success posts Loading
     * and any exception posts NotFound2.
     */
    override fun updateCommunitySettings(communitySettings: ChangeUserCommunitySettingsInput) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                changeUserCommunitySettingsUC(
                    userProvider.getUser().userId,
                    communitySettings
                )
            }
                .onSuccess { postContent(ContentState.Loading) }
                .onFailure { postError(ApiError.NotFound2) }
        }
    }

    /**
     * Follows the same cookie store-and-refresh steps as verifyPassword, but the cookies come from
     * editEmailUC. Success posts Paused and any exception posts Unknown.
     */
    override fun requestEmailChange(email: String) {
        postWaiting()
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val cookies: Cookies =
                    editEmailUC.editEmail(userProvider.getUser().userId, email, Cookies::class)
                val domain = endpointsConfig.webHost()
                // Store the returned session cookies for the web domain and refresh the user from them
                val requestedCookies: Map<String, String?> =
                    mapOf(
                        "UC" to cookies.uc,
                        "tkww-access-token" to cookies.tkwwAccessToken,
                        "tkww-refresh-token" to cookies.tkwwRefreshToken,
                        "USER_ID" to userProvider.getUser().userId,
                        "USER_TIPO" to cookies.userType
                    )
                requestedCookies.forEach {
                    applyCookie(domain, it.key, it.value)
                }
                val cookieString = cookieManager.getCookie(domain)
                cookiesManager.fillUserFromCookies(cookieString, userProvider.getUser())
            }
                .onSuccess { postContent(ContentState.Paused) }
                .onFailure { postError(ApiError.Unknown) }
        }
    }

    /**
     * Does nothing until dismissDialog or validateEmail has run at least once.
     */
    override fun retry() {
        retryAction?.invoke()
    }

    /**
     * Only the Rx subscriptions are disposed here; viewModelScope coroutines are cancelled by the
     * ViewModel base class when it is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    private fun applyCookie(domain: String, cookieId: String, cookieValue: String?) {
        cookiesManager.setCookie(domain, cookieId, cookieValue ?: "")
    }

    /**
     * Wraps any throwable as an Unexpected failure typed as Result<Nothing, ErrorResponse>, so it
     * fits the chain's result type.
     */
    private fun toFailureResult(throwable: Throwable): Result<Nothing, ErrorResponse> =
        Failure(ErrorResponse.Unexpected(throwable))

    /**
     * A ThrowableWrapper is rebuilt with the same cause, and every other error is returned as it
     * is.
     */
    private fun mapError(error: ErrorResponse): ErrorResponse {
        return when (error) {
            is ThrowableErrorResponse.ThrowableWrapper -> ThrowableErrorResponse.ThrowableWrapper(error.cause)
            else -> error
        }
    }

    /**
     * postValue can be called from any thread. If two values are posted before the main thread
     * runs, observers receive only the last one, so a Waiting post followed quickly by a Content
     * post may show just the Content.
     */
    private fun postContent(contentState: ContentState) {
        viewState.postValue(
            ViewState.Content(contentState)
        )
    }

    private fun postError(error: ErrorResponse) {
        viewState.postValue(
            ViewState.Error(error)
        )
    }

    private fun postLoading() {
        viewState.postValue(
            ViewState.Loading
        )
    }

    /**
     * Each call posts a new Waiting instance.
     */
    private fun postWaiting() {
        viewState.postValue(
            ViewState.Waiting()
        )
    }
}
