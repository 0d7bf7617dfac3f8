/*
 * Runs the login screen's email, Google and Facebook sign-in and reports progress through one
 * LiveData of ViewState. Each entry point first posts the chosen AuthType as content. It then gets
 * credentials: checked inputs for email, an Rx result for Google, or a token from a coroutine for
 * Facebook. It hands them to authenticateUser, which runs the shared use case on the io scheduler
 * and posts a cookie state or a mapped error on the main scheduler. A credentials error from a
 * social login becomes a failure carrying user info instead. Rx subscriptions collect in
 * disposables, which are released when the ViewModel is cleared.
 */
package login.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthError
import auth.AuthenticateUserUseCase
import auth.gateway.AuthType
import app.analytics.LoginTracking
import app.auth.result.AuthFailure
import app.auth.result.AuthState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.validation.CheckPasswordUseCase
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerError
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerError
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_auth.usecases.authenticateuser.AuthenticateUserInput
import net.wellavik.planner.multi.auth.activities.auth.model.AuthResponse
import com.facebook.AccessToken
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

class LoginViewModelImpl(
    private val facebookManager: FacebookManager,
    private val googleManager: GoogleManager,
    private val authenticateUserUC: AuthenticateUserUseCase,
    private val checkPasswordUC: CheckPasswordUseCase,
    private val userAgent: String?,
    private val analyticsUtils: AnalyticsUtils
) : LoginViewModel, RxSubscriber by RxSubscriberImpl(), ViewModel() {

    /**
     * Created on first access; every path writes to it, with postValue from background threads and
     * with value only after observeOn(mainScheduler).
     */
    override val viewState by lazy { MutableLiveData<ViewState>() }

    override fun loginWithEmail(email: String, password: String, trackingSection: String?) {
        // Both fields are checked before any network call, so an invalid email and a rejected
        // password each add one failure, and the screen gets them together in a single
        // MultipleErrors.
        validateInputs(email, password).let { failures ->
            if (failures.isNotEmpty()) viewState.postValue(ViewState.MultipleErrors(failures))
            else {
                // Inside run, this is the AuthType, so type is its wire value, which
                // authenticateUser later maps back to an enum.
                AuthType.EMAIL.run {
                    postContent(AuthState.AuthTypeState(this))
                    authenticateUser(
                        AuthenticateUserInput(
                            email = email, password = password,
                            userAgent = userAgent, type = type
                        )
                    )
                }

                // The tracking event fires once the request is started, whether or not the login
                // later succeeds.
                analyticsUtils.trackInWebView(LoginTracking.loginLayerEvent(section = trackingSection))
            }
        }
    }

    override fun googleAuth(activity: Activity) {
        AuthType.GOOGLE.run {
            postContent(AuthState.AuthTypeState(this))
            // Login errors are turned into Failure results, so the Single never errors and the
            // subscriber only has to branch on Failure.
            googleManager
                .login()
                // turn an error into a failure result
                .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
                .subscribeOn(ioScheduler)
                .doOnSuccess {
                    // Authentication starts here on the io thread with the Google token, and the
                    // UserInfo goes along for the link-account case; a Failure is left for the
                    // subscriber.
                    if (it is Success) authenticateUser(
                        AuthenticateUserInput(
                            userAgent = userAgent,
                            googleToken = it.value.accessToken, type = type
                        ), it.value
                    )
                }
                .observeOn(mainScheduler)
                .subscribe { result ->
                    if (result is Failure)
                        with(result.error) {
                            // A user cancel posts null, which clears the screen state instead of
                            // showing an error.
                            if (this is GoogleManagerError.Canceled) viewState.postValue(null)
                            else postError(this)
                        }
                }
                .addTo(disposables)
        }
    }

    override fun facebookAuth(activity: Activity) {
        AuthType.FACEBOOK.run {
            postContent(AuthState.AuthTypeState(this))

            // login and getUserInfo are called from inside viewModelScope, so the work is
            // cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                try {
                    val authData = facebookManager.login()
                    if (authData != null) {
                        authenticateUser(
                            AuthenticateUserInput(
                                userAgent = userAgent, facebookToken = authData.token, type = type
                            )
                        )
                    } else {
                        // A null login result without an exception is still reported, as an
                        // Unexpected error passed through the same mapping as other errors.
                        ErrorResponse.Unexpected()
                            .run(::getViewModelError)
                            .run(::postError)
                    }
                } catch (error: Throwable) {
                    // A cancel by the user clears the state with null; any other exception becomes
                    // Unexpected and is mapped before it is posted.
                    when (error) {
                        is FacebookManagerError.Canceled -> viewState.postValue(null)
                        else -> ErrorResponse.Unexpected(error)
                            .run(::getViewModelError)
                            .run(::postError)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing after super ends any Rx chain still running, so no callback writes to
        // viewState after the ViewModel is cleared.
        disposables.dispose()
    }

    private fun authenticateUser(
        authenticateUserInput: AuthenticateUserInput,
        socialUserInfo: UserInfo? = null
    ) {
        // An input type that matches no AuthType falls back to EMAIL, so the social-only branches
        // below are skipped for it.
        val authType =
            AuthType.values().find { it.type == authenticateUserInput.type } ?: AuthType.EMAIL
        // A thrown error is wrapped as Failure(Unexpected) first, so doOnSuccess sees every
        // outcome.
        authenticateUserUC.authenticate(authenticateUserInput, AuthResponse::class)
            // turn an error into a failure result
            .onErrorResumeNext { exception: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(exception))) }
            .doOnSuccess {
                when {
                    // Only a credentials error from a social login is turned into a link-account
                    // state here; that failure is filtered out below so no generic
                    // ViewState.Error replaces it.
                    it is Failure && it.error is AuthError.CredentialsError -> {
                        when (authType) {
                            AuthType.FACEBOOK -> linkFacebookAccount()
                            AuthType.GOOGLE -> {
                                // Only the Google path supplies socialUserInfo. If it is null, the
                                // throw is caught by the next onErrorResumeNext, and the resulting
                                // Unexpected failure passes the filter and is posted as an
                                // ordinary error.
                                val userInfo = socialUserInfo
                                    ?: throw IllegalArgumentException("Required value was null.")
                                val authType2 = AuthType.GOOGLE
                                AuthFailure.UserAuthFailure(
                                    userInfo,
                                    authType2
                                ).let { authFailure ->
                                    viewState.postValue(
                                        ViewState.Error(
                                            authFailure
                                        )
                                    )
                                }
                            }
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
            // errors thrown while handling the result also become a failure result
            .onErrorResumeNext { exception: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(exception))) }
            .filter {
                // This makes the Single a Maybe. For a Facebook or Google credentials error it
                // completes with no value, so the link-account state posted above is not replaced.
                // Email credentials errors still pass through.
                !(it is Failure && it.error is AuthError.CredentialsError &&
                    (authType == AuthType.FACEBOOK || authType == AuthType.GOOGLE))
            }
            .subscribeOn(ioScheduler)
            .map {
                // A Failure is mapped through getViewModelError. A Success carries the session
                // cookie together with the resolved authType.
                when (it) {
                    is Failure -> ViewState.Error(getViewModelError(it.error))
                    is Success -> ViewState.Content(
                        AuthState.CookieAuthState(
                            authType,
                            it.value.cookie
                        )
                    )
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    /**
     * Runs after authenticateUser's Rx chain has already emitted, and it posts on its own from a
     * coroutine.
     */
    private fun linkFacebookAccount() {
        viewModelScope.launch {
            try {
                // Uses the Facebook SDK's current access token, which the earlier login is
                // expected to have set.
                val userInfo = facebookManager.getUserInfo(AccessToken.getCurrentAccessToken())
                if (userInfo != null) {
                    viewState.postValue(
                        ViewState.Error(
                            AuthFailure.UserAuthFailure(
                                userInfo,
                                AuthType.FACEBOOK
                            )
                        )
                    )
                } else {
                    ErrorResponse.Unexpected().run(::getViewModelError).run(::postError)
                }
            } catch (error: Throwable) {
                ErrorResponse.Unexpected(error).run(::getViewModelError)
                    .run(::postError)
            }
        }
    }

    /**
     * Returns an empty list when both fields are valid, which loginWithEmail treats as permission
     * to authenticate.
     */
    private fun validateInputs(email: String, password: String): ArrayList<AuthFailure> {
        val errors = arrayListOf<AuthFailure>()

        if (!email.isEmail()) errors.add(AuthFailure.ConnectionFailure())

        if (!checkPasswordUC.check(password, true)) errors.add(AuthFailure.ServerFailure())

        return errors
    }

    private fun postError(error: Throwable) {
        viewState.postValue(ViewState.Error(error))
    }

    private fun postContent(content: Any) {
        viewState.postValue(ViewState.Content(content))
    }

    /**
     * Only bad-request and account-blocked errors are wrapped in AuthFailure types. Every other
     * ErrorResponse is returned unchanged.
     */
    private fun getViewModelError(error: ErrorResponse): ErrorResponse =
        when (error) {
            is AuthError.BadRequestError -> AuthFailure.ParseFailure(error)
            is AuthError.AccountBlockedError -> AuthFailure.GenericFailure(error)
            else -> error
        }
}
