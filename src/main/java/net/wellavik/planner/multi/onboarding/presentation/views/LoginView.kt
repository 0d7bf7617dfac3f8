/*
 * Wraps the inflated form layout as a login screen whose button callbacks, field errors and texts
 * are exposed as properties. Each callback setter installs a listener on its button. Submit clears
 * both errors before calling back, and cancel empties the fields first. Field errors can later be
 * announced through showValidationErrors. setLoading marks at most one of three buttons as loading
 * per provider, and hideLoading clears all three. Property initializers do not run setters, so
 * listeners and visibility keep the layout's state until first assignment.
 */
package net.wellavik.planner.multi.onboarding.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import resources.DisplayColors
import resources.DisplayConfiguration
import resources.DisplayEngine
import app.ui.binding5.ExtendedFormLayoutBinding
import auth.login.model.AuthProvider
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.styleWithBold
import com.bravatec.android.lib.android.extensions.visibleOrGone
import ui.accessibility.LoginAccessibility

class LoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), LoginAccessibility {

    private val binding: ExtendedFormLayoutBinding = ExtendedFormLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Exposes the private binding to LoginAccessibility. prepareForAccessibility also hands it to
     * setupAccessibility.
     */
    override val viewBinding: ExtendedFormLayoutBinding
        get() = binding

    /**
     * Returns the interface's own default list unchanged.
     */
    override val accessibilityViews: List<View>
        get() = super.accessibilityViews

    var onFacebookClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.backButton.setSafeOnClickListener { value?.invoke() }
        }
    var onGoogleClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.nextButton.setSafeOnClickListener { value?.invoke() }
        }
    var onSubmitClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.actionButton.setSafeOnClickListener {
                // Both errors are cleared before the callback runs, so validation inside it starts
                // empty and can set fresh errors.
                emailError = null
                passwordError = null
                value?.invoke()
            }
        }
    var onResetPasswordClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.skipButton.setSafeOnClickListener { value?.invoke() }
        }
    var onRegisterClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.confirmButton.setSafeOnClickListener {
                // Fields are emptied before the callback runs, so the callback sees an empty email
                // and password.
                clearFields()
                value?.invoke()
            }
        }

    var facebookLoginEnabled: Boolean = true
        set(value) {
            field = value
            binding.backButton.visibleOrGone(field)
        }
    var emailError: String? = null
        set(value) {
            field = value
            // The email text lives in nameInput, so its error goes there. passwordError likewise
            // targets emailInput.
            binding.nameInput.error = field
        }
    var passwordError: String? = null
        set(value) {
            field = value
            binding.emailInput.error = field
        }
    var email: String
        get() = binding.nameInput.text.orEmpty()
        set(value) { binding.nameInput.text = value }
    var password: String
        get() = binding.emailInput.text.orEmpty()
        set(value) { binding.emailInput.text = value }

    init {
        val boldText = context.getString(DisplayConfiguration.loginBoldText)
        val termText = context.getString(DisplayConfiguration.loginFormatText, boldText)

        binding.subtitleView.styleWithBold(termText, boldText, DisplayColors.accent, DisplayEngine.boldFont)
        binding.subtitleView.setOnClickListener { onRegisterClick?.invoke() }
        binding.subtitleView.changeAccessibilityInfo(className = Button::class.java.simpleName)

        // Reads onSubmitClick at action time and calls it directly rather than through
        // actionButton's listener, so the two errors are not cleared first.
        binding.emailInput.onDoneActionClick = { onSubmitClick?.invoke() }
    }

    //region public method
    // Announces the first pending field error to accessibility services
    fun showValidationErrors() {
        // emailError wins when both are set, and only one field is announced. It uses the generic
        // error message rather than the stored text. Nothing happens when both errors are null.
        when {
            emailError != null -> binding.nameInput.playAccessibilityError(context.getString(DisplayConfiguration.errorMessage))
            passwordError != null -> binding.emailInput.playAccessibilityError(context.getString(DisplayConfiguration.errorMessage))
        }
    }

    fun prepareForAccessibility() {
        // Disabling runs first, then setupAccessibility sets focus on the binding.
        disableForAccessibility()
        setupAccessibility(viewBinding)
    }

    fun setupAccessibility(formBinding: ExtendedFormLayoutBinding) {
        formBinding.focusAccessibility()
    }

    fun clearFields() {
        // Only the texts and the password field state are reset. emailError and passwordError keep
        // their values.
        email = ""
        password = ""
        binding.emailInput.resetPasswordField()
    }

    fun setLoading(authType: AuthProvider?) {
        // For example, setLoading(FacebookProvider) sets backButton true and nextButton and
        // actionButton false.
        binding.backButton.isLoading = authType is AuthProvider.FacebookProvider
        binding.nextButton.isLoading = authType is AuthProvider.GoogleProvider.GoogleDefault
        binding.actionButton.isLoading = authType is AuthProvider.EmptyProvider
    }

    /**
     * Null matches no provider, so all three buttons stop loading.
     */
    fun hideLoading() = setLoading(null)
    //endregion
}
