/*
 * Drives the onboarding screen's sign-in, password recovery, email validation, country lookup and
 * registration, and publishes every outcome as a ViewState on one LiveData. Google, Facebook, One
 * Tap and email logins each gather credentials and then go through authenticate, which stores the
 * tokens and provider type in shared fields that later calls read. Those calls include
 * fillSocialAccountInfo, registerUser and the social sign-up path. Rx chains do their work on
 * ioScheduler and deliver on mainScheduler, and they are collected in disposables, which onCleared
 * releases. Use-case errors are converted by toViewModelError before the view sees them.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.util.Log
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerError
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerError
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.core.core_domain_auth.usecases.authenticateuser.AuthenticateUserInput
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthResponse
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country
import app.flags4.FeatureFlags
import auth.AuthError as AuthenticateUserError
import auth.AuthenticateUserUseCase
import auth.AuthError as RegisterUserError
import user.registration.RegisterUserUseCase
import app.auth.usecase.EmailUseCase
import app.auth.usecase.UseCaseError
import auth3.UseCaseError as ValidateUserRegistrationError
import auth3.ValidateUserRegistrationUseCase
import app.location.usecase.CountriesSource
import app.location.usecase.LocationUseCaseError
import consent.onetrust.ConsentManager
import app.validation.CheckPasswordUseCase
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import auth.login.model.AuthError
import auth.login.model.AuthProvider
import auth.usecase.PasswordResetUseCase
import com.facebook.AccessToken
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import userroles.UserRolesProvider
import java.util.ArrayList

/**
 * Facebook and consent work runs in viewModelScope coroutines, and the other requests are RxJava
 * Singles. The scheduler and disposable members used below are not declared in this class.
 */
class OnBoardingViewModelImpl(
    private val facebookManager: FacebookManager,
    private val googleManager: GoogleManager,
    private val authenticateUserUC: AuthenticateUserUseCase,
    private val recoverPassUC: PasswordResetUseCase,
    private val validateEmailUC: EmailUseCase,
    private val getRoleListUC: UserRolesProvider,
    private val getCountryListUC: CountriesSource,
    private val validateUserRegistrationUC: ValidateUserRegistrationUseCase,
    private val registerUserUC: RegisterUserUseCase,
    private val checkPasswordUC: CheckPasswordUseCase,
    private val preferencesProvider: PreferencesProvider,
    private val userAgent: String?,
    private val analyticsUtils: AnalyticsUtils,
    private val consentManager: ConsentManager,
    private val flagSystemManager: FeatureFlags
) : ViewModel(), OnBoardingViewModel, RxSubscriber by RxSubscriberImpl() {

    //region Variables
    init {
        // The flag is read once, at construction, so turning it on later does not start the
        // consent observer.
        if (flagSystemManager.isConsentSyncEnabled) {
            observeJavascriptConsent()
        }
    }

    /**
     * Starts in Waiting. States are written with setValue from main-thread subscribers and with
     * postValue from the helpers, which can run on any thread.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>(ViewState.Waiting()) }

    /**
     * Holds the provider of the most recent authenticate call. It is read by fillSocialAccountInfo
     * and registerUser, and resetSocialState returns it to EmptyProvider.
     */
    override var authType: AuthProvider = AuthProvider.EmptyProvider

    /**
     * Cache that getCountriesList fills and getCountryAt indexes into. It stays empty until a
     * fetch succeeds.
     */
    private val countries: MutableList<Country> by lazy { mutableListOf() }

    /**
     * Set by callers for later steps; nothing in this class reads these two ids.
     */
    override var selectedRoleId: Int? = null
    override var selectedCountryId: Int? = null

    /**
     * authenticate overwrites both tokens from its input, so after an email login they are null.
     */
    override var facebookToken: String? = null
    override var socialUserId: String? = null

    override var googleToken: String? = null
    override var consentGiven: Boolean = false

    /**
     * Plain flags that callers set; of these, only busy is read back, through isBusy.
     */
    private var busy = false
    private var showingOnboarding = false
    private var registerStep1 = false
    //endregion

    //region Lifecycle
    override fun onCleared() {
        super.onCleared()
        // Disposing here drops any chain still running, so its result never reaches viewState.
        disposables.dispose()
    }
    //endregion

    //region Public
    override fun loginWithGoogle() {
        // The waiting state goes out before login starts, so the view shows progress during the
        // account picker.
        postContent(AuthState.WaitingAuth(AuthProvider.GoogleProvider.GoogleDefault))
        // Errors thrown by login become a Failure, so the subscriber always receives a value. A
        // Success never reaches the view here; authenticate posts its own states instead.
        val disposable = googleManager.login()
            .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
            .subscribeOn(ioScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    val provider = AuthProvider.GoogleProvider.GoogleDefault
                    // Runs on the io thread. The UserInfo is passed along because
                    // fillSocialAccountInfo requires it for Google if the account turns out to be
                    // unregistered.
                    authenticate(
                        AuthenticateUserInput(
                            userAgent = userAgent,
                            googleToken = result.value.accessToken,
                            type = provider.value
                        ),
                        provider,
                        result.value
                    )
                }
            }
            .observeOn(mainScheduler)
            .subscribe { result ->
                if (result is Failure) {
                    // Only failures of the Google login itself are handled here; authentication
                    // outcomes come from authenticate's own chain.
                    postError(result.error.toViewModelError())
                }
            }
        disposable.addTo(disposables)
    }

    override fun loginWithFacebook() {
        postContent(AuthState.WaitingAuth(AuthProvider.FacebookProvider))
        // facebookManager.login is awaited inside a coroutine, so this login path runs without an
        // Rx chain.
        viewModelScope.launch {
            try {
                val accessToken = facebookManager.login()
                if (accessToken != null) {
                    val provider = AuthProvider.FacebookProvider
                    authenticate(
                        AuthenticateUserInput(
                            userAgent = userAgent,
                            facebookToken = accessToken.token,
                            type = provider.value
                        ),
                        provider
                    )
                } else {
                    // A null token without an exception is reported as an unexpected error.
                    postError(ErrorResponse.Unexpected().toViewModelError())
                }
            } catch (error: Throwable) {
                if (error is FacebookManagerError.Canceled) {
                    // On a user cancel the state becomes null, so observers receive no Content or
                    // Error for it.
                    viewState.postValue(null)
                } else {
                    postError(ErrorResponse.Unexpected(error).toViewModelError())
                }
            }
        }
    }

    override fun recoverPassword(email: String) {
        // Loading is posted first. The chain then replaces it with PasswordRecovered, carrying the
        // same email, or with a mapped error.
        postLoading()

        val disposable = recoverPassUC.sendResetEmail(email)
            .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                    is Success -> ViewState.Content(AuthState.PasswordRecovered(email))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.setValue(state) }
        disposable.addTo(disposables)
    }

    override fun enableTutorial() {
        // The dollar sign is escaped, so the stored key literally contains it.
        preferencesProvider.putBoolean(key = "TutorialActivity\$Show", value = true)
    }

    override fun loginWithEmail(email: String, password: String) {
        // Passing true skips the strong-password rule, so existing accounts are checked less
        // strictly than new ones.
        val validation = validateCredentials(email, password, true)
        if (validation.isNotEmpty()) {
            // All validation errors are sent together, and no request is made.
            viewState.postValue(
                ViewState.MultipleErrors(
                    ArrayList(validation)
                )
            )
        } else {
            val provider = AuthProvider.EmptyProvider
            postContent(AuthState.WaitingAuth(provider))
            // Email logins use EmptyProvider. authenticate uses this to decide whether to save the
            // credentials after success.
            authenticate(
                input = AuthenticateUserInput(
                    email = email,
                    password = password,
                    userAgent = userAgent,
                    type = provider.value
                ),
                type = provider
            )
        }
    }

    override fun validateCredentials(
        email: String,
        password: String,
        bypassStrongPasswordCheck: Boolean
    ): Set<AuthError> {
        // A set collects the errors, so each check contributes at most one error. For example, an
        // address that fails isEmail together with a password that fails the check gives a set of
        // two errors: EmailInvalid and InvalidPassword.
        val errors = mutableSetOf<AuthError>()
        if (!email.isEmail()) {
            errors.add(AuthError.EmailInvalid())
        }
        val passwordErrors = checkPasswordUC.check(
            inputPassword = password,
            byPassPasswordSecurityCheck = bypassStrongPasswordCheck
        )
        // The use case returns true when the password is acceptable, so a false result adds the
        // error.
        if (!passwordErrors) {
            errors.add(AuthError.InvalidPassword())
        }
        return errors
    }

    /**
     * Shared by every login path. It can be called from an io-thread doOnSuccess, which is why its
     * own state changes go through setValue on mainScheduler or through postValue.
     */
    fun authenticate(input: AuthenticateUserInput, type: AuthProvider, user: UserInfo? = null) {
        // Old tokens are cleared first so a previous provider's values cannot leak into this
        // attempt.
        resetSocialState()

        facebookToken = input.facebookToken
        googleToken = input.googleToken
        authType = type

        val disposable = authenticateUserUC.authenticate(input, AuthResponse::class)
            .onErrorResumeNext { exception: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(exception))) }
            .doOnSuccess { result ->
                // An account that is not registered yet continues with the social sign-up data
                if (result is Failure && result.error is AuthenticateUserError.CredentialsError &&
                    (type is AuthProvider.GoogleProvider || type is AuthProvider.FacebookProvider)
                ) {
                    // fillSocialAccountInfo branches on authType, which was set above to this
                    // call's provider. The same failure still continues into the map below and is
                    // also emitted as an Error.
                    fillSocialAccountInfo(user)
                }
            }
            .onErrorResumeNext { exception: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(exception))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> {
                        val failureError = result.error
                        // A canceled One Tap prompt keeps its filterByAuthorizedAccounts setting
                        // only when this attempt was a GoogleFiltered one; other providers get the
                        // plain mapped error.
                        val error = if (failureError is GoogleManagerError.Canceled.OneTap) {
                            val oneTap = type as? AuthProvider.GoogleProvider.GoogleFiltered
                            if (oneTap != null) {
                                AuthError.WrappedAuthError.FilteredAuthError(oneTap.filterByAuthorizedAccounts, failureError)
                            } else {
                                failureError.toViewModelError()
                            }
                        } else {
                            failureError.toViewModelError()
                        }
                        ViewState.Error(error)
                    }
                    is Success -> {
                        // Only email logins save the password, and only when the One Tap flag is
                        // on. Example: if email is "" the save is skipped even though the login
                        // succeeded.
                        if (type is AuthProvider.EmptyProvider && flagSystemManager.isGoogleOneTapEnabled) {
                            val email = input.email
                            val password = input.password
                            if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
                                googleManager.savePassword(email, password)
                            }
                        }
                        // The session cookie from AuthResponse goes to the view together with the
                        // provider that was used.
                        ViewState.Content(AuthState.LoggedIn(type, result.value.cookie))
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.setValue(state) }
        disposable.addTo(disposables)
    }

    override fun validateEmail(email: String) {
        // Uses setValue, so this must be called on the main thread.
        viewState.setValue(ViewState.Content(AuthState.Loading))
        val disposable = validateEmailUC.sendEmail(email)
            .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                    is Success -> ViewState.Content(AuthState.Idle)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.setValue(state) }
        disposable.addTo(disposables)
    }

    override fun getRolesList(): List<UserRoleEntity> = getRoleListUC()

    override fun getCountriesList(allowRetry: Boolean) {
        // A non-empty cache is served at once, with the third argument true to mark it as cached.
        // Fetched data carries false instead.
        val cachedCountries = countries.takeIf { it.isNotEmpty() }
        if (cachedCountries != null) {
            viewState.setValue(ViewState.Content(AuthState.CountriesReceived(cachedCountries, allowRetry, true)))
        } else {
            // A retry leaves the current state in place instead of posting Loading.
            if (!allowRetry) {
                postLoading()
            }
            val disposable = getCountryListUC.fetchAll(Country::class)
                .onErrorResumeNext { exception: Throwable -> Single.just(Failure(LocationUseCaseError.ThrowableError(exception))) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .map { result ->
                    when (result) {
                        is Failure -> ViewState.Error(result.error.toViewModelError())
                        is Success -> {
                            // The list is replaced, not appended to, so repeated fetches do not
                            // duplicate countries.
                            countries.clear()
                            countries.addAll(result.value)
                            ViewState.Content(AuthState.CountriesReceived(countries, allowRetry, false))
                        }
                    }
                }
                .subscribe { state -> viewState.setValue(state) }
            disposable.addTo(disposables)
        }
    }

    override fun getCountryAt(position: Int): Country? {
        // Out-of-range positions give null. For example, position 3 with three cached countries
        // returns null.
        return countries.getOrNull(position)
    }

    override fun savePassword(email: String, password: String) {
        // Does nothing unless the One Tap flag is on.
        if (flagSystemManager.isGoogleOneTapEnabled) {
            googleManager.savePassword(email, password)
        }
    }

    override fun validateRegistration(input: ValidateUserRegistrationInput) {
        viewState.setValue(ViewState.Content(AuthState.Loading))
        val disposable = validateUserRegistrationUC.validateRegistration(input)
            .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                    is Success -> ViewState.Content(AuthState.LoggedOut)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.setValue(state) }
        disposable.addTo(disposables)
    }

    override fun registerUser(input: RegisterUserInput) {
        // This posts Cancelled, the in-progress marker of the second step, before the request.
        viewState.setValue(ViewState.Content(AuthState.Cancelled))
        val disposable = registerUserUC.registerUser(input, AuthResponse::class)
            .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                    is Success -> ViewState.Content(AuthState.Registered(authType, result.value.cookie))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state -> viewState.setValue(state) }
        disposable.addTo(disposables)
    }

    override fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    override fun isBusy(): Boolean = busy

    override fun setShowingOnboarding(showing: Boolean) {
        showingOnboarding = showing
    }

    override fun setRegisterStep1(visible: Boolean) {
        registerStep1 = visible
    }
    //endregion

    //region Helpers
    private fun observeJavascriptConsent(): Job {
        // The job is tied to viewModelScope and ends when the view model is cleared. Null
        // emissions are skipped, and each script is injected and then the tracking web view is
        // reloaded.
        return viewModelScope.launch {
            consentManager.javascriptFlow.filterNotNull().collect { script ->
                Log.d("OneTrustPlanner", "Setting Consent Javascript from Onboarding to Tracking Webview: $script")
                analyticsUtils.trackInWebView(script)
                analyticsUtils.reloadTrackingWebView()
            }
        }
    }

    /**
     * Runs at the start of authenticate and is also exposed to callers.
     */
    override fun resetSocialState() {
        facebookToken = null
        socialUserId = null
        googleToken = null
        authType = AuthProvider.EmptyProvider
    }

    fun fillSocialAccountInfo(collectedUserInfo: UserInfo?) {
        // Branches on the stored authType, not on the UserInfo argument, so authType must already
        // hold the social provider.
        when (authType) {
            is AuthProvider.GoogleProvider -> {
                // Google depends on the UserInfo passed in from the login result; a null value
                // throws IllegalArgumentException.
                requireNotNull(collectedUserInfo)
                postContent(AuthState.SocialAccountNotRegistered(collectedUserInfo, authType))
            }
            is AuthProvider.FacebookProvider -> {
                viewModelScope.launch {
                    try {
                        // Facebook needs a second call that uses the SDK's current token. The id
                        // it returns is kept in socialUserId for the sign-up step.
                        val info = facebookManager.getUserInfo(AccessToken.getCurrentAccessToken())
                        if (info != null) {
                            socialUserId = info.id
                            postContent(AuthState.SocialAccountNotRegistered(info, authType))
                        } else {
                            postError(ErrorResponse.Unexpected().toViewModelError())
                        }
                    } catch (error: Throwable) {
                        postError(ErrorResponse.Unexpected(error).toViewModelError())
                    }
                }
            }
            else -> throw IllegalArgumentException("$authType is not social")
        }
    }

    /**
     * postValue makes these helpers callable from any thread; the value is delivered to observers
     * on the main thread.
     */
    private fun postContent(content: Any) {
        this.viewState.postValue(ViewState.Content(content))
    }

    private fun postError(error: Throwable) {
        this.viewState.postValue(ViewState.Error(error))
    }

    private fun postLoading() {
        this.viewState.postValue(ViewState.Loading)
    }

    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        // The first matching branch wins, and the mapped error wraps the original.
        // AuthenticateUserError and RegisterUserError both alias auth.AuthError, so a
        // CredentialsError from either maps to NotAuthenticated. Any unmatched error is returned
        // unchanged.
        return when (this) {
            is AuthenticateUserError.BadRequestError -> AuthError.InvalidMail(this)
            is AuthenticateUserError.AccountBlockedError -> AuthError.UserNotRegistered(this)
            is UseCaseError.BadRequest2 -> AuthError.EmailNotValidated(this)
            is UseCaseError.Forbidden -> AuthError.InvalidPassword(this)
            is UseCaseError.NotFound2 -> AuthError.EmailAlreadyInUse(this)
            is LocationUseCaseError.ThrowableError -> AuthError.CountriesNotFound(this)
            is RegisterUserError.CredentialsError -> AuthError.NotAuthenticated(this)
            is ValidateUserRegistrationError.BadRequestError -> AuthError.TooManyLoginAttempts(this)
            is GoogleManagerError.Canceled.Login -> AuthError.WrappedAuthError.WrappedCauseError(this)
            else -> this
        }
    }

    override fun loginWithOneTap(isSocialLogin: Boolean) {
        // Does nothing, and posts no state, when the flag is off.
        if (flagSystemManager.isGoogleOneTapEnabled) {
            val disposable = googleManager.loginWithOneTap(isSocialLogin)
                .onErrorResumeNext { throwable: Throwable -> Single.just(Failure(ErrorResponse.Unexpected(throwable))) }
                .subscribeOn(ioScheduler)
                .doOnSuccess { result ->
                    if (result is Success) {
                        // isSocialLogin is carried in GoogleFiltered, so a later One Tap cancel
                        // inside authenticate can be reported in the same mode.
                        val provider: AuthProvider = AuthProvider.GoogleProvider.GoogleFiltered(isSocialLogin)
                        // One Tap may supply a saved password or a Google token, so email,
                        // password and token are all forwarded and the backend picks which to use.
                        authenticate(
                            AuthenticateUserInput(
                                email = result.value.email,
                                password = result.value.password,
                                userAgent = userAgent,
                                googleToken = result.value.accessToken,
                                type = provider.value
                            ),
                            provider,
                            result.value
                        )
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { result ->
                    val error = (result as? Failure)?.error
                    if (error != null) {
                        // A canceled One Tap keeps the requested mode so the view can react to it
                        postError(
                            if (error is GoogleManagerError.Canceled.OneTap) {
                                AuthError.WrappedAuthError.FilteredAuthError(isSocialLogin, error)
                            } else {
                                error.toViewModelError()
                            }
                        )
                    }
                }
            disposable.addTo(disposables)
        }
    }
    //endregion
}
