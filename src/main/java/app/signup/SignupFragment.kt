/*
 * Runs the sign-up form screen: it collects name, email, password, birthday, country and city into
 * a shared form view model, and offers Facebook and Google sign-in. On view creation it wires the
 * inputs, then observes both the form fields and the onboarding view model's view state, and asks
 * for the country list. View-state changes are routed to showError or handleAction, which drive
 * the spinners, the error dialogs, prefilling from a social profile, handing off to the next step
 * or opening the destination activity. The loading flag and the nullable binding are shared across
 * methods and gate clicks and UI updates.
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
import androidx.lifecycle.MutableLiveData
import app.analytics.SignUpFormTracking
import app.flags4.FeatureFlags
import app.citysearch.CitySearchDialogFragment
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelImpl
import app.ui.R
import app.ui.binding5.DropDownFormBinding
import auth.login.model.AuthError
import auth.login.model.AuthProvider
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.toHtml
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import java.util.Calendar
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.signup.form.SignUpFormViewModel

class SignupFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through safe
     * calls, so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: DropDownFormBinding? = null
    /**
     * The form and both callbacks are set only by createFragment; each use reads them through safe
     * calls, so steps that need them are skipped when they are unset.
     */
    private var signupForm: SignUpFormViewModel? = null
    private var onActionButtonClicked: (() -> Unit)? = null
    private var showLogin: (() -> Unit)? = null

    companion object Factory {
        fun createFragment(
            signupForm: SignUpFormViewModel,
            onActionButtonClicked: (() -> Unit)?,
            showLogin: (() -> Unit)?
        ) = SignupFragment().apply {
            this.signupForm = signupForm
            this.onActionButtonClicked = onActionButtonClicked
            this.showLogin = showLogin
        }
    }

    /**
     * True while a request is in flight; the legal links and both social buttons ignore taps while
     * it is set.
     */
    private var loading = false

    /**
     * Resolved lazily with the host activity, so the first access must happen while the fragment
     * is attached or requireActivity throws.
     */
    private val facebookManager: FacebookManager by inject {
        parametersOf(requireActivity())
    }

    private val googleManager: GoogleManager by inject {
        parametersOf(requireActivity())
    }

    /**
     * Built on first access with both sign-in managers, which are resolved at that moment too.
     */
    private val signupViewModel: OnBoardingViewModel by viewModel<OnBoardingViewModelImpl> {
        parametersOf(facebookManager, googleManager)
    }

    private val analyticsUtils: AnalyticsUtils by inject()

    private val flagSystemManager: FeatureFlags by inject()

    private val legalTermsIntent: Intent by inject(named("legalTermsIntent"))
    private val privacyPolicyIntent: Intent by inject(named("privacyPolicyIntent"))
    private val onboardingDestinationClass: Class<out Activity> by inject(named("onboardingDestinationActivity"))
    private val onboardingViewModel: CookieStore by inject()

    /**
     * Besides toggling the separator and hiding the keyboard on start, every call records consent
     * and updates the loading flag.
     */
    private fun setLoading(value: Boolean) {
        binding?.let { nonNullBinding ->
            nonNullBinding.separator.visibleOrGone(value)
            if (value) context?.hideKeyboard(nonNullBinding.root)
        }
        // Consent mirrors the legal checkbox; a hidden box is pre-checked and so counts as given.
        signupViewModel.consentGiven = binding?.firstCheckBox?.checked ?: signupViewModel.consentGiven
        loading = value
    }

    /**
     * A null provider stops all spinners and clears loading; otherwise only the button for that
     * provider spins, and EmptyProvider maps to the primary button.
     */
    private fun setAuthLoading(authType: AuthProvider?) {
        setLoading(authType != null)
        binding?.let { nonNullBinding ->
            nonNullBinding.secondaryButton.isLoading = authType == AuthProvider.FacebookProvider
            nonNullBinding.tertiaryButton.isLoading = authType is AuthProvider.GoogleProvider
            nonNullBinding.primaryButton.isLoading = authType == AuthProvider.EmptyProvider
        }
    }

    /**
     * Clears every spinner and the loading state first, so each error leaves the form usable
     * again.
     */
    private fun showError(error: Throwable) {
        setAuthLoading(null)
        when (error) {
            is AuthError.InvalidMail -> {
                binding?.formEditText?.error = getString(R.string.error_invalid_mail)
            }
            is AuthError.InvalidPassword -> {
                // The field error is paired with a toast whose message is formatted with 8 and 48
                // as arguments.
                binding?.secondaryEditText?.error = getString(R.string.error_invalid_password)
                binding?.let { safeBinding ->
                    GPToast.show(
                        safeBinding.formContainer, GPToastType.Error,
                        safeBinding.root.context.getString(
                            R.string.error_password_length, 8,
                            48
                        )
                    )
                }
            }
            is AuthError.EmailInvalid -> {
                binding?.formEditText?.error = getString(R.string.error_email_invalid)
            }
            is AuthError.EmailAlreadyInUse -> {
                // Offers a switch to login through showLogin, since this address already has an
                // account.
                context?.buildAlertDialog(
                    message = R.string.error_email_already_in_use,
                    positiveButton = AlertDialogButton(R.string.log_in) { dialog, _ ->
                        dialog.dismiss()
                        showLogin?.invoke()
                    },
                    negativeButton = AlertDialogButton(R.string.dialog_dismiss)
                )?.show()
            }
            is AuthError.WrappedAuthError -> {}
            is ErrorResponse.NoInternet -> {
                context?.buildAlertDialog(
                    message = R.string.error_no_internet,
                    positiveButton = AlertDialogButton(R.string.dialog_dismiss)
                )?.show()
            }
            is AuthError.EmailNotValidated,
            is ErrorResponse.Unexpected -> {
                // EmailNotValidated shares the generic unexpected-error dialog; WrappedAuthError
                // and unknown errors get no message beyond the cleared loading state.
                context?.buildAlertDialog(
                    message = R.string.error_unexpected,
                    positiveButton = AlertDialogButton(R.string.dialog_dismiss)
                )?.show()
            }
            else -> {}
        }
    }

    /**
     * Maps each AuthState to UI: spinners while waiting, prefill for an unregistered social
     * account, hand-off when idle, a default country when the list arrives, and launch once
     * authenticated.
     */
    private fun handleAction(action: AuthState) {
        when (action) {
            is AuthState.WaitingAuth -> setAuthLoading(
                authType = action.authType
            )
            is AuthState.SocialAccountNotRegistered -> {
                when (val authType = action.authType) {
                    is AuthProvider.GoogleProvider.GoogleFiltered -> {
                        // A filtered Google sign-in with filterByAuthorizedAccounts true sends the
                        // login event; false yields null and falls back to the sign-up event.
                        val script = when (authType.filterByAuthorizedAccounts){
                            true -> "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                            false -> null
                        }
                        analyticsUtils.trackInWebView(
                            script ?: "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google-onetap+native', 0, 1);"
                        )
                    }
                    else -> {}
                }

                // Swaps the empty fields for the social profile header and prefills name and
                // email, then stops the spinners so the user can finish the remaining fields.
                binding?.let { nonNullBinding ->
                    bindSocialSignin(
                        binding = nonNullBinding,
                        userInfo = action.userInfo,
                        authType = action.authType
                    )
                    bindUserInfo(
                        binding = nonNullBinding,
                        userInfo = action.userInfo
                    )
                }
                setAuthLoading(null)
            }
            is AuthState.Idle -> {
                // Copies the social auth data from the onboarding view model into the shared form
                // before invoking the callback, so the next step reads the current values.
                signupForm?.let { nonNullForm ->
                    nonNullForm.authType.value = signupViewModel.authType
                    nonNullForm.facebookToken.value = signupViewModel.facebookToken
                    nonNullForm.socialUserId.value = signupViewModel.socialUserId
                    nonNullForm.googleToken.value = signupViewModel.googleToken
                }
                onActionButtonClicked?.invoke()
            }
            is AuthState.CountriesReceived -> signupForm?.country
                ?.let { setCountryDefault(it, action.countries) }
            is AuthState.Loading,
            is AuthState.Cancelled -> {
                // Cancelled is handled like Loading, so both leave the primary button spinning and
                // the loading flag set.
                setLoading(true)
                binding?.primaryButton?.isLoading = true
            }
            is AuthState.AuthenticatedState -> {
                signupViewModel.enableTutorial()

                // Stores the session cookies before launching the destination activity.
                onboardingViewModel.cookie = action.cookies

                startActivity(Intent(context, onboardingDestinationClass))
                // Finishes the host activity so Back cannot return to the sign-up screen.
                activity?.finish()
            }
            else -> {}
        }
    }

    /**
     * Builds the legal sentence with clickable links: the string resource is formatted with the
     * primary button's label, links are found with Jsoup, and the text is rendered from HTML to
     * plain text.
     */
    private fun setLegalTermsText(view: TextView) {
        val fragmentText = view.context.getString(
            R.string.legal_conditions_text,
            binding?.primaryButton?.text
        )

        val doc = Jsoup.parse(fragmentText)
        // Each a[href] element yields one clickable range below.
        val elements = doc.select("a[href]")

        val spannableText = SpannableStringBuilder(fragmentText.toHtml().toString())

        for (element in elements) {

            val hrefValue = element.attributes().get("href")
            val hrefContent = element.childNode(0)

            // The span covers the first occurrence of the link text in the rendered text. For
            // example, the rendered text "Tap Sign up to accept Terms" with link text "Terms"
            // gives start 22 and end 27.
            val start = spannableText.toString().indexOf(hrefContent.toString())
            val end = start + hrefContent.toString().length

            spannableText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Only the "terms:" and "privacy:" hrefs open anything; other hrefs
                        // produce a span that does nothing.
                        if (hrefValue == "terms:") {
                            if (!loading) startActivity(legalTermsIntent)
                        } else if (hrefValue == "privacy:") {
                            if (!loading) startActivity(privacyPolicyIntent)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                },
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Color text
        spannableText.setSpan(
            ForegroundColorSpan(view.context.color(R.color.legal_text)),
            0,
            spannableText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        view.text = spannableText
        // Transparent so a tapped link shows no highlight behind the text.
        view.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun observeViewModel() {
        // Any change to name, email, password or birthday re-evaluates whether the submit button
        // is enabled.
        signupForm?.let { nonNullForm ->
            arrayOf(
                nonNullForm.firstInput,
                nonNullForm.email,
                nonNullForm.password,
                nonNullForm.selectedDate()
            ).forEach { liveData ->
                liveData.observe(viewLifecycleOwner) {
                    updateSubmitButtonState()
                }
            }

            // The city observer also shows the chosen city's description in the dropdown, because
            // the search dialog only posts to the form.
            nonNullForm.city.observe(viewLifecycleOwner) {
                updateSubmitButtonState()
                binding?.secondDropDown?.text = it?.desc
            }
        }

        // Only the first of several errors is shown, Content values that are not an AuthState are
        // ignored, and any other state clears all loading.
        signupViewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Error<*> -> showError(error = viewState.error)
                is ViewState.MultipleErrors<*> -> viewState.errors.firstOrNull()?.let { showError(it) }
                is ViewState.Content<*> -> (viewState.value as? AuthState)?.let {
                    handleAction(action = it)
                }
                else -> {
                    setLoading(false)
                    setAuthLoading(null)
                }
            }
        }
    }

    /**
     * Enables submit only when all six values are present. For example, with every field filled
     * but the password empty, the button stays disabled.
     */
    private fun updateSubmitButtonState() {
        signupForm?.let { nonNullForm ->
            binding?.primaryButton?.let { nonNullSubmitButton ->
                nonNullSubmitButton.componentEnabled = (
                    nonNullForm.firstInput.value.isNullOrEmpty().not() &&
                        nonNullForm.email.value.isNullOrEmpty().not() &&
                        nonNullForm.password.value.isNullOrEmpty().not() &&
                        nonNullForm.selectedDate().value != null &&
                        nonNullForm.country.value != null &&
                        nonNullForm.city.value != null
                )
            }
        }
    }

    /**
     * Fills in name and email from the social profile, clears the password, and re-applies the
     * picker setup after each dropdown reset.
     */
    private fun bindUserInfo(binding: DropDownFormBinding, userInfo: UserInfo) {
        binding.extraEditText.text = userInfo.name
        binding.formEditText.text = userInfo.email

        binding.secondaryEditText.text = ""
        binding.firstDropDown.resetState()
        setupBirthdayPicker(binding)
        binding.secondDropDown.resetState()
        setupCityPicker(binding)
    }

    private fun bindSocialSignin(
        binding: DropDownFormBinding,
        userInfo: UserInfo,
        authType: AuthProvider
    ) {
        // Any other provider leaves the caption null while the avatar header is still shown and
        // the manual fields are hidden.
        binding.imageView.loadUrl(userInfo.avatar)
        binding.imageCaption.text = when {
            authType == AuthProvider.FacebookProvider -> getString(R.string.signin_with_facebook)
            authType is AuthProvider.GoogleProvider -> getString(R.string.signin_with_google)
            else -> null
        }
        binding.imageLayout.visible()
        binding.fieldsLayout.gone()
    }

    private fun setupActionButton(binding: DropDownFormBinding) {
        // Submits only if the legal box is hidden or ticked. Accepting the dialog ticks the box
        // but does not submit, so the user taps again.
        binding.primaryButton.setSafeOnClickListener {
            when {
                binding.firstCheckBox.isVisible.not() || binding.firstCheckBox.checked -> {
                    // Local checks run first; only a form that passes them triggers the email
                    // validation request.
                    if (validateForm(binding)) {
                        signupViewModel.validateEmail(binding.formEditText.text.orEmpty())
                    } else {
                        // A failed local check reports a social error event tagged with the
                        // current auth type.
                        analyticsUtils.trackInWebView(
                            SignUpFormTracking.SocialSignUpTracking.socialErrorEvent(
                                signupViewModel.authType.value
                            )
                        )
                    }
                }
                else -> binding.primaryButton.context
                    .buildAlertDialog(
                        message = R.string.legal_conditions_required,
                        positiveButton = AlertDialogButton(R.string.dialog_accept) { dialog, _ ->
                            binding.firstCheckBox.checked = true
                            dialog.dismiss()
                        },
                        negativeButton = AlertDialogButton(R.string.dialog_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                    ).show()
            }
        }
        // Sets the initial enabled state from whatever values the form already holds.
        updateSubmitButtonState()
    }

    private fun setupBirthdayPicker(binding: DropDownFormBinding) {
        binding.firstDropDown.pickerMode = (GPDropDownMode.Date(1) { timeStamp ->
            val calendar = Calendar.getInstance().apply {
                // Converts the picked timestamp to a Date before posting it to the form's birthday
                // value.
                timeInMillis = timeStamp
            }
            signupForm?.selectedDate()?.postValue(calendar.time)
            updateSubmitButtonState()
        })
    }

    private fun setupEmailInput(binding: DropDownFormBinding) {
        binding.formEditText.onTextChanged = {
            signupForm?.email?.postValue(it)
        }
    }

    private fun setupLegalConditions(binding: DropDownFormBinding) {
        // The box is shown, unchecked, only when both region mode and the hide-legal flag are off;
        // in any other combination it is hidden and pre-checked.
        val haveLegal = flagSystemManager.isRegionEnabled().not() && flagSystemManager.isLegalConditionsHidden().not()
        binding.firstCheckBox.visibleOrGone(haveLegal)
        binding.firstCheckBox.checked = !haveLegal

        // The legal text is built even when the box is hidden.
        setLegalTermsText(binding.firstCheckBoxText)
    }

    private fun setupCityPicker(binding: DropDownFormBinding) {
        binding.secondDropDown.topLabel = (
            getString(
                if (flagSystemManager.isRegionEnabled()) R.string.region_label else R.string.city
            )
        )
        binding.secondDropDown.placeHolder = (
            getString(
                if (flagSystemManager.isRegionEnabled()) R.string.region_placeholder else R.string.city
            )
        )
        // Opens the city search limited to the selected country's id, or an empty id when no
        // country is set yet; the chosen city is posted to the form.
        binding.secondDropDown.pickerMode = (GPDropDownMode.Custom {
            CitySearchDialogFragment
                .newInstance(
                    countryId = signupForm?.country?.value?.id.orEmpty(),
                    onCitySelected = { city ->
                        signupForm?.city?.postValue(city)
                    }
                )
                .show(childFragmentManager, "javaClass")
        })
    }

    private fun setupNameInput(binding: DropDownFormBinding) {
        binding.extraEditText.onTextChanged = {
            signupForm?.firstInput?.postValue(it)
        }
    }

    private fun setupNewsletter(binding: DropDownFormBinding) {
        val newsletterEnabled = flagSystemManager.isNewsletterEnabled
        // Only visibility depends on the flag; the checkbox handler is always installed.
        binding.secondCheckBoxLayout.visibleOrGone(newsletterEnabled)
        binding.secondCheckBox.onChecked = { isChecked ->
            signupForm?.newsletter?.postValue(isChecked)
        }
    }

    private fun setupPasswordInput(binding: DropDownFormBinding) {
        binding.secondaryEditText.onTextChanged = {
            signupForm?.password?.postValue(it)
        }
    }

    private fun bindViews(binding: DropDownFormBinding) {
        // Only the Facebook button's visibility is flag-driven; the Google button keeps its layout
        // visibility.
        binding.secondaryButton.visibleOrGone(
            flagSystemManager.isFacebookLoginEnabled
        )
        binding.secondaryButton.setSafeOnClickListener {
            // Taps are ignored when the fragment is detached, since the managers need the host
            // activity.
            activity?.let {
                // Facebook and Google both check the fragment-wide loading flag.
                if (loading.not()) {
                    analyticsUtils.trackInWebView(
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+dt-facebook+native', 0, 1);")
                    signupViewModel.loginWithFacebook()
                }
            }
        }
        binding.tertiaryButton.setSafeOnClickListener {
            activity?.let {
                if (loading.not()) {
                    analyticsUtils.trackInWebView(
                        "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form+dt-google+native', 0, 1);")
                    signupViewModel.loginWithGoogle()
                }
            }
        }
        // Input listeners post every edit into the form, whose observers keep the submit button
        // state current.
        setupNameInput(binding)
        setupEmailInput(binding)
        setupPasswordInput(binding)
        setupBirthdayPicker(binding)
        setupCityPicker(binding)
        setupActionButton(binding)
        setupLegalConditions(binding)
        setupNewsletter(binding)

        // Tapping outside an input dismisses the keyboard.
        binding.root.context.hideKeyboardWhenTapOutside(binding.root)
    }

    /**
     * Picks the country whose id matches the default-country resource; when none matches, null is
     * posted and submit stays disabled.
     */
    private fun setCountryDefault(
        countryLive: MutableLiveData<Country>,
        countries: List<Country>
    ) {
        val defaultCountryId = getString(R.string.default_country_id)
        countryLive.postValue(countries.firstOrNull { it.id == defaultCountryId })
    }

    /**
     * Checks name length against the flag value, then asks the view model for credential errors;
     * the first error is shown, and true is returned only when the list is empty.
     */
    private fun validateForm(binding: DropDownFormBinding): Boolean {
        val notesRequired = flagSystemManager.retryCount

        when {
            binding.extraEditText.text.orEmpty().length < notesRequired -> {
                binding.extraEditText.error =
                    binding.extraEditText.context.getString(
                        R.string.error_name_too_short, notesRequired
                    )
                return false
            }
            else -> {
                val username = binding.formEditText.text.orEmpty()
                val password = binding.secondaryEditText.text.orEmpty()
                val errors = signupViewModel.validateCredentials(username, password, false)
                // showError returns Unit, so the let is never null and execution falls through to
                // return false; only an empty list reaches return true.
                errors.firstOrNull()?.let { showError(it) } ?: return true
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and keeps the binding for use until onDestroyView.
        super.onCreateView(inflater, container, savedInstanceState)
        return DropDownFormBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not retained.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before observers attach, so the first emitted state finds listeners in
        // place; observing needs viewLifecycleOwner, which exists only after the view is created.
        binding?.let(::bindViews)
        observeViewModel()
        // The resulting CountriesReceived state sets the default country through handleAction.
        signupViewModel.getCountriesList(allowRetry = true)
    }
}
