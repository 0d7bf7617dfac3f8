/*
 * Registration first-step form view: it inflates a scrolling form layout, exposes the name, email,
 * password and role inputs as string properties, and validates them when the send button is
 * clicked. Callers assign onNextClicked and onCancelClicked, whose setters install the button
 * listeners, so those buttons do nothing of ours until assigned, while onLoginClicked is read at
 * click time from the title link. Validation runs field by field, setting inline errors and
 * accessibility announcements. A feature flag decides during construction whether the role
 * drop-down is moved within its parent.
 */
package net.wellavik.planner.multi.onboarding.presentation.views

import ui.accessibility.RegisterStep1Accessibility
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.styleWithBold
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import app.ui.binding5.ScrollFormLayoutBinding
import app.flags4.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.DisplayColors
import resources.DisplayConfiguration
import resources.DisplayEngine
import app.validation.CheckPasswordUseCase

class RegisterStep1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), RegisterStep1Accessibility, KoinComponent {
    override val viewBinding: ScrollFormLayoutBinding =
        ScrollFormLayoutBinding.inflate(LayoutInflater.from(context), this)

    var selectedRoleId: String? = null

    private val flagSystemManager: FeatureFlags by inject()
    private val checkPasswordUseCase: CheckPasswordUseCase by inject()
    /**
     * Resolved once, on the first validName check, from the flags' retryCount, so later changes to
     * that value are not seen.
     */
    private val nameMinLength by lazy { flagSystemManager.retryCount }

    var onNextClicked: (() -> Unit)? = null
        set(value) {
            // Each assignment replaces the send button's listener, and the new lambda captures
            // value: a click calls it only when every check passes and otherwise scrolls down.
            viewBinding.sendButton.setSafeOnClickListener {
                if (validFieldsStep1) value?.invoke() else scrollToBottom()
            }
            field = value
        }

    var onCancelClicked: (() -> Unit)? = null
        set(value) {
            // Clearing happens before the callback, so the form is already empty when the cancel
            // action proceeds.
            viewBinding.submitButton.setSafeOnClickListener {
                clearFields()
                value?.invoke()
            }
            field = value
        }

    var onLoginClicked: (() -> Unit)? = null

    init {
        setupLoginLink()

        // Pressing done on the password input opens the role drop-down.
        viewBinding.phoneInput.onDoneActionClick = {
            viewBinding.countryDropDown.performClick()
        }

        // When the flag is on, the role picker is moved to the third position of its parent
        (viewBinding.countryDropDown.parent as? ViewGroup)
            ?.takeIf { flagSystemManager.isRoleDropDownReordered }
            ?.let { parent ->
                parent.removeView(viewBinding.countryDropDown)
                // addView with index 2 throws if fewer than two other children remain in the
                // parent after the removal.
                parent.addView(viewBinding.countryDropDown, 2)
            }
    }

    var roleDropDown: GPDropDownMode?
        get() = viewBinding.countryDropDown.pickerMode
        set(value) { viewBinding.countryDropDown.pickerMode = value }

    /**
     * Setting this writes the first value to the drop-down's top label and the second to its
     * placeholder, and the default pair leaves both empty.
     */
    var roleHint: Pair<String, String> = Pair("", "")
        set(value) {
            field = value
            viewBinding.countryDropDown.topLabel = value.first
            viewBinding.countryDropDown.placeHolder = value.second
        }

    /**
     * Read from emailInput and trimmed, so leading or trailing spaces don't count toward the
     * minimum length, while the email and password getters below are not trimmed.
     */
    var name: String
        get() = viewBinding.emailInput.text?.trim() ?: ""
        set(value) { viewBinding.emailInput.text = value }

    var email: String
        get() = viewBinding.nameInput.text ?: ""
        set(value) { viewBinding.nameInput.text = value }

    var emailError: String
        get() = viewBinding.nameInput.error ?: ""
        set(value) { viewBinding.nameInput.error = value }

    var password: String
        get() = viewBinding.phoneInput.text ?: ""
        set(value) { viewBinding.phoneInput.text = value }

    /**
     * Each getter below is evaluated on every read and has a side effect: it sets or clears the
     * matching input's error text.
     */
    private val validName: Boolean
        get() {
            // With nameMinLength 3, "Al" fails and shows nameTooShort formatted with 3, while
            // "Ali" passes and clears the error.
            return (name.length >= nameMinLength)
                .also { this.viewBinding.emailInput.error = if (it) null else context.getString(DisplayConfiguration.nameTooShort, nameMinLength) }
        }

    private val validEmail: Boolean
        get() {
            return email.isEmail()
                .also { this.viewBinding.nameInput.error = if (it) null else context.getString(DisplayConfiguration.invalidEmail) }
        }

    private val validPassword: Boolean
        get() {
            return checkPasswordUseCase.check(password)
                .also {
                    viewBinding.phoneInput.error = if (it) null else context.getString(
                        DisplayConfiguration.invalidPassword
                    )
                    // A failed check also shows an error toast in contentFrame with 8 and 48 as
                    // format arguments, once for every failed read.
                    if (!it) GPToast.show(
                        viewBinding.contentFrame,
                        GPToastType.Error,
                        context.getString(
                            DisplayConfiguration.passwordRequirements,
                            8,
                            48
                        )
                    )
                }
        }

    private val validRole: Boolean
        get() {
            return (selectedRoleId != null)
                .also { viewBinding.countryDropDown.error = if (it) null else context.getString(DisplayConfiguration.roleRequired) }
        }

    /**
     * Checks run in the order name, email, password, role and stop at the first failure, so only
     * that field gets an error and an accessibility announcement; the role check sets its error
     * but plays no announcement.
     */
    private val validFieldsStep1: Boolean
        get() {
            if (!validName) {
                viewBinding.emailInput.playAccessibilityError(context.getString(DisplayConfiguration.fieldError))
                return false
            }
            if (!validEmail) {
                viewBinding.nameInput.playAccessibilityError(context.getString(DisplayConfiguration.fieldError))
                return false
            }
            if (!validPassword) {
                viewBinding.phoneInput.playAccessibilityError(context.getString(DisplayConfiguration.fieldError))
                return false
            }
            return validRole
        }

    fun hideLoading() {
        viewBinding.sendButton.isLoading = false
    }

    fun initAccessibility() {
        // Turns off accessibility for this container before moving focus into the binding's views.
        disableForAccessibility()
        viewBinding.focusAccessibility()
    }

    override val accessibilityViews: List<View>
        get() = super.accessibilityViews

    fun setupLoginLink() {
        val loginLabel = context.getString(DisplayConfiguration.login)
        val fullText = context.getString(
            DisplayConfiguration.loginPrompt,
            loginLabel
        )
        viewBinding.titleView.styleWithBold(
            fullText, loginLabel,
            DisplayColors.boldColor,
            DisplayEngine.boldFont
        )
        // The callback is looked up at click time, so assigning onLoginClicked after init, which
        // calls this method, still takes effect.
        viewBinding.titleView.setOnClickListener {
            onLoginClicked?.invoke()
        }

        // Announces the title to accessibility services as a button.
        viewBinding.titleView.changeAccessibilityInfo(className = Button::class.java.simpleName)
    }

    fun clearFields() {
        name = ""
        email = ""
        password = ""
        // Runs after the text is emptied, so the password field's own state is reset as well.
        viewBinding.phoneInput.resetPasswordField()
        selectedRoleId = null
    }

    fun scrollToBottom() {
        // Posting runs the scroll after the work already queued on the UI thread, such as a
        // pending layout, rather than immediately.
        viewBinding.scrollView.post {
            viewBinding.scrollView.smoothScrollTo(0, viewBinding.scrollView.bottom)
        }
    }

    fun scrollToTop() {
        viewBinding.scrollView.scrollTo(0, 0)
    }

    /**
     * Puts the send button into its loading state, which hideLoading reverses.
     */
    fun showLoading() {
        viewBinding.sendButton.isLoading = true
    }
}
