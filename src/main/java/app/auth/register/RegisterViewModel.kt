package app.auth.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ap.b_2
import app.analytics.SignUpTracking
import app.auth.usecase.EmailUseCase
import app.auth.usecase.UseCaseError
import app.auth.registration.RegisterUserError
import app.auth.registration.RegisterUserUseCase
import app.auth.validation.ValidateUserRegistrationError
import app.auth.validation.ValidateUserRegistrationUseCase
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
import tp.a
import userroles.UserRolesProvider
import java.util.Calendar
import xo.n_2
import xo.s_2
import xo.t_2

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
    override var authType: AuthType,
    override var facebookToken: String?,
    override var facebookUserId: String?,
    override var googleToken: String?
) : ViewModel(),
    RegistrationContract,
    RxSubscriber {
    //region fields & variables
    private val rxDelegate = RxSubscriberImpl()

    /**
     * The LiveData and the country list are created on first use, not at construction.
     */
    private val viewStateLazy = lazy { MutableLiveData<ViewState<*>>() }

    override val viewState: MutableLiveData<ViewState<*>> by viewStateLazy

    private val countriesLazy = lazy { mutableListOf<Country>() }

    private val countries: MutableList<Country> by countriesLazy

    private var city: City? = null
    private var role: UserRoleEntity? = null
    private var selectedCountry: Country? = null
    private var date: Calendar? = null
    //endregion

    //region Rx Subscription
    override val disposables: b_2
        get() = rxDelegate.disposables

    override val ioScheduler: s_2
        get() = rxDelegate.ioScheduler
    override val mainScheduler: s_2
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
     * The provider is queried on every read. The result is not cached here.
     */
    override val userRoles: List<UserRoleEntity>
        get() = getRoleListUC.invoke()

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
        // access; only the fetched path reports isFirstAccess = false.
        countries.takeIf { it.isNotEmpty() }?.let {
            // Send list from field
            viewState.value = ViewState.Content(
                AuthState.Countries(
                    countries = it,
                    makeCountrySelected = makeCountrySelected,
                    isFirstAccess = true
                )
            )
        } ?: run {
            // Send list from UseCase
            getCountryListUC
                .fetchAll(Country::class)
                .l { t_2.i(Failure(LocationUseCaseError.ThrowableError(it))) }
                .r(ioScheduler)
                .j {
                    when (it) {
                        is Success -> {
                            // Clearing before appending keeps the cached list from holding
                            // duplicates if the fetch runs again before any country was cached.
                            countries.clear()
                            countries += it.value
                            ViewState.Content(
                                AuthState.Countries(
                                    countries = countries,
                                    makeCountrySelected = makeCountrySelected,
                                    isFirstAccess = false
                                )
                            )
                        }

                        is Failure -> ViewState.Error(it.error.toViewModelError())
                    }
                }
                .k(mainScheduler)
                .o { viewState.value = it }
                .a(disposables)
        }
    }

    override fun <T> subscribe2(
        observable: n_2<T>,
        observeScheduler: s_2,
        subscribeScheduler: s_2?,
        action: (T) -> Unit
    ) = rxDelegate.subscribe2(observable, observeScheduler, subscribeScheduler, action)

    /**
     * Only fields named in fieldsToCheck are validated. Each failing field adds exactly one error,
     * in the order below, so an empty list means every requested field passed.
     */
    override fun checkData(
        fieldsToCheck: Array<RegisterField>,
        name: String,
        email: String,
        password: String
    ): List<AuthError> =
        mutableListOf<AuthError>().apply {
            // The minimum name length comes from feature flags rather than a constant. A name
            // exactly at the minimum passes.
            if (fieldsToCheck.contains(RegisterField.NAME) &&
                !(name.length >= flagSystemManager.minNameLength())
            ) {
                add(AuthError.UnprocessableError())
            }
            if (fieldsToCheck.contains(RegisterField.EMAIL) && !email.isEmail()) {
                add(AuthError.BadRequestError())
            }
            if (fieldsToCheck.contains(
                    RegisterField.PASSWORD
                ) && !checkPasswordUC.validate(password)
            ) {
                add(AuthError.ServerError())
            }
            // Role, date, country and city are checked against the values stored through the
            // setters, not against the arguments, so those setters must run before this check.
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

    override fun sendFormData(formData: RegisterUserData, referrer: String?) {
        // Loading is published synchronously, before the request starts, so the view can react
        // before any result arrives.
        viewState.value = ViewState.Content(AuthState.Loading)
        registerUserUC(
            input = formData.toRegisterUserInput(
                userAgent
            ),
            AuthResponse::class
        )
            .l { t_2.i(Failure(ErrorResponse.Unexpected(it))) }
            .r(ioScheduler)
            .j {
                when (it) {
                    is Success -> {
                        // Sign-up analytics are sent only on success, before the authenticated
                        // state is built.
                        analyticsUtils.trackInWebView(
                            SignUpTracking.formSignUpEvent(
                                referrer = referrer,
                                authService = authType.name
                            )
                        )
                        // The cookie from the response is passed to the view together with the
                        // user name.
                        ViewState.Content(
                            AuthState.Authenticated(
                                formData.userName,
                                it.value.cookie
                            )
                        )
                    }

                    is Failure -> ViewState.Error(it.error.toViewModelError())
                }
            }
            .k(mainScheduler)
            .o { viewState.value = it }
            .a(disposables)
    }

    override fun validateRegistration(input: ValidateUserRegistrationInput) {
        viewState.value = ViewState.Content(AuthState.Loading)
        validateUserRegistrationUC(input)
            .l { t_2.i(Failure(ErrorResponse.Unexpected(it))) }
            .r(ioScheduler)
            .j {
                when (it) {
                    is Success -> ViewState.Content(AuthState.LoggedOut)

                    is Failure -> ViewState.Error(it.error.toViewModelError())
                }
            }
            .k(mainScheduler)
            .o { viewState.value = it }
            .a(disposables)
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
        // This tracking call runs whatever the registration outcome. The callback runs only after
        // it completes, and only if it is non-null.
        sendInternalTrackingsUC(
            SendInternalTrackingsInput(
                SendInternalTrackingsInput.SingleTrack(
                    trackingType = "2",
                    fieldsType = "1",
                    uuid = guid,
                    data = SendInternalTrackingsInput.ExtraData(
                        insertZone = insertZone,
                        action = guid,
                        referrerUrl = referrerUrl,
                        referrer = referrer,
                        referrerReduced = referrerReduced,
                        error = error.orEmpty()
                    ),
                    fields = SendInternalTrackingsInput.Fields(
                        guid = guid,
                        isLead = "",
                        isAcceptTermsConditions = formData.isLegalTermsChecked.toInt,
                        isWantsInformation = formData.isLegalTermsChecked.toInt,
                        phone = "",
                        isValidatedPhone = "",
                        isValidPhone = "",
                        name = formData.name,
                        email = formData.email,
                        emailSuggestions = "",
                        city = selectedCity?.region.orEmpty(),
                        cityId = formData.townId,
                        cityName = selectedCity?.desc.orEmpty(),
                        countryId = formData.countryId,
                        date = formData.date,
                        mobilePhone = formData.phone.orEmpty(),
                        userType = formData.role?.id.orEmpty(),
                        legalTermsChecked = formData.isNewsletterChecked.toSwitchValue
                    )
                )
            )
        )
            .r(ioScheduler)
            .k(mainScheduler)
            .o { callback?.invoke() }
            .a(disposables)
    }

    override fun checkEmailAvailability(email: String) {
        // Idle is published here instead of Loading, so the email check does not put the view into
        // a loading state.
        viewState.value = ViewState.Content(AuthState.Idle)
        validateEmailUC.sendEmail(email)
            .l { t_2.i(Failure(ErrorResponse.Unexpected(it))) }
            .r(ioScheduler)
            .j {
                when (it) {
                    is Success -> ViewState.Content(AuthState.EmailValidated)

                    is Failure -> ViewState.Error(it.error.toViewModelError())
                }
            }
            .k(mainScheduler)
            .o { viewState.value = it }
            .a(disposables)
    }

    //endregion
    //region lifecycle
    override fun onCleared() {
        // Disposing the subscriptions when the ViewModel is cleared stops pending results from
        // writing to viewState afterwards.
        super.onCleared()
        disposables.f()
    }

    override fun onCleared2() {
        rxDelegate.onCleared2()
    }

    //endregion
    //region private methods
    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        // Only the listed error types are remapped. Any other ErrorResponse is returned unchanged.
        return when (this) {
            is UseCaseError.BadRequest2 -> AuthError.NoConnectionError(this)
            is UseCaseError.Forbidden -> AuthError.BadRequestError(this)
            is UseCaseError.NotFound2 -> AuthError.TimeoutError(this)
            is LocationUseCaseError.ThrowableError -> AuthError.ForbiddenError(this)
            is ValidateUserRegistrationError.Failed -> AuthError.ParseError(this)
            is RegisterUserError.Failed -> AuthError.UnknownError(this)
            else -> this
        }
    }
    //endregion
}
