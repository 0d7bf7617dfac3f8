/*
 * Runs the onboarding screen: a tutorial pager with entry buttons, plus login, password reset and
 * two registration panels that slide in over it inside one activity. User taps go through
 * runUnlessBusy, which uses the view model's busy flag as a gate. The flag is cleared again mostly
 * when a slide animation finishes or a result arrives. The view model reports progress through its
 * viewState LiveData: observeViewState sends errors to handleError and AuthState content to
 * handleViewAction, which moves between panels, tracks analytics and, once authenticated, starts
 * the destination activity and finishes. screenStack records which panels are shown, so
 * onBackPressed can pop the top one and slide it away.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import onboarding.OnboardingPagerAdapter
import app.analytics.TutorialTracking
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.autofill.AutofillManager
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import view.slide.SlideEdge
import view.slide.slideIn
import view.slide.slideOut
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.citysearch.CitySearchDialogFragment
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.screenHeight
import com.bravatec.android.lib.android.extensions.screenWidth
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toString
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.flags4.FeatureFlags
import app.ui.binding5.OnboardingBinding
import app.deeplink.DeepLinkHandler
import dialog.OnboardingScreenDialog
import app.endpoints.UrlConfig
import java.io.File
import java.util.Stack
import app.util.input.KeyboardHelper
import kotlin.math.abs
import auth.login.model.AuthError
import auth.login.model.AuthProvider
import auth.login.model.OnboardingScreen
import net.wellavik.core.core_domain_auth.usecases.registeruser.RegisterUserInput
import net.wellavik.core.core_domain_auth.usecases.validateuserregistration.ValidateUserRegistrationInput
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleType
import net.wellavik.planner.multi.onboarding.R
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country
import net.wellavik.planner.multi.onboarding.presentation.views.HomeView
import net.wellavik.planner.multi.onboarding.presentation.views.LoginView
import net.wellavik.planner.multi.onboarding.presentation.views.RegisterStep1View
import net.wellavik.planner.multi.onboarding.presentation.views.RegisterStep2View
import net.wellavik.planner.multi.onboarding.presentation.views.ResetPasswordView
import net.wellavik.planner.multi.onboarding.presentation.views.signupsteps.SignupStepsHomeView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.ratings.RatingPrompt
import app.flags3.TrackingConfig
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelImpl

/**
 * Serves as the HomeViewController whose show* methods restore accessibility focus for each panel.
 */
class OnBoardingActivity : ActivityHolder(), HomeViewController, DeepLinkHandler {

    private val callbackManager: CallbackManager by inject()
    private val facebookManager: FacebookManager by inject { parametersOf(this) }
    private val googleManager: GoogleManager by inject { parametersOf(this) }
    /**
     * The view model is created with the same Facebook and Google manager instances this activity
     * holds, so loginWithFacebook and loginWithGoogle work through them.
     */
    private val viewModel: OnBoardingViewModel by viewModel<OnBoardingViewModelImpl> {
        parametersOf(facebookManager, googleManager)
    }

    /**
     * The activity opened after a successful login or registration, and by registerUserLater; it
     * is resolved by a Koin qualifier.
     */
    private val destinationActivityClass: Class<out Activity> by inject(named("onboardingDestinationActivity"))
    private val legalTermsIntent by inject<Intent>(named("legalTermsIntent"))
    private val privacyPolicyIntent by inject<Intent>(named("privacyPolicyIntent"))

    private val analyticsUtils: AnalyticsUtils by inject()
    private val appRatingManager: RatingPrompt by inject()
    private val remoteConfig: FeatureFlags by inject()
    /**
     * Receives the session cookies of the authenticated user just before the destination activity
     * starts.
     */
    private val registrationTracker: CookieStore by inject()
    private val keyboardManager: KeyboardHelper by inject()
    /**
     * Flushed in onPause and reset in onResume.
     */
    private val sessionManager: TrackingConfig by inject { parametersOf(this) }
    private val environmentConfig: UrlConfig by inject()
    private val deepLinkActivityClass: Class<out Activity> by inject(named("deepLinkActivity"))

    /**
     * One flag backs both isNavigationEnabled and setNavigationLocked; nothing else in this
     * activity reads or writes it.
     */
    var keyboardLocked: Boolean = false

    /**
     * Panels currently slid in, with the most recent on top. pushScreen adds to it and
     * onBackPressed pops it. After each push or pop the ghost back button is shown only while the
     * stack is non-empty.
     */
    private val screenStack = Stack<OnboardingScreen>()
    /**
     * Read from remote config once, on first use. When true, the top skip button is used and
     * setSkipVisible may toggle it. When false, that button stays invisible and the home view's
     * bottom skip is shown instead.
     */
    private val skipVisible by lazy { remoteConfig.isTopSkipEnabled }
    private val appPreferences: PreferencesProvider by inject()

    lateinit var viewBinding: OnboardingBinding

    override fun getPreferencesProvider(): PreferencesProvider = appPreferences

    override fun isNavigationEnabled(): Boolean = keyboardLocked

    override fun setNavigationLocked(locked: Boolean) {
        keyboardLocked = locked
    }

    // On resume the panels are still where they were; the one on top of the stack gets the
    // accessibility focus back.
    override fun showHome(binding: OnboardingBinding) = setupHomeAccessibility(binding)

    override fun showLogin(binding: OnboardingBinding) = setupLoginAccessibility(binding)

    override fun showRegisterStep1(binding: OnboardingBinding) = setupRegisterStep1Accessibility(binding)

    override fun showRegisterStep2(binding: OnboardingBinding) = setupRegisterStep2Accessibility(binding)

    override fun showResetPassword(binding: OnboardingBinding) = setupResetPasswordAccessibility(binding)

    override fun showResetPasswordStep2(binding: OnboardingBinding) = setupResetPasswordStep2Accessibility(binding)

    /**
     * Slides this view out toward the given edge over the full screen size. shouldAnimate is
     * passed through so setup code can hide panels without animating.
     */
    private fun View.animateView(
        direction: SlideEdge,
        shouldAnimate: Boolean,
        onAnimationFinished: (() -> Unit)?
    ) {
        slideOut(screenWidth, screenHeight, direction, shouldAnimate, onAnimationFinished)
    }

    /**
     * Wires the signup-steps variant of the home view. The two role buttons take the busy gate and
     * release it at once, because the dialog they open has no slide animation to clear it. The
     * login button skips the gate but still clears busy when the login panel finishes sliding in.
     */
    private fun setupSignupSteps(view: SignupStepsHomeView) {
        view.apply {
            onGettingMarriedClicked = {
                runUnlessBusy {
                    viewModel.setBusy(false)
                    OnboardingScreenDialog.showAuthDialog(OnboardingScreenDialog.InitialScreen.COUPLE)
                }
            }
            onImGuestClicked = {
                runUnlessBusy {
                    viewModel.setBusy(false)
                    OnboardingScreenDialog.showAuthDialog(OnboardingScreenDialog.InitialScreen.GUEST)
                }
            }
            onLoginClicked = {
                viewBinding.run {
                    skip.invisible()
                    setupLoginAccessibility(this)
                    login.showLoginScreen(onAnimationFinished = { viewModel.setBusy(false) })
                }
                analyticsUtils.trackInWebView("ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-login+native', 0, 1);")
            }
        }
    }

    /**
     * Looks up the country at a list position; a null result changes nothing. Town and city are
     * cleared because they belong to the previous country. The view model keeps the position, not
     * the country id, and the country dialog later uses it as its checked row.
     */
    private fun selectCountry(position: Int) {
        viewModel.getCountryAt(position)?.let {
            viewBinding.registerStep2.apply {
                country = it.desc
                selectedCountryId = it.id
                town = ""
                selectedCity = null
            }
            viewModel.selectedCountryId = position
        }
    }

    /**
     * Builds the registration request from the fields of both step panels plus the social login
     * data held by the view model. A missing date or id becomes an empty string. The date is
     * formatted as two-digit day, two-digit month and four-digit year, separated by slashes.
     */
    fun registerUser(photoFile: File? = null) {
        viewBinding.run {
            val input = RegisterUserInput(
                name = registerStep1.name,
                email = registerStep1.email,
                password = registerStep1.password,
                date = registerStep2.dateSelected?.time?.toString("dd/MM/yyyy")
                    ?: "",
                countryId = registerStep2.selectedCountryId.orEmpty(),
                townId = registerStep2.selectedCity?.id.orEmpty(),
                regionId = registerStep2.selectedCity?.region.orEmpty(),
                role = registerStep1.selectedRoleId.orEmpty(),
                facebookId = viewModel.socialUserId,
                userAgent = WebSettings.getDefaultUserAgent(this@OnBoardingActivity).orEmpty(),
                bulletin = registerStep2.newsLetterChecked,
                customerId = this@OnBoardingActivity.customerUserId,
                facebookToken = viewModel.facebookToken,
                googleToken = viewModel.googleToken,
                type = viewModel.authType.value,
                avatar = photoFile
            )
            viewModel.registerUser(input)
        }
    }

    /**
     * Uses the same field mapping as registerUser but without tokens, customer id, type and
     * avatar. Its outcome reaches handleViewAction through the view state, not through a return
     * value.
     */
    fun validateRegistration() {
        viewBinding.run {
            val input = ValidateUserRegistrationInput(
                name = registerStep1.name,
                email = registerStep1.email,
                password = registerStep1.password,
                date = registerStep2.dateSelected?.time?.toString("dd/MM/yyyy")
                    ?: "",
                countryId = registerStep2.selectedCountryId.orEmpty(),
                townId = registerStep2.selectedCity?.id.orEmpty(),
                regionId = registerStep2.selectedCity?.region.orEmpty(),
                role = registerStep1.selectedRoleId.orEmpty(),
                facebookId = viewModel.socialUserId,
                bulletin = registerStep2.newsLetterChecked,
                userAgent = WebSettings.getDefaultUserAgent(this@OnBoardingActivity).orEmpty()
            )
            viewModel.validateRegistration(input)
        }
    }

    fun registerUserWithoutAvatar() = registerUser()

    /**
     * Gate for user actions: does nothing while the view model reports busy. With lockScreen true
     * it marks busy before running, so a second tap during a slide animation is dropped until some
     * callback calls setBusy(false). onBackPressed passes false, so it respects the gate but never
     * closes it.
     */
    fun runUnlessBusy(lockScreen: Boolean = true, action: () -> Unit) {
        if (viewModel.isBusy().not()) {
            if (lockScreen) viewModel.setBusy(true)
            action()
        }
    }

    /**
     * A null country id becomes an empty string. The picked city sets both the displayed town text
     * and the city object that registerUser reads townId and regionId from.
     */
    private fun showCityPicker(countryId: String?) {
        CitySearchDialogFragment.newInstance(
            countryId.orEmpty(),
            { city ->
                viewBinding.registerStep2.town = city.desc
                viewBinding.registerStep2.selectedCity = city
            }
        ).show(supportFragmentManager, "javaClass")
    }

    /**
     * Null clears the loading indicator on both the home and login panels; a provider shows it for
     * that provider.
     */
    private fun setAuthLoading(authType: AuthProvider?) {
        viewBinding.run {
            home.setLoading(authType)
            login.setLoading(authType)
        }
    }

    /**
     * Selects the first country whose id equals the default id from resources; the return leaves
     * the method after that match. If no id matches, no country is selected.
     */
    private fun selectDefaultCountry(countries: List<Country>) {
        getString(R.string.decimal_default_country_id).run {
            countries.forEachIndexed { index, country ->
                if (country.id == this) {
                    selectCountry(index)
                    return
                }
            }
        }
    }

    /**
     * Clears the typed email and slides the reset panel down, releasing the busy gate when the
     * animation ends.
     */
    private fun showResetPasswordBackAction() {
        viewBinding.resetPassword.apply {
            clearEmail()
            animateViewWithDefaults(SlideEdge.BOTTOM, onAnimationFinished = { viewModel.setBusy(false) })
        }
    }

    /**
     * Applies the language and country from resource strings to the base context before passing it
     * to super, so the activity is built with that locale.
     */
    override fun attachBaseContext(base: Context) {
        val language = base.getString(R.string.locale_language)
        val country = base.getString(R.string.locale_country)
        base.setLocale(language, country)
        super.attachBaseContext(base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = OnboardingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // With deferred deep links enabled, the first callback tracks the link and opens the
        // deep-link activity, and the second falls back to initScreen. Observers and panel
        // listeners are therefore set up only on the fallback path.
        if (remoteConfig.isDeferredDeepLinkEnabled) {
            handleDeferredDeepLink(
                { url, data ->
                    analyticsUtils.track("onboarding_valid_ddl", mapOf("url" to url))
                    startDeepLinkActivity(deepLinkActivityClass, data, true)
                },
                {
                    initScreen()
                }
            )
        } else {
            initScreen()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also passed to the injected callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        // The pause hook runs before the session is flushed, and both run before super.
        this.onPauseHook()
        sessionManager.flush()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super; the session is reset after the hook.
        this.onResumeHook(viewBinding, screenStack)
        sessionManager.reset()
    }

    /**
     * Respects the busy gate without setting it. Pops the top panel, slides it down and resets
     * what that panel needs. An empty stack falls through to the default back behaviour, which
     * closes the activity.
     */
    override fun onBackPressed() = runUnlessBusy(lockScreen = false) {
        viewBinding.run {
            when (screenStack.takeIf { it.empty().not() }?.pop()) {
                // Going from login back to home: the login spinner is hidden and the top skip
                // comes back if it is enabled.
                OnboardingScreen.LOGIN_VIEW -> {
                    login.hideLoading()
                    setSkipVisible(true)
                    login.animateViewWithDefaults()
                    setupHomeAccessibility(this)
                }

                // Leaving step 1 discards social login data, the chosen role and the typed fields,
                // and scrolls the form to the top, so a later visit starts fresh.
                OnboardingScreen.REGISTER_VIEW_STEP_1 -> {
                    analyticsUtils.trackInWebView("ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step1+i-close+native', 0, 1);")
                    viewModel.resetSocialState()
                    viewModel.selectedRoleId = null
                    setSkipVisible(true)
                    registerStep1.apply {
                        clearFields()
                        scrollToTop()
                    }.animateViewWithDefaults()
                    setupHomeAccessibility(this)
                }

                // Step 2 clears its fields and slides away, leaving step 1 in place underneath;
                // the gate is released when the animation ends.
                OnboardingScreen.REGISTER_VIEW_STEP_2 -> {
                    resetRegisterStep2()
                    setupRegisterStep1Accessibility(this)
                }

                OnboardingScreen.RESET_PASSWORD_VIEW_STEP_1 -> {
                    showResetPasswordBackAction()
                    setupLoginAccessibility(this)
                }

                // After a successful reset the stack holds STEP_2 in place of STEP_1, so one back
                // press closes the reset panel and returns to login.
                OnboardingScreen.RESET_PASSWORD_VIEW_STEP_2 -> {
                    resetPassword.animateViewWithDefaults()
                    setupLoginAccessibility(this)
                }

                else -> super.onBackPressed()
            }
            ghostBack.visibleOrGone(screenStack.isNotEmpty())
        }
    }

    /**
     * Needs the binding to exist. It observes state, wires the panels, tracks the tutorial page
     * view and may prompt for a rating. It then marks onboarding as showing and dismisses every
     * DialogFragment already attached to the fragment manager.
     */
    private fun initScreen() {
        observeViewState()
        setupHomeScreen(viewBinding)
        trackTutorial()
        if (remoteConfig.isAppRatingEnabled) {
            appRatingManager.maybeShow(null)
        }
        viewModel.setShowingOnboarding(true)
        supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .forEach { it.dismiss() }
    }

    /**
     * Builds a page-view payload against the environment's web URL and sends its javascript
     * through the web-view tracker.
     */
    private fun trackTutorial() = analyticsUtils.run {
        val contentGroup = "${environmentConfig.webUrl()}/app-tracking.php"
        val trackingDimensions = TutorialTracking.getDimensions()
        val trackingContentGroup = TutorialTracking.getContentGroup()
        trackInWebView(
            NativeDataTracking(
                "Onboarding",
                contentGroup,
                "app-onboarding.php",
                "/mobile_app/tutorial",
                trackingContentGroup,
                trackingDimensions
            ).javascript
        )
    }

    /**
     * Observes with the activity as lifecycle owner. The loading overlay shows for a generic
     * Loading state and for the AuthState values WaitingAuth, Loading and Cancelled; any other
     * state hides it.
     */
    private fun observeViewState() = viewModel.viewState.observe(
        this,
        Observer { state ->
            val authState = (state as? ViewState.Content<*>)?.value

            viewBinding.loading.visibleOrGone(
                state is ViewState.Loading ||
                    authState is AuthState.WaitingAuth ||
                    authState is AuthState.Loading ||
                    authState is AuthState.Cancelled
            )

            when (state) {
                is ViewState.Error<*> -> handleError(state.error)

                is ViewState.MultipleErrors<*> -> {
                    // Only Throwable entries are handled and other entries are skipped. The login
                    // panel's validation errors are shown afterwards in every case.
                    state.errors.forEach { error -> (error as? Throwable)?.let { handleError(it) } }
                    viewBinding.login.showValidationErrors()
                }

                is ViewState.Content<*> -> {
                    val status = state.value
                    // Content that is not an AuthState only updates the overlay above.
                    if (status is AuthState) handleViewAction(status)
                }

                else -> {
                    // Any remaining state releases the busy gate and clears the loading indicators
                    // on both panels.
                    viewModel.setBusy(false)
                    setAuthLoading(null)
                }
            }
        }
    )

    /**
     * Every error first releases the busy gate and clears all loading indicators, so the user can
     * retry. Field errors go to the login panel's inputs, and the other handled errors open a
     * dialog with an OK button. Error types not listed below get only that reset.
     */
    private fun handleError(error: Throwable) {
        viewModel.setBusy(false)
        setAuthLoading(null)
        viewBinding.run {
            registerStep1.hideLoading()
            registerStep2.hideLoading()
        }

        when (error) {
            is AuthError.InvalidMail -> {
                viewBinding.login.emailError = getString(R.string.onboarding_login_email_error)
            }

            is AuthError.InvalidPassword -> {
                viewBinding.login.passwordError = getString(R.string.onboarding_login_password_error)
            }

            is AuthError.NotAuthenticated -> {
                buildAlertDialog(
                    message = R.string.not_authenticated_error,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }

            is AuthError.TooManyLoginAttempts -> {
                buildAlertDialog(
                    message = R.string.too_many_login_attempts_error,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }

            is AuthError.EmailNotValidated -> {
                buildAlertDialog(
                    message = R.string.registration_not_completed_error,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }

            is AuthError.EmailInvalid -> {
                // Registration email errors are also shown on the login panel's email field.
                viewBinding.login.emailError = getString(R.string.onboarding_registerStep1_email_error)
            }

            is AuthError.EmailAlreadyInUse -> {
                // The positive button leaves the current panel and opens login through
                // returnToLogin; the negative one just closes the dialog.
                buildAlertDialog(
                    message = R.string.registration_user_error,
                    negativeButton = AlertDialogButton(R.string.ok),
                    positiveButton = AlertDialogButton(
                        R.string.login,
                        DialogInterface.OnClickListener { _, _ -> returnToLogin() }
                    )
                ).show()
            }

            is AuthError.RegistrationNotValidated -> {
                buildAlertDialog(
                    message = R.string.registration_not_completed_error,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }

            is AuthError.WrappedAuthError -> {
                // Only the filtered variant is tracked, with the event chosen by whether the
                // filter was limited to authorized accounts. No message is shown.
                if (error is AuthError.WrappedAuthError.FilteredAuthError) {
                    val eventName = if (error.filterByAuthorizedAccounts) {
                        "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+i-close-onetap+native', 0, 1);"
                    } else {
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+i-close-onetap+native', 0, 1);"
                    }
                    analyticsUtils.trackInWebView(eventName)
                }
            }

            is AuthError.UserNotRegistered -> {
                buildAlertDialog(
                    message = R.string.registration_not_completed_error,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }

            is ErrorResponse.NoInternet -> {
                buildAlertDialog(
                    message = R.string.connectionNotFound,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }

            is ErrorResponse.Unexpected -> {
                buildAlertDialog(
                    message = R.string.registration_not_completed_error,
                    positiveButton = AlertDialogButton(R.string.ok)
                ).show()
            }
        }
    }

    /**
     * With replaceCurrent, the top entry is removed first. For example, [LOGIN_VIEW,
     * RESET_PASSWORD_VIEW_STEP_1] becomes [LOGIN_VIEW, RESET_PASSWORD_VIEW_STEP_2].
     */
    private fun pushScreen(currentView: OnboardingScreen, replaceCurrent: Boolean = false) {
        if (replaceCurrent) screenStack.pop()
        this.screenStack.push(currentView)
        viewBinding.ghostBack.visibleOrGone(screenStack.isNotEmpty())
    }

    /**
     * Moves content below the status bar. Logo and skip get the layout padding plus the top inset,
     * so 24 px of padding and a 63 px inset give 87 px. registerStep2 always gets the bare top
     * inset; login, reset and step 1 get it only when the logo is gone. The insets are then
     * returned consumed.
     */
    private fun applyWindowInsets(
        binding: OnboardingBinding,
        v: View,
        insets: WindowInsets
    ): WindowInsets {
        val notchSize = resources.getDimensionPixelOffset(R.dimen.onBoardingLayoutPaddingTop) +
            insets.systemWindowInsetTop

        (binding.logo.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = notchSize
        (binding.skip.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = notchSize

        val views = mutableListOf<View>(binding.registerStep2)
        if (viewBinding.logo.isGone) {
            views += listOf(binding.login, binding.resetPassword, binding.registerStep1)
        }

        views.forEach {
            (it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = insets.systemWindowInsetTop
        }

        return insets.consumeSystemWindowInsets()
    }

    /**
     * A translationX of -width*position cancels the pager's scroll offset, so pages stay in place
     * and cross-fade. At position 0.5, alpha is 0.5: the page is half transparent and its ghost
     * image is shifted half a width right. At -0.5 the page stays opaque while its ghost image
     * fades to 0.5. At 1 or beyond, alpha is 0.
     */
    private fun applyPageTransform(page: View, position: Float) {
        page.translationX = -page.width * position
        val alpha = if (position <= -1f || position >= 1f) {
            0f
        } else if (position == 0f) {
            1f
        } else {
            1f - abs(position)
        }
        // Pages to the right fade in; the current and left pages stay opaque
        page.alpha = alpha.takeIf { position > 0f } ?: 1f
        // The ghost image moves opposite to the page by width*position, so it drifts against the
        // swipe while fading.
        page.findViewById<View>(R.id.ghostImage).apply {
            translationX = page.width * position
            this.alpha = alpha
        }
    }

    /**
     * Each panel's listeners are attached in post, so they run once the view is attached. One
     * remote flag chooses between the home view and the signup-steps view, and only the chosen one
     * is visible.
     */
    private fun setupHomeScreen(binding: OnboardingBinding) {
        binding.pager.apply {
            adapter = OnboardingPagerAdapter()
            setPageTransformer(false) { page, position -> applyPageTransform(page, position) }
        }

        // The on-screen back arrow behaves like the system back button and also closes the
        // keyboard.
        binding.ghostBack.setSafeOnClickListener {
            onBackPressed()
            this@OnBoardingActivity.hideKeyboard(binding.root)
        }

        binding.root.setOnApplyWindowInsetsListener { view, insets ->
            applyWindowInsets(binding, view, insets)
        }

        binding.skip.apply {
            visibleOrInvisible(skipVisible)
            setSafeOnClickListener { registerUserLater() }
        }

        val isSignupStepsEnabled = remoteConfig.isSignupStepsEnabled

        binding.home.apply {
            visibleOrGone(isSignupStepsEnabled.not())
            post {
                bindHomeView(this)
            }
        }

        binding.signupSteps.apply {
            visibleOrGone(isSignupStepsEnabled)
            post {
                setupSignupSteps(this)
            }
        }

        binding.login.post {
            bindLoginViewListeners(binding.login)
        }

        binding.resetPassword.post {
            setupResetPassword(binding.resetPassword)
        }

        binding.registerStep1.post {
            setupRegisterStep1(binding.registerStep1)
        }

        binding.registerStep2.post {
            setupRegisterStep2(binding.registerStep2)
        }

        hideKeyboardWhenTapOutside(viewBinding.root)
    }

    /**
     * Social buttons start a login under the busy gate, which is released later through
     * handleViewAction or handleError. The email and login buttons hide the top skip and release
     * the gate once their panel has slid in. The bottom skip shows only when the top skip is
     * disabled.
     */
    fun bindHomeView(homeView: HomeView) {
        setupHomeAccessibility(viewBinding)

        homeView.apply {
            onFacebookClick = { runUnlessBusy { viewModel.loginWithFacebook() } }
            onGoogleClick = { runUnlessBusy { viewModel.loginWithGoogle() } }
            onEmailClick = {
                runUnlessBusy {
                    setSkipVisible(false)
                    viewBinding.registerStep1.showRegisterStep1(onAnimationFinished = { viewModel.setBusy(false) })
                }
            }
            onLoginClick = {
                runUnlessBusy {
                    setSkipVisible(false)
                    viewBinding.login.showLoginScreen(onAnimationFinished = { viewModel.setBusy(false) })
                }
            }

            showBottomSkip = skipVisible.not()
            onSkipClick = { registerUserLater() }
            facebookLoginEnabled = remoteConfig.isFacebookLoginEnabled
        }
    }

    fun bindLoginViewListeners(view: LoginView) {
        // Puts the panel in its slid-out state without animation; showLoginScreen brings it in
        // later.
        view.animateViewWithDefaults(shouldAnimate = false)
        view.apply {
            onFacebookClick = { runUnlessBusy { viewModel.loginWithFacebook() } }
            onGoogleClick = { runUnlessBusy { viewModel.loginWithGoogle() } }
            onSubmitClick = {
                runUnlessBusy {
                    hideKeyboardFor(this@OnBoardingActivity.viewBinding)
                    viewModel.loginWithEmail(view.email, view.password)
                }
            }
            onResetPasswordClick = {
                runUnlessBusy {
                    this@OnBoardingActivity.viewBinding.resetPassword.showResetPasswordScreen(onAnimationFinished = { viewModel.setBusy(false) })
                }
            }
            // Back first closes the current panel. Because onBackPressed never sets busy, the gate
            // is still open and step 1 slides in right after.
            onRegisterClick = {
                onBackPressed()
                runUnlessBusy {
                    setSkipVisible(false)
                    this@OnBoardingActivity.viewBinding.registerStep1.showRegisterStep1(onAnimationFinished = { viewModel.setBusy(false) })
                }
            }
            onCancelClick = { onBackPressed() }
            facebookLoginEnabled = remoteConfig.isFacebookLoginEnabled
        }
    }

    /**
     * The hint pair uses two different strings only when role selection is enabled; otherwise both
     * halves are the same string. With role selection on, the dialog preselects the bride role if
     * the list contains it. Picking a role stores its id on the view and its list position on the
     * view model.
     */
    fun setupRegisterStep1(view: RegisterStep1View) {

        view.animateViewWithDefaults(shouldAnimate = false)
        view.roleHint = getString(if (remoteConfig.isRoleSelectionEnabled) R.string.onboarding_roles_info_selected else R.string.onboarding_registerStep1_role) to getString(if (remoteConfig.isRoleSelectionEnabled) R.string.onboarding_roles_info_not_selected else R.string.onboarding_registerStep1_role)
        val brideRoleId = if (remoteConfig.isRoleSelectionEnabled) viewModel.getRolesList().find { it.id == UserRoleType.BRIDE.value }?.id else null
        val roles = viewModel.getRolesList().map { DropDownItem(it.id, it.description) }

        view.roleDropDown =
            GPDropDownMode.Dialog(
                brideRoleId,
                roles,
                { item ->
                    view.selectedRoleId = item.id
                    viewModel.selectedRoleId = roles.indexOfFirst { it.id == item.id }
                }
            )

        view.apply {
            // Next validates the form; the result comes back through the view state.
            onNextClicked = {
                runUnlessBusy {
                    hideKeyboardFor(this@OnBoardingActivity.viewBinding)
                    validateRegistration()
                }
            }
            onCancelClicked = { onBackPressed() }
            onLoginClicked = {
                returnToLogin()
                setupLoginAccessibility(this@OnBoardingActivity.viewBinding)
            }
        }
    }

    fun setupRegisterStep2(view: RegisterStep2View) {
        view.animateViewWithDefaults(shouldAnimate = false)

        view.locationHint =
            getString(if (remoteConfig.isLocationHintEnabled) R.string.info_access_location_selected else R.string.info_access_location) to
                getString(if (remoteConfig.isLocationHintEnabled) R.string.info_access_location_not_selected else R.string.info_access_location)

        // The legal checkbox is shown and the newsletter option is hidden; whether the date is
        // required comes from remote config.
        view.apply {
            setDateOptional(remoteConfig.isWeddingDateOptional)
            checkLegalVisible = true
            newsLetterVisible = false

            onLegalTermsClicked = {
                this@OnBoardingActivity.startActivity(legalTermsIntent)
                analyticsUtils.trackInWebView("ga_trackPageviewAll('app-onboardingCondiciones.php', '', '/mobile_app/common/legal');")
            }
            onPrivacyPolicyClicked = {
                this@OnBoardingActivity.startActivity(privacyPolicyIntent)
                analyticsUtils.trackInWebView("ga_trackPageviewAll('app-onboardingPolitica.php', '', '/mobile_app/common/privacy');")
            }

            // Requests the country list under the busy gate; the list arrives as
            // CountriesReceived, where the picker dialog opens.
            onCountryClicked = { runUnlessBusy { viewModel.getCountriesList(false) } }
            // The gate is released straight away because the city picker is a dialog, not a
            // sliding panel.
            onTownClicked = {
                runUnlessBusy {
                    viewModel.setBusy(false)
                    showCityPicker(this@OnBoardingActivity.viewBinding.registerStep2.selectedCountryId)
                }
            }
            onRegisterClicked = {
                runUnlessBusy {
                    hideKeyboardFor(this@OnBoardingActivity.viewBinding)
                    registerUserWithoutAvatar()
                }
            }
            onBackClicked = {
                onBackPressed()
                analyticsUtils.trackInWebView(
                    "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step2+i-goback+native', 0, 1);"
                )
            }
        }
    }

    /**
     * Has no effect when the top skip is disabled, so the button then stays as setupHomeScreen
     * left it.
     */
    fun setSkipVisible(visible: Boolean) {
        if (skipVisible) viewBinding.skip.visibleOrInvisible(visible)
    }

    /**
     * Starts slid out at the bottom edge without animation. Cancel and back both act like the
     * system back button.
     */
    fun setupResetPassword(view: ResetPasswordView) {
        view.animateViewWithDefaults(SlideEdge.BOTTOM, false)
        view.apply {
            onResetPasswordClicked = { email -> runUnlessBusy { viewModel.recoverPassword(email) } }
            onCancelClicked = { onBackPressed() }
            onBackClicked = { onBackPressed() }
        }
    }

    /**
     * Defaults are the bottom edge, animated, and no callback.
     */
    private fun View.animateViewWithDefaults(
        direction: SlideEdge = SlideEdge.BOTTOM,
        shouldAnimate: Boolean = true,
        onAnimationFinished: (() -> Unit)? = null
    ) {
        animateView(direction, shouldAnimate, onAnimationFinished)
    }

    /**
     * Clears the loading indicators first, so after this call only WaitingAuth leaves one on. Each
     * branch moves panels or finishes the activity; states without a branch do nothing.
     */
    fun handleViewAction(action: AuthState) {
        setAuthLoading(null)
        when (action) {
            is AuthState.WaitingAuth -> setAuthLoading(action.authType)
            is AuthState.SocialAccountNotRegistered -> {
                (action.authType as? AuthProvider.GoogleProvider.GoogleFiltered)?.let {
                    val eventName = if (it.filterByAuthorizedAccounts) {
                        "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                    } else {
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                    }
                    analyticsUtils.trackInWebView(eventName)
                }
                // Prefills step 1 with the social profile's name and email. If login is on top it
                // is closed first, so step 1 is pushed above home rather than above login.
                viewBinding.registerStep1.apply {
                    name = action.userInfo.name.orEmpty()
                    email = action.userInfo.email.orEmpty()
                    if (screenStack.takeIf { it.empty().not() }?.peek() == OnboardingScreen.LOGIN_VIEW) {
                        onBackPressed()
                    }
                    setSkipVisible(false)
                    showRegisterStep1(onAnimationFinished = { viewModel.setBusy(false) })
                }
            }
            is AuthState.PasswordRecovered -> {
                viewBinding.login.email = action.email
                // Once the success animation ends, focus moves to the success state and STEP_1 is
                // replaced by STEP_2 on the stack before the gate reopens.
                viewBinding.resetPassword.animateToSuccess {
                    setupResetPasswordStep2Accessibility(viewBinding)
                    pushScreen(OnboardingScreen.RESET_PASSWORD_VIEW_STEP_2, true)
                    viewModel.setBusy(false)
                }
                analyticsUtils.trackInWebView("ga_trackEventAll('LoginTracking', 'a-submit', 'd-mobile_app+s-onboarding+dt-forgotpass+native', 0, 1);")
            }
            is AuthState.LoggedOut -> {
                // AutofillManager exists from API 26; commit ends the current autofill session.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val autofillManager = getSystemService(AutofillManager::class.java)
                    autofillManager.commit()
                }
                viewBinding.run {
                    // In this branch the credentials typed on step 1 are saved through the view
                    // model. Step 2 then slides in and releases the gate when it is done.
                    viewModel.savePassword(registerStep1.email, registerStep1.password)
                    registerStep1.hideLoading()
                    registerStep2.showRegisterStep2(onAnimationFinished = {
                        viewModel.setBusy(false)
                        setupRegisterStep2Accessibility(this)
                    })
                }
                analyticsUtils.trackInWebView("ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step1+i-next+native', 0, 1);")
                analyticsUtils.trackInWebView(
                    if (remoteConfig.isSignupStep1V1Enabled) {
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step1-v1+i-next+native', 0, 1);"
                    } else {
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step1-cv+i-next+native', 0, 1);"
                    }
                )
            }
            is AuthState.CountriesReceived -> {
                // A list that was not served from memory also selects the default country. Unless
                // the list was requested at start, the picker opens with the remembered position
                // checked, or with no row checked (-1) when none is stored.
                if (action.fromMemory.not()) selectDefaultCountry(action.countries)
                if (action.calledAtStart.not()) {
                    showSingleChoiceDialog(
                        items = action.countries.map { it.desc }.toTypedArray(),
                        selectedItem = viewModel.selectedCountryId ?: -1,
                        onItemSelected = { index -> selectCountry(index) }
                    )
                }
            }
            is AuthState.Idle -> registerUserWithoutAvatar()
            is AuthState.AuthenticatedState -> {
                // Releases every loading state and enables the tutorial, then sends the tracking
                // events for the success type and provider.
                val success: AuthState.AuthenticatedState = action
                viewModel.setBusy(false)
                setAuthLoading(null)
                viewBinding.registerStep2.hideLoading()
                viewModel.enableTutorial()
                analyticsUtils.trackInWebView(
                    when (success) {
                        is AuthState.LoggedIn -> "ga_trackEventAll('LoginTracking', 'a-submit', 'd-mobile_app+s-onboarding+dt-login+native', 0, 1);"
                        is AuthState.Registered -> "ga_trackEventAll('SignUpTracking', 'a-submit', 'd-mobile_app+s-onboarding+o-step2+i-signup+native', 0, 1);"
                    }
                )
                // The provider-specific event is sent only for registrations; a login yields null
                // and nothing is sent.
                when ((success as? AuthState.Registered)?.authType) {
                    is AuthProvider.FacebookProvider -> "ga_trackEventAll('SignUpTracking', 'a-run', 'd-mobile_app_native+s-onboarding_fb', 0, 1);"
                    is AuthProvider.GoogleProvider -> "ga_trackEventAll('SignUpTracking', 'a-run', 'd-mobile_app_native+s-onboarding_google', 0, 1);"
                    is AuthProvider.EmptyProvider -> "ga_trackEventAll('SignUpTracking', 'a-run', 'd-mobile_app_native+s-onboarding', 0, 1);"
                    else -> null
                }?.let { analyticsUtils.trackInWebView(it) }
                ((success as? AuthState.LoggedIn)?.authType as? AuthProvider.GoogleProvider.GoogleFiltered)?.let {
                    val eventName = if (it.filterByAuthorizedAccounts) {
                        "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                    } else {
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                    }
                    analyticsUtils.trackInWebView(eventName)
                }
                val eventName = when (success) {
                    is AuthState.LoggedIn -> when (success.authType) {
                        is AuthProvider.FacebookProvider -> "login facebook"
                        is AuthProvider.GoogleProvider -> "login google"
                        is AuthProvider.EmptyProvider -> "login form"
                    }
                    is AuthState.Registered -> {
                        analyticsUtils.track("registro")
                        analyticsUtils.track("onboarding_register_success")
                        when (success.authType) {
                            is AuthProvider.FacebookProvider -> "registro facebook"
                            is AuthProvider.GoogleProvider -> "registro google"
                            is AuthProvider.EmptyProvider -> "registro form"
                        }
                    }
                }
                analyticsUtils.track(eventName)
                // Cookies are stored before the destination starts. A registration also passes a
                // success flag and the name typed on step 1. This activity then finishes.
                registrationTracker.cookie = success.cookies
                val intent = Intent(this, destinationActivityClass)
                if (success is AuthState.Registered) {
                    intent.putExtra("ONBOARDING_EVENT_REGISTER_SUCCESS", true)
                    intent.putExtra("ONBOARDING_EVENT_REGISTER_USER_NAME", viewBinding.registerStep1.name)
                }
                startActivity(intent)
                finish()
            }
            is AuthState.Loading -> viewBinding.registerStep1.showLoading()
            is AuthState.Cancelled -> viewBinding.registerStep2.showLoading()
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Pushes step 1, shows it and, with role selection enabled, preselects the bride role. For
     * roles [A, BRIDE, C] the index is 1, so the view gets BRIDE's id and the view model gets 1.
     * Without a bride role, indexOfFirst returns -1, takeIf yields null, and the view model's role
     * becomes null while the view keeps its id.
     */
    fun RegisterStep1View.showRegisterStep1(
        onAnimationStarted: (() -> Unit)? = null,
        onAnimationFinished: (() -> Unit)? = null,
        startDelay: Long? = null
    ) {
        pushScreen(OnboardingScreen.REGISTER_VIEW_STEP_1)
        visible()
        viewModel.setRegisterStep1(true)
        val roles = viewModel.getRolesList()
        if (remoteConfig.isRoleSelectionEnabled) {
            viewModel.selectedRoleId =
                roles.indexOfFirst { it.id == UserRoleType.BRIDE.value }.takeIf { it != -1 }?.also { index ->
                    selectedRoleId = roles[index].id
                    viewModel.selectedRoleId = index
                }
        }
        // Only the email path, EmptyProvider, marks onboarding as no longer showing here.
        if (viewModel.authType is AuthProvider.EmptyProvider) viewModel.setShowingOnboarding(false)
        slideIn(screenWidth, screenHeight, onAnimationStarted, onAnimationFinished, startDelay)
        analyticsUtils.trackInWebView("ga_trackPageviewAll('app-onboardingSignupFull.php', '', '/mobile_app/groups/user_singup');")
    }

    /**
     * Clears step 2 and slides it down, releasing the gate when the animation ends.
     */
    fun resetRegisterStep2() {
        viewBinding.registerStep2.reset()
        viewBinding.registerStep2.animateViewWithDefaults(onAnimationFinished = { viewModel.setBusy(false) })
    }

    /**
     * From step 1, for example, the stack [REGISTER_VIEW_STEP_1] is popped and step 1 slides away,
     * then login is pushed, leaving [LOGIN_VIEW]. The second step runs because onBackPressed
     * leaves the busy gate open.
     */
    fun returnToLogin() {
        onBackPressed()
        runUnlessBusy {
            setSkipVisible(false)
            viewBinding.login.showLoginScreen(onAnimationFinished = { viewModel.setBusy(false) })
        }
    }

    /**
     * Pushes step 2 on top of step 1, which is not hidden here.
     */
    fun RegisterStep2View.showRegisterStep2(
        onAnimationStarted: (() -> Unit)? = null,
        onAnimationFinished: (() -> Unit)? = null,
        startDelay: Long? = null
    ) {
        pushScreen(OnboardingScreen.REGISTER_VIEW_STEP_2)
        visible()
        slideIn(screenWidth, screenHeight, onAnimationStarted, onAnimationFinished, startDelay)
    }

    /**
     * Leaves onboarding without an account: it tracks the skip, enables the tutorial, opens the
     * destination activity without register extras and finishes.
     */
    fun registerUserLater() = runUnlessBusy {
        analyticsUtils.run {
            track("onboarding register later")
            trackInWebView("ga_trackEventAll('SignUpTracking', 'a-hide', 'd-mobile_app+s-onboarding+i-hide+native', 0, 1);")
        }
        viewModel.enableTutorial()
        startActivity(Intent(this, destinationActivityClass))
        finish()
    }

    /**
     * Resets the reset panel to its first state and prefills it with the email typed on the login
     * panel before it slides in.
     */
    fun ResetPasswordView.showResetPasswordScreen(
        onAnimationStarted: (() -> Unit)? = null,
        onAnimationFinished: (() -> Unit)? = null,
        startDelay: Long? = null
    ) {
        setupResetPasswordAccessibility(this@OnBoardingActivity.viewBinding)
        pushScreen(OnboardingScreen.RESET_PASSWORD_VIEW_STEP_1)
        visible()
        this@OnBoardingActivity.viewBinding.resetPassword.run {
            resetToInitialState()
            email = this@OnBoardingActivity.viewBinding.login.email
            slideIn(screenWidth, screenHeight, onAnimationStarted, onAnimationFinished, startDelay)
        }
        analyticsUtils.trackInWebView("ga_trackPageviewAll('app-onboardingRecuperaPassword.php', '', '/mobile_app/groups/user_remember');")
    }

    /**
     * Marks onboarding as not showing every time login opens.
     */
    fun LoginView.showLoginScreen(
        onAnimationStarted: (() -> Unit)? = null,
        onAnimationFinished: (() -> Unit)? = null,
        startDelay: Long? = null
    ) {
        pushScreen(OnboardingScreen.LOGIN_VIEW)
        visible()
        viewModel.setShowingOnboarding(false)
        this@OnBoardingActivity.viewBinding.login.slideIn(screenWidth, screenHeight, onAnimationStarted, onAnimationFinished, startDelay)
        analyticsUtils.trackInWebView("ga_trackPageviewAll('app-onboardingSimpleLogin.php', '', '/mobile_app/groups/user_access');")
    }

    /**
     * Opens the onboarding dialog at the given first screen. The first callback hides the
     * keyboard. The second hides the top skip and slides the login panel in, releasing the gate
     * when done. The tag is the simple name of the dialog's companion class.
     */
    fun OnboardingScreenDialog.Companion.showAuthDialog(initialScreen: OnboardingScreenDialog.InitialScreen) {
        newInstance(
            initialScreen,
            { hideKeyboardFor(viewBinding) },
            {
                viewBinding.run {
                    skip.invisible()
                    login.showLoginScreen(onAnimationFinished = { viewModel.setBusy(false) })
                }
            }
        ).show(supportFragmentManager, OnboardingScreenDialog.Companion::class.java.simpleName)
    }

    /** Keyboard hide*/

    fun hideKeyboardFor(binding: OnboardingBinding) {
        // Hides the keyboard only when the helper reports it open for this root.
        val root = binding.root
        if (keyboardManager.isKeyboardOpen(root)) binding.root.context?.hideKeyboard(root)
    }

    /**
     * A selectedItem of -1 checks no row. Picking a row reports its index and closes the dialog at
     * once, with no confirm button.
     */
    private fun showSingleChoiceDialog(
        items: Array<String>,
        selectedItem: Int,
        onItemSelected: (position: Int) -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
        setTitle(null)
        builder.setSingleChoiceItems(items, selectedItem) { dialog, which ->
            onItemSelected(which)
            dialog.dismiss()
        }
        builder.create().show()
    }

}
