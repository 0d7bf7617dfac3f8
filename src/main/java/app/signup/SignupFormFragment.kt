/*
 * Shows a sign-up form whose email and password fields feed a shared form view model, next to
 * Facebook and Google login buttons, a legal-consent checkbox with clickable links and a
 * newsletter checkbox. newInstance supplies the button text, form view model and callbacks, and
 * they must be set before the view is created, since onViewCreated binds the views and then
 * observes both view models. The onboarding view model's viewState drives the screen: errors go to
 * handleError, AuthState content goes to handleViewModelAction, and any other state clears
 * loading. setAuthType and setLoadingState share the loading flag, which gates the social buttons
 * and the legal links.
 */
package app.signup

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
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.analytics.SignUpFormTracking
import app.flags4.FeatureFlags
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelImpl
import app.resources2.R
import app.signup.form.SignUpFormViewModel
import app.ui.binding5.ProfileFormBinding
import auth.login.model.AuthError
import auth.login.model.AuthProvider
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.toHtml
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class SignupFormFragment : Fragment() {
    /**
     * Both OAuth managers are built with the host activity inside a lazy Koin lambda, so they may
     * only be first read once the fragment is attached. loginViewModel receives both of them as
     * parameters.
     */
    private val facebookManager by inject<FacebookManager> { parametersOf(requireActivity()) }
    private val googleManager by inject<GoogleManager> { parametersOf(requireActivity()) }
    /**
     * The property is typed as the interface but created from the Impl class, and Koin's viewModel
     * delegate scopes it to this fragment.
     */
    private val loginViewModel: OnBoardingViewModel by viewModel<OnBoardingViewModelImpl> { parametersOf(facebookManager, googleManager) }
    private val analyticsUtils by inject<AnalyticsUtils>()
    private val flagSystemManager by inject<FeatureFlags>()
    /**
     * The two legal intents and the destination activity class are resolved by named qualifiers,
     * so each must be registered under exactly these names.
     */
    private val legalTermsIntent by inject<Intent>(named("legalTermsIntent"))
    private val privacyPolicyIntent by inject<Intent>(named("privacyPolicyIntent"))
    private val onboardingDestination by inject<Class<out Activity>>(named("onboardingDestinationActivity"))
    /**
     * Receives the session cookies once authentication succeeds, before the destination activity
     * starts.
     */
    private val homeViewModel by inject<CookieStore>()

    /**
     * Set only by newInstance. When null, the email, password and newsletter syncing and the
     * button-state update do nothing.
     */
    private var signupForm: SignUpFormViewModel? = null

    /**
     * Invoked when the view model returns to Idle, after the social credentials have been copied
     * into the form.
     */
    private var onActionButtonClicked: (() -> Unit)? = null

    /**
     * Invoked from the login button of the email-in-use dialog. Like the other fields set by
     * newInstance, it is not kept in the fragment's arguments, so a fragment recreated by the
     * system starts with it null.
     */
    private var showLogin: (() -> Unit)? = null

    /**
     * True while an auth request runs. It blocks the social buttons and the legal links, and only
     * setLoadingState writes it.
     */
    private var loading: Boolean = false

    /**
     * Shown on the primary button. It also reaches the legal text, which reads it back from that
     * button.
     */
    private var actionButtonText = ""

    /**
     * Non-null only between onCreateView and onDestroyView. Uses outside the bind helpers go
     * through safe calls, so late callbacks skip their view updates.
     */
    private var binding: ProfileFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is stored before its root is returned so that onViewCreated can bind it.
        return ProfileFormBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Cleared so that the fragment does not keep views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Views are bound before observing, so a LiveData value delivered at once already
            // finds the listeners and the primary button set up.
            bindViews(this)
        }

        observeViewModel()
    }

    private fun handleError(error: Throwable) {
        // Every error first clears the auth type. This ends the loading state and stops all three
        // button spinners.
        setAuthType(null)
        when (error) {
            is AuthError.InvalidMail -> {
                binding?.formEditText?.error = getString(R.string.signup_error_invalid_mail)
            }
            is AuthError.InvalidPassword -> {
                binding?.apply {
                    secondaryEditText.error = getString(R.string.signup_error_invalid_password)
                    GPToast.show(formContainer, GPToastType.Error,
                        root.context.getString(R.string.signup_error_password_length, 8, 48))
                }
            }
            is AuthError.EmailInvalid -> {
                binding?.formEditText?.error = getString(R.string.signup_error_email_invalid)
            }
            is AuthError.EmailAlreadyInUse -> {
                // context is null when the fragment is detached, and then no dialog is shown.
                context?.apply {
                    buildAlertDialog(
                        message = R.string.signup_error_email_in_use,
                        positiveButton = AlertDialogButton(titleText = R.string.dialog_login) { dialog, _ ->
                            dialog.dismiss()
                            // The dialog is dismissed before showLogin runs, and nothing happens
                            // if showLogin is null.
                            showLogin?.invoke()
                        },
                        negativeButton = AlertDialogButton(titleText = R.string.dialog_ok)
                    )?.show()
                }
            }
            is AuthError.WrappedAuthError -> Unit
            is ErrorResponse.NoInternet -> {
                context?.apply {
                    buildAlertDialog(
                        message = R.string.error_no_internet,
                        positiveButton = AlertDialogButton(titleText = R.string.dialog_ok)
                    )?.show()
                }
            }
            is AuthError.EmailNotValidated, is ErrorResponse.Unexpected -> {
                // An unverified email is reported with the same generic message as an unexpected
                // response.
                context?.apply {
                    buildAlertDialog(
                        message = R.string.error_unexpected,
                        positiveButton = AlertDialogButton(titleText = R.string.dialog_ok)
                    )?.show()
                }
            }
        }
    }

    /**
     * Maps each AuthState from viewState to a screen change. States not listed here are ignored.
     */
    private fun handleViewModelAction(action: AuthState) {
        when (action) {
            is AuthState.WaitingAuth -> {
                // Turns loading on and starts the spinner of the button for that provider.
                setAuthType(action.authType)
            }
            is AuthState.SocialAccountNotRegistered -> {
                // Only the filtered Google flow is tracked here, and filterByAuthorizedAccounts picks the
                // login or signup event.
                val authType = action.authType
                (authType as? AuthProvider.GoogleProvider.GoogleFiltered)?.apply {
                    analyticsUtils.trackInWebView(
                        if (filterByAuthorizedAccounts) {
                            "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                        } else {
                            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                        }
                    )
                }
                // The form switches to the social profile view and takes the account's email.
                // Loading is then cleared so the user can finish signing up.
                binding?.apply {
                    bindSocialSignin(this, action.userInfo, authType)
                    fillUserInfo(this, action.userInfo)
                }
                setAuthType(null)
            }
            is AuthState.Idle -> {
                // Copies the social credentials collected by loginViewModel into the form view
                // model before the host callback runs, so the callback sees them.
                signupForm?.apply {
                    authType.value = loginViewModel.authType
                    facebookToken.value = loginViewModel.facebookToken
                    socialUserId.value = loginViewModel.socialUserId
                    googleToken.value = loginViewModel.googleToken
                }
                onActionButtonClicked?.invoke()
            }
            is AuthState.Loading,
            is AuthState.Cancelled -> {
                // Both states keep the screen locked and show the primary button spinner, because
                // setLoadingState does not touch the spinners itself.
                setLoadingState(true)
                binding?.apply {
                    primaryButton.isLoading = true
                }
            }

            is AuthState.AuthenticatedState -> {
                // On success the tutorial is enabled, the cookies are stored and the destination
                // activity is started. The host activity is then finished, so going back does not
                // return to the form.
                loginViewModel.enableTutorial()
                homeViewModel.cookie = action.cookies
                val i = Intent(context, onboardingDestination)
                startActivity(i)
                activity?.finish()
            }
            else -> Unit
        }
    }

    // Turns the links of the legal text into clickable spans that open the terms or the privacy policy
    private fun setupTerms(view: TextView) {
        val context = view.context
        // The primary button's current text fills the format argument, so prepareActionButton must
        // set that text first.
        val terms = context.getString(R.string.legal_conditions_text, binding?.primaryButton?.text)
        // Jsoup parses the raw HTML only to collect each link's href and text. The displayed text
        // comes from the toHtml conversion.
        val htmlText = Jsoup.parse(terms)
        val links = htmlText.select("a[href]")
        val ss = SpannableStringBuilder(terms.toHtml().toString())

        links.forEach {
            val href = it.attr("href")
            // The anchor's first child node is taken as the link text. For example, <a
            // href="terms:">Terms</a> gives Terms.
            val lText = it.childNode(0).toString()

            // The span starts at the first occurrence of the link text in the rendered string. For
            // example, "Terms" at index 12 gives the range 12 to 17.
            val lStart = ss.toString().indexOf(lText)
            val lEnd = lStart + lText.length

            val clickableSpan = object : ClickableSpan() {

                override fun onClick(view: View) {
                    when {
                        // Only the terms: and privacy: hrefs open anything. Other links are
                        // clickable but do nothing, and taps are ignored while loading.
                        href == "terms:" -> {
                            if (!loading) startActivity(legalTermsIntent)
                        }
                        href == "privacy:" -> {
                            if (!loading) startActivity(privacyPolicyIntent)
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            ss.setSpan(clickableSpan, lStart, lEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val color = view.context.color(R.color.legal_conditions_text)
        val fcs = ForegroundColorSpan(color)
        ss.setSpan(fcs, 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        with(view) {
            text = ss
            // The transparent highlight hides the tint shown on tap. LinkMovementMethod is what
            // lets the ClickableSpans receive clicks.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Consent mirrors the legal checkbox, not the loading flag.
     */
    private fun setLoadingState(value: Boolean) {
        binding?.apply {
            // The separator is shown only while loading, and the keyboard is hidden when loading
            // starts.
            separator.visibleOrGone(value)
            context?.run {
                if (value) {
                    hideKeyboard(root)
                }
            }
        }
        // If the binding is already gone, the existing consent value is kept.
        loginViewModel.consentGiven = binding?.firstCheckBox?.checked ?: loginViewModel.consentGiven
        loading = value
    }

    private fun observeViewModel() {
        // Any change to email or password re-evaluates whether the primary button is enabled.
        signupForm?.apply {
            listOf(email, password).forEach { liveData ->
                liveData.observe(viewLifecycleOwner) {
                    updateActionButtonState()
                }
            }
            // Keeps the newsletter checkbox in step with the form value. Toggling the checkbox
            // posts to the same LiveData.
            newsletter.observe(viewLifecycleOwner) {
                binding?.apply {
                    secondCheckBox.checked = it
                }
            }
        }
        loginViewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Error<*> -> {
                    handleError(it.error)
                }
                is ViewState.MultipleErrors<*> -> {
                    // Only the first of several errors is shown.
                    it.errors.firstOrNull()?.let { error ->
                        handleError(error)
                    }
                }
                is ViewState.Content<*> -> {
                    (it.value as? AuthState)?.apply {
                        handleViewModelAction(this)
                    }
                }
                else -> {
                    // Any other view state ends loading and clears every spinner.
                    setLoadingState(false)
                    setAuthType(null)
                }
            }
        }
    }

    fun updateActionButtonState() {
        signupForm
            ?.apply {
                binding?.primaryButton?.apply {
                    componentEnabled = !email.value.isNullOrEmpty() && !password.value.isNullOrEmpty()
                }
            }
    }

    /**
     * Passes both field texts to the view model with false as the third argument, turning a null
     * text into an empty string. Only the first error is shown, through handleError, which also
     * clears loading.
     */
    fun validateInputs(binding: ProfileFormBinding): Boolean {
        val email = binding.formEditText.text ?: ""
        val phone = binding.secondaryEditText.text ?: ""
        val errors = loginViewModel.validateCredentials(email, phone, false)

        return if (errors.isEmpty()) {
            true
        } else {
            handleError(errors.first())
            false
        }
    }

    /**
     * Loads the avatar and picks the subtitle by provider, with every Google subtype getting the
     * Google text. The input fields are hidden in favour of the image layout, and a null or other
     * provider clears the subtitle.
     */
    fun bindSocialSignin(binding: ProfileFormBinding, userInfo: UserInfo, authType: AuthProvider?) {
        binding.apply {
            imageView.loadUrl(userInfo.avatar)
            when (authType) {
                AuthProvider.FacebookProvider -> {
                    subtitleText.text = getString(R.string.social_signin_facebook)
                }
                is AuthProvider.GoogleProvider -> {
                    subtitleText.text = getString(R.string.social_signin_google)
                }
                else -> {
                    subtitleText.text = null
                }
            }
            imageLayout.visible()
            fieldsLayout.gone()
        }
    }

    /**
     * The password field is emptied so no earlier input stays next to the social email.
     */
    fun fillUserInfo(binding: ProfileFormBinding, userInfo: UserInfo) {
        binding.apply {
            formEditText.text = userInfo.email
            secondaryEditText.text = ""
        }
    }

    fun prepareActionButton(binding: ProfileFormBinding) {
        binding.primaryButton.apply {
            text = actionButtonText
            setSafeOnClickListener {
                // When the consent box is visible but unchecked, a dialog asks for acceptance
                // instead of submitting. Accepting only ticks the box, so the user has to press
                // the button again.
                if (binding.firstCheckBox.isVisible && !binding.firstCheckBox.checked) {
                    context?.apply {
                        hideKeyboard(binding.root)
                        buildAlertDialog(
                            message = R.string.legal_conditions_required,
                            negativeButton = AlertDialogButton(titleText = R.string.dialog_cancel) { dialog, _ ->
                                dialog.dismiss()
                            },
                            positiveButton = AlertDialogButton(titleText = R.string.dialog_accept) { dialog, _ ->
                                binding.firstCheckBox.checked = true
                                dialog.dismiss()
                            }
                        )?.show()
                    }
                } else if (validateInputs(binding)) {
                    // Only after consent and valid inputs is the email sent to the view model for
                    // checking.
                    loginViewModel.validateEmail(binding.formEditText.text ?: "")
                } else {
                    // Invalid inputs also log a social error event for the current auth type.
                    analyticsUtils.trackInWebView(
                        SignUpFormTracking.SocialSignUpTracking.socialErrorEvent(loginViewModel.authType.value)
                    )
                }
            }
            // Sets the initial enabled state from the current form values.
            updateActionButtonState()
        }
    }

    fun bindEmailField(binding: ProfileFormBinding) {
        with(binding.formEditText) {
            // Values are posted, so observers see them on a later main-thread pass and then update
            // the button state.
            onTextChanged = {
                signupForm?.email?.postValue(it)
            }
        }
    }

    fun bindPasswordField(binding: ProfileFormBinding) {
        // The password is read from the field bound as secondaryEditText.
        with(binding.secondaryEditText) {
            onTextChanged = {
                signupForm?.password?.postValue(it)
            }
        }
    }

    fun bindLegalConditions(binding: ProfileFormBinding) {
        with(binding) {
            // The consent box is always shown and starts unchecked, so the consent check in the
            // primary button's click handler always applies.
            firstCheckBox.visibleOrGone(true)
            firstCheckBox.checked = false
            setupTerms(firstCheckBoxText)
        }
    }

    fun bindNewsletter(binding: ProfileFormBinding) {
        with(binding) {
            // The newsletter row is hidden, but its checkbox still posts changes to the form.
            secondCheckBoxLayout.visibleOrGone(false)
            secondCheckBox.onChecked = {
                signupForm?.newsletter?.postValue(it)
            }
        }
    }

    /**
     * Wires the social buttons, the form fields, the primary button and then the legal text. This
     * order matters because setupTerms reads the button text set by prepareActionButton.
     */
    fun bindViews(binding: ProfileFormBinding) {
        with(binding.secondaryButton) {
            // The secondaryButton starts Facebook login and is shown only when the flag enables it.
            visibleOrGone(flagSystemManager.isFacebookLoginEnabled)
            setSafeOnClickListener {
                activity?.apply {
                    // This check reads this fragment's own loading flag, like the tertiaryButton.
                    if (!loading) {
                        analyticsUtils.trackInWebView(
                            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+dt-facebook+native', 0, 1);"
                        )
                        // Tracking is sent before login starts, and the result comes back through
                        // viewState.
                        loginViewModel.loginWithFacebook()
                    }
                }
            }
        }
        // The tertiaryButton starts Google login.
        with(binding.tertiaryButton) {
            setSafeOnClickListener {
                activity?.apply {
                    if (!loading) {
                        analyticsUtils.trackInWebView(
                            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+dt-google+native', 0, 1);"
                        )
                        loginViewModel.loginWithGoogle()
                    }
                }
            }
        }
        bindEmailField(binding)
        bindPasswordField(binding)
        prepareActionButton(binding)
        bindLegalConditions(binding)
        bindNewsletter(binding)
        with(binding.root) {
            // Tapping outside an input hides the keyboard.
            context.hideKeyboardWhenTapOutside(this)
        }
    }

    /**
     * A non-null provider turns loading on and null turns it off. For example, GoogleFiltered
     * gives loading true and a spinner only on tertiaryButton.
     */
    fun setAuthType(authType: AuthProvider?) {
        setLoadingState(authType != null)
        binding?.apply {
            // Only the button matching the provider shows a spinner: Facebook on secondaryButton, any
            // Google type on tertiaryButton, the empty provider on primaryButton.
            secondaryButton.isLoading = authType == AuthProvider.FacebookProvider
            tertiaryButton.isLoading = authType is AuthProvider.GoogleProvider
            primaryButton.isLoading = authType == AuthProvider.EmptyProvider
        }
    }

    companion object {
        /**
         * Values are set as plain fields rather than arguments, so they exist only on this
         * instance and must be passed before the fragment is shown.
         */
        fun newInstance(
            actionButtonText: String,
            signupForm: SignUpFormViewModel,
            onActionButtonClicked: (() -> Unit)?,
            showLogin: (() -> Unit)?
        ) = SignupFormFragment().apply {
            this.actionButtonText = actionButtonText
            this.signupForm = signupForm
            this.onActionButtonClicked = onActionButtonClicked
            this.showLogin = showLogin
        }
    }
}
