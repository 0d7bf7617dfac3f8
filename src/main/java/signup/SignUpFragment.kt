/*
 * Runs the sign-up screen, with an email form plus Facebook and Google sign-up, and reports the
 * outcome to the host activity as an activity result. Two view models drive it. The social-login
 * one feeds handleAuthSuccess, and the registration one feeds handleViewEvent. An email sign-up
 * goes from the sign-up button through checkData and checkEmailAvailability to an EmailValidated
 * state, then submitRegistration, and ends with an Authenticated state that sets the result.
 * Failures from either view model go to showError, which marks the matching field and forwards the
 * message to submitSignUp. The inherited isSelected flag is shared state that setLoadingState
 * turns on while a request runs, and the click handlers skip their action while it is set.
 */
package signup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import auth.R
import auth.gateway.AuthType
import app.citysearch.CitySearchDialogFragment
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.styleWithAction
import com.bravatec.android.lib.android.extensions.toHtml
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toString
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.design_system.views.gptoggle.GPToggleItem
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.endpoints.UrlConfig
import databinding.FragmentSignupBinding
import app.flags4.FeatureFlags
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleType
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.planner.multi.auth.activities.auth.register.model.Country
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import auth.session2.AuthState as RegisterAuthState
import auth.session2.RegisterUserData
import auth.session2.AuthError as RegistrationError
import app.auth.register.RegistrationContract
import app.auth.register.RegisterViewModel
import selection.Selectable
import login.viewmodel.LoginViewModel
import login.viewmodel.LoginViewModelImpl
import app.auth.result.AuthFailure
import app.auth.result.AuthState
import app.analytics.SignUpTracking
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

/**
 * isSelected from Selectable is not a selection here; setLoadingState uses it as the busy flag
 * that every action handler checks.
 */
class SignUpFragment : Fragment(), Selectable {
    /**
     * Holds a value only between onCreateView and onDestroyView; every access goes through ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentSignupBinding? = null
    /**
     * This field and the ones below are set only by newInstance; otherwise they keep their null or
     * EMAIL defaults.
     */
    private var trackingSection: String? = null
    private var customDimensions: Map<String, String>? = null
    private var referrerUrl: String? = null
    private var referrerReduced: String? = null
    private var originZone: Int? = null
    private var guid: String? = null
    private var goToLogin: (() -> Unit)? = null
    private var loggedInUserInfo: UserInfo? = null
    /**
     * EMAIL means no earlier social sign-in; setupViews pre-fills the social layout only for other
     * types.
     */
    private var loggedInAuthType: AuthType = AuthType.EMAIL
    private val apiConfig: UrlConfig by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val flagSystemManager: FeatureFlags by inject()
    /**
     * The Koin parameter calls requireActivity, so the first access has to happen while the
     * fragment is attached.
     */
    private val facebookManager: FacebookManager by inject { parametersOf(requireActivity()) }
    private val googleManager: GoogleManager by inject { parametersOf(requireActivity()) }
    private val signUpViewModel: LoginViewModel by viewModel<LoginViewModelImpl> {
        parametersOf(facebookManager, googleManager)
    }
    /**
     * The lambda is evaluated when the view model is first created, so newInstance must set the
     * loggedIn fields before that. Each slot is filled only for its auth type; for example, GOOGLE
     * with token "t" passes (GOOGLE, null, null, "t").
     */
    val registrationViewModel: RegistrationContract by viewModel<RegisterViewModel> {
        parametersOf(
            loggedInAuthType,
            loggedInUserInfo?.accessToken?.takeIf { loggedInAuthType == AuthType.FACEBOOK },
            loggedInUserInfo?.id?.takeIf { loggedInAuthType == AuthType.FACEBOOK },
            loggedInUserInfo?.accessToken?.takeIf { loggedInAuthType == AuthType.GOOGLE }
        )
    }
    /**
     * Named Koin bindings; both intents are started from the clickable spans in setLegalText.
     */
    private val legalTermsIntent: Intent by inject(named("legalTermsIntent"))
    private val privacyPolicyIntent: Intent by inject(named("privacyPolicyIntent"))
    private val isFacebookLoginEnabled: Boolean by inject(named("isFacebookLoginEnabled"))

    // True while an authentication request is running
    override var isSelected: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracks the page view on every view creation, including when the view is rebuilt from the
        // back stack.
        trackSignUpPageView()
        // Stores the binding before returning its root so onViewCreated can use it.
        return FragmentSignupBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; later work that goes through binding?. then does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the observers attach, and the default country is requested only
        // after both observers exist, so any state it posts reaches handleViewEvent.
        binding?.setupViews()
        observeViewState()
        registrationViewModel.setDefaultCountry(true)
    }

    private fun observeViewState() {
        // Social-login results. An AuthState in a Content goes to handleAuthSuccess, other Content
        // values are ignored, and every non-error, non-content state clears the loading spinners.
        signUpViewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Error<*> -> showError(viewState.error)
                is ViewState.MultipleErrors<*> -> viewState.errors.forEach { error ->
                    (error as? Throwable)?.let { showError(it) }
                }
                is ViewState.Content<*> -> if (viewState.value is AuthState) {
                    // The cast only repeats the is check on the line above, because
                    // viewState.value is not smart-cast.
                    handleAuthSuccess(viewState.value as AuthState)
                }
                else -> setLoadingState(null)
            }
        }

        // Registration results, handled the same way except that RegisterAuthState values go to
        // handleViewEvent.
        registrationViewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Error<*> -> showError(viewState.error)
                is ViewState.MultipleErrors<*> -> viewState.errors.forEach { error ->
                    (error as? Throwable)?.let { showError(it) }
                }
                is ViewState.Content<*> -> if (viewState.value is RegisterAuthState) {
                    handleViewEvent(viewState.value as RegisterAuthState)
                }
                else -> setLoadingState(null)
            }
        }
    }

    /**
     * Shows a plain single-choice list. A selectedItem of -1, as indexOf returns when nothing
     * matches, leaves no row checked.
     */
    private fun showSingleChoiceDialog(
        items: Array<out String?>,
        selectedItem: Int,
        onItemSelected: ((Int) -> Unit)?
    ) {
        context?.let { context ->
            val builder = AlertDialog.Builder(context)
            builder.setSingleChoiceItems(items, selectedItem) { dialog, which ->
                onItemSelected?.invoke(which)
                // Dismissing in the same click means one tap both picks and closes.
                dialog.dismiss()
            }
            builder.create().show()
        }
    }

    /**
     * Clears the loading state, then maps the error type to a field error, dialog or toast. The
     * message it produces is sent through submitSignUp. UserAuthFailure and any type not listed
     * give null, so nothing is submitted for them.
     */
    private fun showError(viewState: Throwable) {
        setLoadingState(null)
        val errorMessage = when (viewState) {
            is AuthFailure.GenericFailure -> {
                val resultError = getString(R.string.social_signin_error)
                context?.buildAlertDialog(
                    messageString = resultError,
                    positiveButton = AlertDialogButton(R.string.ok)
                )?.show()
                resultError
            }
            is AuthFailure.UserAuthFailure -> {
                // Switches the form to the social layout, fills it from the returned user info and
                // pushes the social fields into the registration view model; the null result skips
                // submitSignUp.
                binding?.apply {
                    setSocialSignin(viewState.userInfo, viewState.authType)
                    setSocialUserInfo(viewState.userInfo)
                    registrationViewModel.setSocialFields(viewState.authType, viewState.userInfo)
                }
                null
            }
            is RegistrationError.UnprocessableError -> getString(
                R.string.name_error,
                flagSystemManager.retryCount
            ).also {
                binding?.name?.error = it
            }
            is RegistrationError.BadRequestError -> getString(R.string.email_error).also {
                binding?.email?.error = it
            }
            is RegistrationError.TimeoutError -> {
                val resultError = getString(R.string.account_exists_error)

                // The Login button runs goToLogin; when newInstance got no callback it only closes
                // the dialog.
                val buttonLogin = AlertDialogButton(R.string.login) { _, _ ->
                    goToLogin?.invoke()
                }
                context?.buildAlertDialog(
                    messageString = resultError,
                    negativeButton = AlertDialogButton(R.string.ok),
                    positiveButton = buttonLogin
                )?.show()
                resultError
            }
            is RegistrationError.ServerError -> {
                // Marks the password field and also shows a toast with the length hint, formatted
                // with 8 and 48.
                val resultError = getString(R.string.password_error)
                binding?.apply {
                    password.error = resultError
                    GPToast.show(
                        flBottomSnackBar,
                        GPToastType.Error,
                        root.context.getString(R.string.password_length_hint, 8, 48)
                    )
                }
                resultError
            }
            is RegistrationError.ValidationError -> getString(R.string.role_error)
                .also {
                    // setRoleError decides which role control shows the message.
                    binding?.setRoleError(it)
                }
            is RegistrationError.ConflictError -> getString(R.string.birth_date_error).also {
                binding?.birthDate?.error = it
            }
            is RegistrationError.NotFoundError -> getString(R.string.country_error).also {
                binding?.country?.error = it
            }
            is RegistrationError.MissingCityError -> getString(R.string.city_error).also {
                binding?.city?.error = it
            }
            is RegistrationError.ParseError,
            is RegistrationError.NoConnectionError,
            is RegistrationError.UnknownError,
            is ErrorResponse.Unexpected -> {
                // These four types share one generic dialog instead of a field error.
                val error = getString(R.string.generic_error)
                context?.buildAlertDialog(
                    messageString = error,
                    positiveButton = AlertDialogButton(R.string.ok)
                )?.show()
                error
            }
            else -> null
        }
        if (errorMessage != null) {
            submitSignUp(errorMessage)
        }
    }

    /**
     * Clears loading first. AuthTypeState then turns loading back on for the reported type, so
     * only that button spins. CookieAuthState copies the cookies into a Cookies extra, sets
     * RESULT_OK and finishes the activity. If the fragment has no activity, nothing happens.
     */
    private fun handleAuthSuccess(authSuccess: AuthState) {
        setLoadingState(null)
        when (authSuccess) {
            is AuthState.AuthTypeState -> {
                setLoadingState(authSuccess.authType)
            }
            is AuthState.CookieAuthState -> {
                activity?.let {
                    setLoadingState(null)
                    val intent = Intent()
                    val cookies = authSuccess.cookies
                    intent.putExtra(
                        "resultAuthCookies",
                        Cookies(
                            cookies.phpSessionId,
                            cookies.uc,
                            cookies.tkwwAccessToken,
                            cookies.tkwwRefreshToken,
                            cookies.userId,
                            cookies.userType
                        )
                    )
                    it.setResult(Activity.RESULT_OK, intent)
                    it.finish()
                }
            }
        }
    }

    /**
     * Reacts to registration states. EmailValidated starts submitRegistration, LoggedOut sends the
     * form data with trackingSection, and Loading, Idle and Failed only move the spinners.
     */
    fun handleViewEvent(viewEvent: RegisterAuthState) {
        when (viewEvent) {
            is RegisterAuthState.EmailValidated -> submitRegistration()
            is RegisterAuthState.Idle -> setLoadingState(null)
            is RegisterAuthState.LoggedOut -> registrationViewModel.sendFormData(createRegistrationInput(), trackingSection)
            is RegisterAuthState.CountriesLoaded -> {
                // Countries served from memory are applied silently with the default country.
                // Otherwise the list is shown with the currently chosen country pre-checked.
                if (viewEvent.fromMemory) {
                    selectDefaultCountry(viewEvent.countries)
                } else {
                    showSingleChoiceDialog(
                        viewEvent.countries.map { it.desc }.toTypedArray(),
                        viewEvent.countries.indexOf(registrationViewModel.country)
                    ) { index ->
                        setCountry(viewEvent.countries.getOrNull(index))
                    }
                }
                // When the event's setDefaultCountry flag is false, the form is also submitted
                // with no error text.
                if (!viewEvent.setDefaultCountry) {
                    submitSignUp()
                }
            }
            is RegisterAuthState.Failed -> setLoadingState(null)
            is RegisterAuthState.Loading -> setLoadingState(AuthType.EMAIL)
            is RegisterAuthState.Authenticated -> {
                // Adds the cookies, the entered name and a registration marker to the result, and
                // sets RESULT_OK before submitSignUp.
                activity?.also { activity ->
                    val intent = Intent()
                    val cookies = viewEvent.cookies
                    intent.putExtra(
                        "resultAuthCookies",
                        Cookies(
                            cookies.phpSessionId,
                            cookies.uc,
                            cookies.tkwwAccessToken,
                            cookies.tkwwRefreshToken,
                            cookies.userId,
                            cookies.userType
                        )
                    )
                    intent.putExtra("resultUserName", createRegistrationInput().name)
                    intent.putExtra("resultIsRegister", true)
                    activity.setResult(Activity.RESULT_OK, intent)
                    // The activity finishes only when the submission calls back. getActivity() is
                    // read again at that point, so a detached fragment finishes nothing.
                    submitSignUp { getActivity()?.finish() }
                }
            }
        }
    }

    private fun selectDefaultCountry(countries: List<Country>) {
        // Matches on the id taken from a string resource. If no country matches, setCountry(null)
        // clears the field.
        val defaultCountryId = getString(R.string.default_country_id)
        setCountry(countries.firstOrNull { it.id == defaultCountryId })
    }

    /**
     * Every country change, including to null, also clears the city, because the city search is
     * filtered by country id.
     */
    fun setCountry(country: Country?) {
        binding?.country?.text = country?.desc
        registrationViewModel.setCountry(country)
        resetCity()
    }

    fun setLoadingState(selected: AuthType?) {
        // isSelected doubles as a busy flag. Any non-null type blocks further taps on the sign-up
        // button, the Facebook and Google buttons, the login link and the legal links, and null
        // clears it.
        isSelected = selected != null
        binding?.apply {
            // At most one spinner is on. For example, GOOGLE lights only googleButton, and null
            // turns all three off.
            facebookButton.isLoading = selected == AuthType.FACEBOOK
            googleButton.isLoading = selected == AuthType.GOOGLE
            signUpButton.isLoading = selected == AuthType.EMAIL
        }
    }

    fun trackSignUpPageView() {
        // Sends the page view as a JavaScript snippet run in a web view. The URL is built from the
        // same webUrl and path that submitSignUp uses.
        analyticsUtils.trackInWebView(
            NativeDataTracking(
                "Sign up",
                apiConfig.webUrl() + "/users-signup.php",
                "/users-signup.php",
                "/mobile_app/users-signup.php",
                customDimensions,
                SignUpTracking.getContentGroup()
            ).javascript
        )
    }

    /**
     * Reports the auth type to the view model first, then sets each value only for the auth type
     * it belongs to and null for the others, matching the slots used when the view model is
     * created.
     */
    fun RegistrationContract.setSocialFields(authType: AuthType, userInfo: UserInfo) {
        onEvent(authType)
        setPhone(userInfo.id?.takeIf { authType == AuthType.FACEBOOK })
        setEmail(userInfo.accessToken?.takeIf { authType == AuthType.FACEBOOK })
        setPassword(userInfo.accessToken?.takeIf { authType == AuthType.GOOGLE })
    }

    /**
     * Fills name and email from the social account, then clears password, role, birth date,
     * country, city and secondary email in both the views and the view model. It re-runs each
     * setup function so the pickers are bound again after their reset.
     */
    fun FragmentSignupBinding.setSocialUserInfo(userInfo: UserInfo) {
        name.text = userInfo.name
        email.text = userInfo.email
        password.text = ""
        registrationViewModel.setUserRole(null)
        roleToggle.resetState()
        roleSelector.resetState()
        setupRoles()
        registrationViewModel.setBirthDate(null)
        birthDate.resetState()
        setupBirthDate()
        registrationViewModel.setCountry(null)
        country.resetState()
        setupCountryDropDown()
        // Asks again for the default country, since the country was cleared just above.
        registrationViewModel.setDefaultCountry(true)
        resetCity()
        setupCityPicker()
        secondaryEmail.text = ""
        setupEmailField()
        setupLegalConditions()
        setupNewsletter()
    }

    /**
     * Builds the submission from the current views and view-model state, using "" for any missing
     * text or id. The birth date is formatted day first; for example, 5 March 1990 becomes
     * "05/03/1990".
     */
    fun createRegistrationInput(): RegisterUserData {
        return with(registrationViewModel) {
            RegisterUserData(
                name = binding?.name?.text ?: "",
                email = binding?.email?.text ?: "",
                password = binding?.password?.text ?: "",
                date = birthDate?.time?.toString("dd/MM/yyyy") ?: "",
                countryId = country?.id ?: "",
                townId = selectedCity?.id ?: "",
                regionId = selectedCity?.region ?: "",
                role = userRole,
                customerId = context?.customerUserId ?: "",
                type = uiModel,
                phone = if (flagSystemManager.isSecondaryEmailEnabled) binding?.secondaryEmail?.text
                    ?: "" else null,
                facebookId = password,
                facebookToken = name,
                googleToken = email,
                newsletterChecked = binding?.cbNewsletter?.checked ?: false,
                legalTermsChecked = binding?.ivLegalConditions?.checked ?: false,
                insertZone = uiModel.type,
                originZone = originZone?.toString() ?: "",
                reduced = referrerReduced
            )
        }
    }

    /**
     * With role selection on, the error always goes on the dropdown. With it off, the error goes
     * on whichever control is in use: on the selector when it is visible because "Other" was
     * picked, otherwise on the toggle, and the other control is cleared.
     */
    fun FragmentSignupBinding.setRoleError(errorText: String) {
        // takeIf returns this binding when the flag is on and null when it is off.
        val errorView = takeIf { flagSystemManager.isRoleSelectionEnabled }
        if (errorView != null) {
            errorView.roleSelector.error = errorText
        } else {
            roleSelector.error = if (roleSelector.visibility == View.VISIBLE) errorText else null
            roleToggle.error = if (roleSelector.visibility == View.VISIBLE) null else errorText
        }
    }

    /**
     * Shows the avatar and a provider title and swaps the plain form container for the social one.
     * Types other than Facebook and Google get no title.
     */
    fun FragmentSignupBinding.setSocialSignin(userInfo: UserInfo, authType: AuthType) {
        socialSigninAvatar.loadUrl(userInfo.avatar)
        socialSigninTitle.text = when (authType) {
            AuthType.FACEBOOK -> getString(R.string.facebook_signin)
            AuthType.GOOGLE -> getString(R.string.google_signin)
            else -> null
        }
        socialSigninContainer.visible()
        nonSocialSigninContainer.gone()
    }

    /**
     * Runs only after EmailValidated. It gathers the form and view-model values, plus the device's
     * default web user agent, into a positional ValidateUserRegistrationInput, so the argument
     * order has to match that constructor.
     */
    private fun submitRegistration() {
        with(binding) {
            val firstname = this?.name?.text ?: ""
            val lastname = this?.email?.text ?: ""
            val phone = this?.password?.text ?: ""
            val birthDate = registrationViewModel.birthDate?.time?.toString("dd/MM/yyyy") ?: ""
            val country = registrationViewModel.country?.id ?: ""
            val cityId = registrationViewModel.selectedCity?.id ?: ""
            val cityName = registrationViewModel.selectedCity?.region ?: ""
            val userRole = registrationViewModel.userRole?.id ?: ""
            val password = registrationViewModel.password
            val userAgent = context?.let { WebSettings.getDefaultUserAgent(it) } ?: ""
            val allowNewsletterEmail = this?.cbNewsletter?.checked ?: false
            // Null when the secondary email flag is off, and "" when it is on but the field is
            // empty.
            val email = if (flagSystemManager.isSecondaryEmailEnabled) this?.secondaryEmail?.text ?: "" else null

            registrationViewModel.validateRegistration(
                ValidateUserRegistrationInput(
                    firstname,
                    lastname,
                    phone,
                    birthDate,
                    country,
                    cityId,
                    cityName,
                    userRole,
                    password,
                    allowNewsletterEmail,
                    userAgent,
                    email
                )
            )
        }
    }

    /**
     * Wires every control. It runs once per view from onViewCreated, and the setup functions it
     * calls run again from setSocialUserInfo.
     */
    fun FragmentSignupBinding.setupViews() {
        setupSubtitle(subtitle)
        with(facebookButton) {
            visibleOrGone(isFacebookLoginEnabled)
            setSafeOnClickListener {
                // The tracking event fires on every tap; only the auth call is skipped while busy.
                analyticsUtils.trackInWebView(
                    SignUpTracking.facebookSignUpEvent(trackingSection)
                )
                // Skipped while any sign-up is in progress.
                activity?.takeIf { !this@SignUpFragment.isSelected }?.let { signUpViewModel.facebookAuth(it) }
            }
        }
        googleButton.setSafeOnClickListener {
            analyticsUtils.trackInWebView(
                SignUpTracking.googleSignUpEvent(trackingSection)
            )
            // Same busy check as the Facebook button.
            activity?.takeIf { !isSelected }?.let { signUpViewModel.googleAuth(it) }
        }
        setupRoles()
        setupBirthDate()
        setupCountryDropDown()
        setupCityPicker()
        setupEmailField()
        setupLegalConditions()
        setupNewsletter()
        // Email sign-up: a local check of name, email and password comes first, then the legal
        // checkbox, and only then the server-side email availability check, which continues
        // through EmailValidated.
        signUpButton.setSafeOnClickListener {
            if (!isSelected) {
                val error = registrationViewModel.checkData(
                    name = name.text ?: "",
                    email = email.text ?: "",
                    password = password.text ?: ""
                ).firstOrNull() as RegistrationError?
                if (error != null) {
                    showError(error)
                } else if (ivLegalConditions.visibility == View.VISIBLE && !ivLegalConditions.checked) {
                    context?.buildAlertDialog(
                        message = R.string.legal_conditions_required,
                        negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        },
                        positiveButton =
                        AlertDialogButton(
                            R.string.accept
                        ) { dialog, _ ->
                            ivLegalConditions.checked = true
                            dialog.dismiss()
                        }
                    )?.show()
                } else {
                    registrationViewModel.checkEmailAvailability(
                        this@SignUpFragment.binding?.email?.text ?: ""
                    )
                }
            }
        }
        // Taps outside the inputs close the keyboard.
        context?.hideKeyboardWhenTapOutside(root)
        // Pressing Done on the password field opens the role dropdown, but only when role
        // selection is on.
        password.onDoneActionClick = {
            if (flagSystemManager.isRoleSelectionEnabled) {
                roleSelector.performClick()
            }
        }

        // Pre-fills the social layout when the fragment was created for an earlier Facebook or
        // Google sign-in.
        loggedInAuthType.takeIf { it != AuthType.EMAIL }?.let { authType ->
            loggedInUserInfo?.let { loggedInUserInfo ->
                setSocialSignin(loggedInUserInfo, authType)
                setSocialUserInfo(loggedInUserInfo)
            }
        }
    }

    /**
     * The role selection flag chooses between a single dropdown of all roles and a toggle row plus
     * an "Other" dropdown.
     */
    fun FragmentSignupBinding.setupRoles() {
        val userRoles = registrationViewModel.userRoles
        if (flagSystemManager.isRoleSelectionEnabled) {
            setupRoleDropDown(userRoles)
        } else {
            setupRoleToggle(userRoles)
        }
    }

    fun FragmentSignupBinding.setupRoleToggle(userRoles: List<UserRoleEntity>) {
        // Roles without showInOther become toggle buttons, and the rest are listed in the "Other"
        // dialog.
        val (rolesToDisplay, roleOther) = userRoles.partition { !it.showInOther }
        // The "Other" button is added right after the displayed roles; with three displayed roles
        // at indices 0 to 2, otherIndex is 3.
        val otherIndex = rolesToDisplay.lastIndex + 1
        roleSelector.pickerMode = (
            GPDropDownMode.Dialog(
                items = roleOther.map { DropDownItem(it.id, it.description) },
                onItemSelected = { dropDownItem ->
                    registrationViewModel.setUserRole(
                        userRoles.first { it.id == dropDownItem.id }
                    )
                }
            )
        )
        (rolesToDisplay + UserRoleEntity(description = getString(R.string.role_other)))
            .forEach {
                roleToggle.addToggleItem(
                    GPToggleItem(root.context, null, 0, it.id, it.description)
                )
            }
        roleToggle.visible()
        // Picking a listed role stores it and resets the selector. Picking "Other" clears the role
        // until one is chosen from the selector dialog, which is shown only for that choice.
        roleToggle.onItemSelected = { item, index ->
            context?.let { it.hideKeyboard(activity?.currentFocus) }
            roleSelector.visibleOrGone(index == otherIndex)
            if (index != otherIndex) {
                registrationViewModel.setUserRole(
                    UserRoleEntity(
                        id = item.toggleEntity.id,
                        description = item.toggleEntity.name
                    )
                )
                roleSelector.resetState()
            } else {
                registrationViewModel.setUserRole(null)
            }
        }
        // The "Other" dropdown starts hidden and appears only after "Other" is tapped.
        roleSelector.gone()
    }

    fun FragmentSignupBinding.setupCountryDropDown() {
        // The country field is hidden when the region flag is on.
        country.visibleOrGone(!flagSystemManager.isRegionEnabled())
        country.pickerMode = (
            GPDropDownMode.Custom {
                // Tapping does not open a list here; it only calls setDefaultCountry(false).
                registrationViewModel.setDefaultCountry(false)
            }
        )
    }

    fun FragmentSignupBinding.setupBirthDate() {
        birthDate.pickerMode = (
            GPDropDownMode.Date(1) { date ->
                val dateCalendar = Calendar.getInstance().apply { timeInMillis = date }
                val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                birthDate.text = dateFormat.format(dateCalendar.time)
                registrationViewModel.setBirthDate(dateCalendar)
            }
        )
    }

    fun FragmentSignupBinding.setupLegalConditions() {
        // The checkbox is shown only when both the region flag and the hide-legal flag are off.
        val showCheckBox = !flagSystemManager.isRegionEnabled() && !flagSystemManager.isLegalConditionsHidden()
        ivLegalConditions.visibleOrGone(showCheckBox)
        // A hidden checkbox is pre-checked, so the sign-up check passes and legalTermsChecked is
        // sent as true.
        ivLegalConditions.checked = !showCheckBox
        tvLegalConditions.setLegalText()
    }

    fun FragmentSignupBinding.setupNewsletter() {
        rlNewsLetterCheck.visibleOrGone(flagSystemManager.isNewsletterEnabled)
    }

    fun FragmentSignupBinding.setupEmailField() {
        secondaryEmail.apply {
            // The label is the hint text with a leading asterisk.
            bottomLabel = "*${getString(R.string.secondary_email_hint)}"
            visibleOrGone(flagSystemManager.isSecondaryEmailEnabled)
        }
    }

    fun FragmentSignupBinding.setupRoleDropDown(userRoles: List<UserRoleEntity>) {
        // The role whose id equals the BRIDE value is preselected in the view model and in the
        // dialog; if there is none, no role is preset.
        val brideRole = userRoles.firstOrNull { it.id == UserRoleType.BRIDE.value }
        brideRole?.let { registrationViewModel.setUserRole(it) }
        roleSelector.pickerMode = (
            GPDropDownMode.Dialog(
                selectedItemId = brideRole?.id,
                items = userRoles.map { DropDownItem(it.id, it.description) },
                onItemSelected = { dropDownItem ->
                    registrationViewModel.setUserRole(
                        userRoles.first { it.id == dropDownItem.id }
                    )
                }
            )
        )
        // The toggle row and its title are not used in dropdown mode.
        roleTitle.gone()
        roleToggle.gone()
    }

    /**
     * The legal string is formatted with the sign-up button's label and contains anchors. Jsoup
     * finds the anchors, the string is converted from HTML to plain text, and a clickable span is
     * placed over the first occurrence of each anchor's text. The "terms:" and "privacy:" hrefs
     * start their intents unless a request is running.
     */
    fun TextView.setLegalText() {
        val brandName = binding?.signUpButton?.text
        val textWithLinks = context.getString(R.string.legal_text, brandName)
        val document = Jsoup.parse(textWithLinks)
        val linkList = document.select("a[href]") // Retrieve a list of links
        val html = textWithLinks.toHtml().toString()
        val text = SpannableStringBuilder(html)
        linkList.forEach { link ->
            val url = link.attributes().get("href")
            // The anchor's first child node supplies the visible link text that is searched for
            // below.
            val text2 = link.childNode(0).toString()
            val textColorListener = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    when (url) {
                        "terms:" -> if (!this@SignUpFragment.isSelected) startActivity(legalTermsIntent)
                        "privacy:" -> if (!this@SignUpFragment.isSelected) startActivity(privacyPolicyIntent)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Underlines the links but keeps the colour from the span applied over the
                    // whole text.
                    ds.isUnderlineText = true
                }
            }
            val startSelection = text.toString().indexOf(text2)
            val endSelection = startSelection + text2.length
            text.setSpan(
                textColorListener,
                startSelection,
                endSelection,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Add a span for text styling
        text.setSpan(
            ForegroundColorSpan(context.color(R.color.legal_text)),
            0,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // setText receives the builder, so the spans are kept.
        setText(text)
        // A transparent highlight stops a coloured box from appearing on a tapped link.
        highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun FragmentSignupBinding.setupCityPicker() {
        // Labels and placeholder depend on the region flag; with it off, the placeholder reuses
        // the label text.
        city.topLabel = getString(if (flagSystemManager.isRegionEnabled()) R.string.city_label_alt else R.string.city_label)
        city.placeHolder = getString(if (flagSystemManager.isRegionEnabled()) R.string.city_placeholder_alt else R.string.city_label)
        city.pickerMode = (
            GPDropDownMode.Custom {
                // The search is filtered by the chosen country id, or by "" when none is set.
                val filterCountry = registrationViewModel.country?.id ?: ""
                CitySearchDialogFragment.newInstance(
                    countryId = filterCountry,
                    onCitySelected = { selectedCity ->
                        this@SignUpFragment.binding?.city?.text = selectedCity.desc
                        registrationViewModel.setCity(selectedCity)
                    }
                ).show(childFragmentManager, "javaClass")
            }
        )
    }

    private fun setupSubtitle(textView: TextView) {
        val subtitle = textView.context.getString(R.string.login_link)
        textView.styleWithAction(
            textView.context.getString(R.string.already_have_account, subtitle),
            subtitle,
            false,
            true,
            R.style.link_action
        ) {
            // The login link does nothing while a request is running or when no callback was
            // given.
            goToLogin?.let { if (!isSelected) it() }
        }
    }

    /**
     * Clears the city in both the view model and the field.
     */
    fun resetCity() {
        registrationViewModel.setCity(null)
        binding?.city?.resetState()
    }

    /**
     * Sends the current form to the view model along with the page URL, referrer data and guid,
     * turning nulls into "". It is called with an error message from showError, with no arguments
     * after a country list is loaded, and with a finish callback after Authenticated.
     */
    fun submitSignUp(error: String? = null, callback: (() -> Unit)? = null) {
        val authType = registrationViewModel.uiModel.type
        val guid = guid ?: ""
        val webUrl = apiConfig.webUrl()
        val pageUrl = "$webUrl/users-signup.php"
        val referrerUrl = referrerUrl ?: ""
        val referrerReduced = referrerReduced ?: ""
        registrationViewModel.submitRegistration(
            formData = createRegistrationInput(),
            insertZone = authType,
            referrer = pageUrl,
            referrerUrl = referrerUrl,
            referrerReduced = referrerReduced,
            guid = guid,
            error = error,
            callback = callback
        )
    }

    companion object {
        /**
         * Sets the private fields directly on the new instance, so they are in place before the
         * view model is created or any view is built.
         */
        fun newInstance(
            trackingSection: String?,
            customDimensions: Map<String, String>?,
            referrerUrl: String?,
            referrerReduced: String?,
            originZone: Int?,
            guid: String?,
            goToLogin: (() -> Unit)?,
            loggedInUserInfo: UserInfo?,
            loggedInAuthType: AuthType
        ) = SignUpFragment().apply {
            this.trackingSection = trackingSection
            this.customDimensions = customDimensions
            this.referrerUrl = referrerUrl
            this.referrerReduced = referrerReduced
            this.originZone = originZone
            this.guid = guid
            this.goToLogin = goToLogin
            this.loggedInUserInfo = loggedInUserInfo
            this.loggedInAuthType = loggedInAuthType
        }
    }
}
