/*
 * Shows a sign-in screen that offers email, Facebook and Google sign-in, a password reset and a
 * sign-up link. Taps go to LoginViewModel, and its viewState LiveData comes back to showError or
 * showContentState. Those keep one loading spinner on the matching button and use the `loading`
 * flag to block a second sign-in while one is running. A cookie result is copied into the hosting
 * activity's result before the activity finishes; a user-level auth failure goes to the
 * goToRegister callback.
 */
package login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import login.databinding.IncludedHeaderBinding
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.styleWithAction
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.core.core_domain_user.managers.Cookies
import login.res.R
import selection.Selectable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.analytics.LoginTracking
import app.auth.result.AuthFailure
import app.auth.result.AuthState
import app.endpoints.UrlConfig
import auth.gateway.AuthType
import login.viewmodel.LoginViewModel
import login.viewmodel.LoginViewModelImpl
import resetpassword.ResetPasswordContract

class LoginFragment : Fragment(), Selectable {
    /**
     * Read from the arguments on every access, so it is null when create received null.
     */
    private val trackingSection: String? get() = arguments?.getString(TRACKING_SECTION)
    /**
     * Reads back the HashMap stored by create; if the stored value is not a Map, the safe cast
     * yields null.
     */
    private val customDimensions: Map<String, String>? get() = arguments?.getSerializable(CUSTOM_DIMENSIONS) as? Map<String, String>
    /**
     * Null unless create sets it; every call goes through a safe call, so a null callback does
     * nothing.
     */
    private var goToRegister: ((info: UserInfo?, authType: AuthType) -> Unit)? = null

    /**
     * Only written through setLoading, and read through isSelected to block a second sign-in while
     * one is running.
     */
    private var loading: Boolean = false

    private var binding: IncludedHeaderBinding? = null

    private val environment: UrlConfig by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Resolved lazily on first use with the activity as a parameter, so first access before the
     * fragment is attached makes requireActivity throw.
     */
    private val facebookManager: FacebookManager by inject {
        parametersOf(requireActivity())
    }
    private val googleManager: GoogleManager by inject {
        parametersOf(requireActivity())
    }
    /**
     * The view model receives both managers, which forces their creation when the view model is
     * first built.
     */
    val loginViewModel: LoginViewModel by viewModel<LoginViewModelImpl> {
        parametersOf(facebookManager, googleManager)
    }
    private val facebookLoginEnabled: Boolean by inject(named("isFacebookLoginEnabled"))

    /**
     * Registered in a field initializer, so it exists before the fragment is created; the email
     * returned by the reset screen is written into the email field.
     */
    private val authResultLauncher = registerForActivityResult(ResetPasswordContract()) { email ->
        binding?.loginEmail?.text = email
    }

    private fun trackScreenView() {
        // The page path is appended to the configured web URL; the same path, plus a reduced
        // variant, is passed separately to the tracking entity.
        val url = environment.webUrl() + "/users-login.php"

        val nativeDataTracking =
            NativeDataTracking(
                title = "Log in",
                url = url,
                path = "/users-login.php",
                reduced = "/mobile_app/users-login.php",
                customDimensions = customDimensions,
                contentGroups = LoginTracking.getContentGroup(),
            )

        // The tracking entity is turned into a JavaScript string and run through the analytics web
        // view.
        analyticsUtils.trackInWebView(nativeDataTracking.javascript)
    }

    private fun showError(throwable: Throwable) {
        // Clears every spinner first, so no button stays loading after a failure.
        updateLoadingButtons(null)
        when (throwable) {
            is AuthFailure.ConnectionFailure -> {
                binding?.loginEmail?.error = getString(R.string.login_email_error)
            }
            is AuthFailure.ServerFailure -> {
                binding?.loginPassword?.error = getString(R.string.login_password_error)
            }
            is AuthFailure.ParseFailure -> {
                context?.buildAlertDialog(
                    message = R.string.login_parse_error,
                    positiveButton = AlertDialogButton(R.string.ok),
                )?.show()
            }
            is AuthFailure.GenericFailure -> {
                context?.buildAlertDialog(
                    message = R.string.login_generic_error,
                    positiveButton = AlertDialogButton(R.string.ok),
                )?.show()
            }
            is AuthFailure.UserAuthFailure -> {
                // This failure shows no error; the returned user info and auth type go to the
                // register callback.
                goToRegister?.invoke(throwable.userInfo, throwable.authType)
            }
            is ErrorResponse.Unexpected -> {
                context?.buildAlertDialog(
                    message = R.string.unexpected_error,
                    positiveButton = AlertDialogButton(R.string.ok),
                )?.show()
            }
        }
    }

    private fun showContentState(state: AuthState) {
        // Clears all spinners first, so an AuthTypeState leaves exactly one button loading; for
        // example GOOGLE sets only loginGoogle and makes isSelected true.
        updateLoadingButtons(null)
        when (state) {
            is AuthState.AuthTypeState -> {
                updateLoadingButtons(state.authType)
            }
            is AuthState.CookieAuthState -> {
                activity?.apply {
                    // Copies the returned cookies into a new Cookies extra under
                    // "resultAuthCookies" and finishes with RESULT_OK; with no activity attached,
                    // nothing happens.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra(
                                "resultAuthCookies",
                                Cookies(
                                    state.cookies.phpSessionId,
                                    state.cookies.uc,
                                    state.cookies.tkwwAccessToken,
                                    state.cookies.tkwwRefreshToken,
                                    state.cookies.userId,
                                    state.cookies.userType
                                )
                            )
                        }
                    )
                    finish()
                }
            }
        }
    }

    fun setupSignUpLink(signUpTextView: TextView) {
        val textToClickable =
            signUpTextView.context.getString(
                R.string.sign_up
            )
        // The clickable word is inserted into the longer sign-up sentence, and styleWithAction
        // styles and links just that substring.
        val completeText =
            signUpTextView.context.getString(
                R.string.sign_up_text,
                textToClickable
            )
        signUpTextView.styleWithAction(
            completeText,
            textToClickable,
            false,
            true,
            R.color.action_color,
        ) {
            analyticsUtils.trackInWebView(
                "ga_trackEventAll('SignUpTracking', 'a-step1', 'd-mobile_app+s-layer+native', 0, 1);"
            )
            // Opens registration with no user info and the EMAIL type, but only while no sign-in
            // is loading.
            goToRegister
                ?.takeIf { !isSelected }
                ?.invoke(null, AuthType.EMAIL)
        }
    }

    /**
     * Wires every button to the view model or launcher, each tap guarded by isSelected so taps are
     * ignored during a running sign-in.
     */
    fun bindViews(binding: IncludedHeaderBinding) {
        binding.apply {
            setupSignUpLink(binding.subtitle)
            loginFacebook.apply {
                // The button is hidden, not just disabled, when the injected flag is false.
                visibleOrGone(isFacebookLoginEnabled())
                setSafeOnClickListener {
                    analyticsUtils.trackInWebView(
                        LoginTracking.loginFacebookEvent(
                            trackingSection
                        )
                    )
                    activity?.let {
                        // Skip while any sign-in is in progress
                        if (!this@LoginFragment.isSelected) {
                            loginViewModel.facebookAuth(it)
                        }
                    }
                }
            }
            loginGoogle.setSafeOnClickListener {
                analyticsUtils.trackInWebView(
                    LoginTracking.loginGoogleEvent(
                        trackingSection
                    )
                )
                activity?.takeIf { !isSelected }?.let {
                    loginViewModel.googleAuth(it)
                }
            }
            loginResetPassword.setSafeOnClickListener {
                // The custom dimensions, or an empty map, are the launcher's input; the result is
                // handled by authResultLauncher.
                if (!isSelected) authResultLauncher.launch(customDimensions.orEmpty())
            }
            loginButton.setSafeOnClickListener {
                if (!isSelected) {
                    // A null text becomes an empty string and is still sent; the view model gets
                    // empty input as is.
                    val username = loginEmail.text.orEmpty()
                    val password = loginPassword.text.orEmpty()
                    loginViewModel.loginWithEmail(username, password, trackingSection)
                }
            }
            context?.hideKeyboardWhenTapOutside(root)
            // The keyboard's done action reuses the login button's click, so the same guard and
            // safe-click handling apply.
            loginPassword.onDoneActionClick = {
                loginButton.performClick()
            }
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun updateLoadingButtons(authType: AuthType?) {
        // A null type means idle; any type means a sign-in is running.
        setLoading(authType != null)
        binding?.apply {
            // Each button compares itself to the type, so at most one shows a spinner and null
            // clears all three.
            loginFacebook.isLoading = authType == AuthType.FACEBOOK
            loginGoogle.isLoading = authType == AuthType.GOOGLE
            loginButton.isLoading = authType == AuthType.EMAIL
        }
    }

    private fun observeViewState() {
        // Observed with the view lifecycle owner, so updates stop at onDestroyView, when binding
        // becomes null.
        loginViewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Error<*> -> {
                    showError(state.error)
                }
                is ViewState.MultipleErrors<*> -> {
                    // Each error is shown in order and can open several dialogs; entries that are
                    // not Throwables are skipped.
                    state.errors.forEach { throwable ->
                        (throwable as? Throwable)?.let { showError(it) }
                    }
                }
                is ViewState.Content<*> -> {
                    (state.value as? AuthState)?.let {
                        showContentState(it)
                    }
                }
                else -> {
                    // Any other view state only clears the spinners.
                    updateLoadingButtons(null)
                }
            }
        }
    }

    fun isFacebookLoginEnabled(): Boolean = facebookLoginEnabled

    /**
     * The Selectable flag maps straight onto the loading state.
     */
    override val isSelected: Boolean get() = loading

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs each time the view is created, so a recreated view is tracked again.
        trackScreenView()
        binding = IncludedHeaderBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            bindViews(binding!!)
        }
        observeViewState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no views after they are destroyed; later binding?.apply
        // calls then do nothing.
        binding = null
    }

    companion object Factory {
        private const val TRACKING_SECTION = "trackingSection"
        private const val CUSTOM_DIMENSIONS = "customDimensions"

        fun create(
            trackingSection: String?,
            customDimensions: Map<String, String>?,
            goToRegister: ((info: UserInfo?, authType: AuthType) -> Unit)?
        ): LoginFragment {
            // The tracking section and dimensions go into the arguments, so a fragment the system
            // recreates keeps them; the register callback is kept in a field, on this instance.
            return LoginFragment().apply {
                // The map is copied into a HashMap, a Serializable type that the bundle can hold
                // and that customDimensions reads back with getSerializable.
                arguments = bundleOf(TRACKING_SECTION to trackingSection, CUSTOM_DIMENSIONS to customDimensions?.let(::HashMap))
                this.goToRegister = goToRegister
            }
        }
    }
}
