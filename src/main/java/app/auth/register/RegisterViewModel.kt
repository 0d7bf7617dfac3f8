/*
 * Holds the state of a registration form and runs its server calls through RxJava, publishing
 * every outcome to one LiveData of view states. Screens store the selected role, birth date,
 * country and city through setters, and checkData and submitRegistration later read them back.
 * Each network call first turns a thrown error into a Failure, runs on the io scheduler, maps the
 * result to a ViewState, switches to the main scheduler and then writes viewState. Each
 * subscription joins one CompositeDisposable, which onCleared disposes so no result is delivered
 * after the ViewModel is cleared.
 */
package app.auth.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.analytics.SignUpTracking
import app.auth.usecase.EmailUseCase
import app.auth.usecase.UseCaseError
import auth.AuthError as RegisterUserError
import user.registration.RegisterUserUseCase
import auth3.UseCaseError as ValidateUserRegistrationError
import auth3.ValidateUserRegistrationUseCase
import app.location.usecase.LocationUseCaseError
import app.location.usecase.CountriesSource
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.flags4.FeatureFlags
import app.validation.CheckPasswordUseCase
import tracking.SendTrackingsUseCase
import auth.gateway.AuthType
import auth.session2.AuthError
import auth.session2.AuthState
import auth.session2.RegisterField
import auth.session2.RegisterUserData
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.base.extensions.toSwitchValue
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.planner.features.city_search.models.City
import net.wellavik.planner.multi.auth.activities.auth.model.AuthResponse
import net.wellavik.planner.multi.auth.activities.auth.register.model.Country
import userroles.UserRolesProvider
import java.util.Calendar

/**
 * Implements the registration contract and hands subscriptions and schedulers to an
 * RxSubscriberImpl. Auth type and social credentials come in through the constructor, and some of
 * them can be replaced later by onEvent and the setters.
 */
@Suppress("TooManyFunctions")
class RegisterViewModel(
    private val getRoleListUC: UserRolesProvider,
    private val getCountryListUC: CountriesSource,
    private val validateEmailUC: EmailUseCase,
    private val validateUserRegistrationUC: ValidateUserRegistrationUseCase,
    private val registerUserUC: RegisterUserUseCase,
    private val sendInternalTrackingsUC: SendTrackingsUseCase,
    private val checkPasswordUC: CheckPasswordUseCase,
    private val analyticsUtils: AnalyticsUtils,
    private val userAgent: String?,
    private val flagSystemManager: FeatureFlags,
    private var authType: AuthType,
    private var facebookToken: String?,
    private var facebookUserId: String?,
    private var googleToken: String?
) : ViewModel(),
    RegistrationContract,
    RxSubscriber {
    //region fields & variables
    private val rxDelegate = RxSubscriberImpl()

    /**
     * The LiveData is created on first access, so it is built only when a screen or a call first
     * touches viewState.
     */
    private val viewStateLazy = lazy { MutableLiveData<ViewState>() }

    override val viewState: MutableLiveData<ViewState> by viewStateLazy

    /**
     * Countries from the last successful fetch are cached here so later calls to setDefaultCountry
     * can skip the network; the list is empty until the first Success.
     */
    private val countriesLazy = lazy { mutableListOf<Country>() }

    private val countries: MutableList<Country> by countriesLazy

    private var city: City? = null
    /**
     * Role, country, date and city are null until their setters run; checkData treats null as a
     * missing field.
     */
    private var role: UserRoleEntity? = null
    private var selectedCountry: Country? = null
    private var date: Calendar? = null
    //endregion

    //region Rx Subscription
    override val disposables: CompositeDisposable
        get() = rxDelegate.disposables

    /**
     * Both schedulers come from the delegate, so every chain below uses the same io and main
     * threads as the delegate's own subscribe.
     */
    override val ioScheduler: Scheduler
        get() = rxDelegate.ioScheduler
    override val mainScheduler: Scheduler
        get() = rxDelegate.mainScheduler


    //endregion

    //region getters & setters
    override val birthDate: Calendar?
        get() = date

    override val selectedCity: City?
        get() = city

    override val country: Country?
        get() = selectedCountry

    override val userRole: UserRoleEntity?
        get() = role

    /**
     * Calls the provider on every read, with no caching in this class.
     */
    override val userRoles: List<UserRoleEntity>
        get() = getRoleListUC.invoke()

    override val uiModel: AuthType
        get() = authType

    // The social sign-up data arrives through the contract's setters (see SignUpFragment.setSocialFields).
    override val email: String?
        get() = googleToken

    override val password: String?
        get() = facebookUserId

    override val name: String?
        get() = facebookToken

    /**
     * The new auth type is also what sendFormData sends as registerType in the sign-up tracking
     * event.
     */
    override fun onEvent(viewAction: AuthType) {
        authType = viewAction
    }

    override fun setEmail(email: String?) {
        facebookToken = email
    }

    override fun setPassword(password: String?) {
        googleToken = password
    }

    override fun setPhone(phone: String?) {
        facebookUserId = phone
    }

    /**
     * These selections are read back by checkData and by submitRegistration, which uses the city's
     * region and description in the tracking fields.
     */
    override fun setCity(city: City?) {
        this.city = city
    }

    override fun setUserRole(entity: UserRoleEntity?) {
        role = entity
    }

    override fun setBirthDate(calendar: Calendar?) {
        date = calendar
    }

    override fun setCountry(country: Country?) {
        selectedCountry = country
    }

    //endregion
    //region Contract methods
    override fun setDefaultCountry(makeCountrySelected: Boolean) {
        // When countries are already cached, no fetch happens and the state is marked as first
        // access; only the fetched path reports fromMemory = false.
        countries.takeIf { it.isNotEmpty() }?.let {
            // Send list from field
            viewState.value = ViewState.Content(
                AuthState.CountriesLoaded(
                    countries = it,
                    setDefaultCountry = makeCountrySelected,
                    fromMemory = true
                )
            )
        } ?: run {
            // Send list from UseCase
            getCountryListUC
                .fetchAll(Country::class)
                .onErrorResumeNext { Single.just(Failure(LocationUseCaseError.ThrowableError(it))) }
                .subscribeOn(ioScheduler)
                .map {
                    // This mapping runs on the io thread because observeOn comes after it, so the
                    // cache is filled off the main thread.
                    when (it) {
                        is Success -> {
                            // Clearing first means that, if two fetches start before either ends,
                            // the cache holds only the latest result and not both lists appended.
                            countries.clear()
                            countries += it.value
                            // The state carries the cached list itself rather than a copy, so a
                            // later refill of countries also changes the list held by this state.
                            ViewState.Content(
                                AuthState.CountriesLoaded(
                                    countries = countries,
                                    setDefaultCountry = makeCountrySelected,
                                    fromMemory = false
                                )
                            )
                        }

                        is Failure -> ViewState.Error(it.error.toViewModelError())
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { viewState.value = it }
                .addTo(disposables)
        }
    }

    /**
     * Passes straight to the delegate, so its subscriptions go to the same disposables that
     * onCleared disposes.
     */
    override fun <T : Any> subscribe(
        observable: Observable<T>,
        observeOn: Scheduler,
        subscribeOn: Scheduler?,
        action: (T) -> Unit
    ) = rxDelegate.subscribe(observable, observeOn, subscribeOn, action)

    /**
     * Returns one error for each field that is both listed and invalid, in the fixed order below,
     * and an empty list when nothing fails or fieldsToCheck is empty. Name, email and password
     * come from the arguments, but role, date, country and city come from the stored selections.
     * For example, fields [EMAIL, CITY] with email "abc" and no city give [BadRequestError,
     * MissingCityError].
     */
    override fun checkData(
        fieldsToCheck: Array<RegisterField>,
        name: String,
        email: String,
        password: String
    ): List<AuthError> =
        mutableListOf<AuthError>().apply {
            // A name passes when its length is at least flagSystemManager.retryCount; with a value
            // of 3, "Al" fails and "Ana" passes.
            if (fieldsToCheck.contains(RegisterField.NAME) &&
                !(name.length >= flagSystemManager.retryCount)
            ) {
                add(AuthError.UnprocessableError())
            }
            if (fieldsToCheck.contains(RegisterField.EMAIL) && !email.isEmail()) {
                add(AuthError.BadRequestError())
            }
            if (fieldsToCheck.contains(
                    RegisterField.PASSWORD
                ) && !checkPasswordUC.check(password)
            ) {
                add(AuthError.ServerError())
            }
            if (fieldsToCheck.contains(RegisterField.ROLE) && userRole == null) {
                add(AuthError.ValidationError())
            }
            if (fieldsToCheck.contains(RegisterField.DATE) && birthDate == null) {
                add(AuthError.ConflictError())
            }
            if (fieldsToCheck.contains(RegisterField.COUNTRY) && country == null) {
                add(AuthError.NotFoundError())
            }
            if (fieldsToCheck.contains(RegisterField.CITY) && selectedCity == null) {
                add(AuthError.MissingCityError())
            }
        }

    /**
     * Sets Loading before the call, so the screen shows progress until the mapped Success or Error
     * replaces it.
     */
    override fun sendFormData(formData: RegisterUserData, referrer: String?) {
        viewState.value = ViewState.Content(AuthState.Loading)
        // The error handler below turns any thrown error into Failure(Unexpected), so the
        // subscribe lambda, which handles only values, is never given an error.
        registerUserUC.registerUser(
            input = formData.toRegisterUserInput(
                userAgent
            ),
            AuthResponse::class
        )
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Success -> {
                        // The sign-up event is tracked only on Success, inside the map on the io
                        // thread, and before the Authenticated state is posted.
                        analyticsUtils.trackInWebView(
                            SignUpTracking.formSignUpEvent(
                                section = referrer,
                                registerType = authType.name
                            )
                        )
                        // The Authenticated state pairs the form's type with the cookie from the
                        // AuthResponse.
                        ViewState.Content(
                            AuthState.Authenticated(
                                formData.type,
                                it.value.cookie
                            )
                        )
                    }

                    is Failure -> ViewState.Error(it.error.toViewModelError())
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    /**
     * Like sendFormData, this shows Loading first, but a Success here yields LoggedOut and carries
     * no data.
     */
    override fun validateRegistration(input: ValidateUserRegistrationInput) {
        viewState.value = ViewState.Content(AuthState.Loading)
        validateUserRegistrationUC.validateRegistration(input)
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Success -> ViewState.Content(AuthState.LoggedOut)

                    is Failure -> ViewState.Error(it.error.toViewModelError())
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    @Suppress("LongParameterList")
    override fun submitRegistration(
        formData: RegisterUserData,
        insertZone: String,
        referrer: String,
        referrerUrl: String,
        referrerReduced: String,
        guid: String,
        error: String?,
        callback: (() -> Unit)?
    ) {
        // Sends one internal tracking record built from the form and the stored city, then runs
        // the callback on the main thread once the send emits. A null callback just does nothing,
        // a null error becomes an empty string, and with no city the province and town text are
        // empty. Both newsletter and offers come from newsletterChecked.
        sendInternalTrackingsUC.send(
            SendInternalTrackingsInput(
                SendInternalTrackingsInput.SingleTrack(
                    categoryId = "2",
                    actionId = "1",
                    name = guid,
                    extraData = SendInternalTrackingsInput.ExtraData(
                        insertZone = insertZone,
                        pageGuid = guid,
                        url = referrerUrl,
                        referrer = referrer,
                        reduced = referrerReduced,
                        error = error.orEmpty()
                    ),
                    fields = SendInternalTrackingsInput.Fields(
                        itPageGuid2 = guid,
                        newsletter = formData.newsletterChecked.toInt,
                        offers = formData.newsletterChecked.toInt,
                        fullName = formData.name,
                        email = formData.email,
                        province = selectedCity?.region.orEmpty(),
                        townId = formData.townId,
                        townText = selectedCity?.desc.orEmpty(),
                        countryId = formData.countryId,
                        weddingDate = formData.date,
                        phone = formData.phone.orEmpty(),
                        role = formData.role?.id.orEmpty(),
                        legalTerms = formData.legalTermsChecked.toSwitchValue
                    )
                )
            )
        )
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { callback?.invoke() }
            .addTo(disposables)
    }

    /**
     * Sets Idle instead of Loading before the check; a Success then posts EmailValidated.
     */
    override fun checkEmailAvailability(email: String) {
        viewState.value = ViewState.Content(AuthState.Idle)
        validateEmailUC.sendEmail(email)
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Success -> ViewState.Content(AuthState.EmailValidated)

                    is Failure -> ViewState.Error(it.error.toViewModelError())
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    //endregion
    //region lifecycle
    override fun onCleared() {
        // Clears the delegate's base state first, then disposes every pending chain so none of
        // them writes viewState after the ViewModel is gone.
        super.onCleared()
        disposables.dispose()
    }

    override fun onCleared2() {
        // Hands this contract callback straight to the delegate and does not dispose the chains
        // itself.
        rxDelegate.onCleared2()
    }

    //endregion
    //region private methods
    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        // Each listed error is wrapped as the AuthError chosen for its type, and the wrapper keeps
        // the original error; any other ErrorResponse passes through unchanged.
        return when (this) {
            is UseCaseError.BadRequest2 -> AuthError.NoConnectionError(this)
            is UseCaseError.Forbidden -> AuthError.BadRequestError(this)
            is UseCaseError.NotFound2 -> AuthError.TimeoutError(this)
            is LocationUseCaseError.ThrowableError -> AuthError.ForbiddenError(this)
            is ValidateUserRegistrationError.BadRequestError -> AuthError.ParseError(this)
            is RegisterUserError.CredentialsError -> AuthError.UnknownError(this)
            else -> this
        }
    }
    //endregion
}
