/*
 * Wraps the inflated buttons layout in a FrameLayout and drives it through properties. Assigning a
 * callback installs a click listener on one button, assigning a flag shows or hides a button, and
 * setLoading switches button spinners by provider. Property initializers do not run setters, so
 * listeners and visibility keep the layout's state until a value is first assigned.
 */
package net.wellavik.planner.multi.onboarding.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import resources.DisplayColors
import resources.DisplayConfiguration
import resources.DisplayEngine
import app.ui.binding5.ButtonsLayoutBinding
import auth.login.model.AuthProvider
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.styleWithBold
import com.bravatec.android.lib.android.extensions.visibleOrGone

class HomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ButtonsLayoutBinding = ButtonsLayoutBinding.inflate(LayoutInflater.from(context), this)

    var onFacebookClick: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener captures this value, so reassigning replaces it, and assigning null
            // leaves a listener that does nothing.
            binding.secondButton.setSafeOnClickListener { value?.invoke() }
        }
    var onGoogleClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.thirdButton.setSafeOnClickListener { value?.invoke() }
        }
    var onEmailClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.firstButton.setSafeOnClickListener { value?.invoke() }
        }
    /**
     * Has no setter: the message view listener in init reads it at click time, so it can be
     * assigned at any point.
     */
    var onLoginClick: (() -> Unit)? = null
    var onSkipClick: (() -> Unit)? = null
        set(value) {
            field = value
            binding.primaryButton.setSafeOnClickListener { value?.invoke() }
        }

    /**
     * The default false does not reach primaryButton until the property is first assigned.
     */
    var showBottomSkip: Boolean = false
        set(value) {
            field = value
            binding.primaryButton.visibleOrGone(field)
        }

    var facebookLoginEnabled: Boolean = true
        set(value) {
            field = value
            binding.secondButton.visibleOrGone(field)
        }

    init {
        val boldText = context.getString(DisplayConfiguration.homeBoldText)
        val termText = context.getString(DisplayConfiguration.homeFormatText, boldText)

        binding.messageView.styleWithBold(
            termText,
            boldText,
            DisplayColors.accent,
            DisplayEngine.boldFont
        )
        binding.messageView.setOnClickListener { onLoginClick?.invoke() }
        // The message view is reported to accessibility services as a Button, matching its click
        // behaviour.
        binding.messageView.changeAccessibilityInfo(className = Button::class.java.simpleName)
    }

    //region public method
    fun setLoading(authType: AuthProvider?) {
        // Only the GoogleDefault subtype sets thirdButton loading. Null or any other provider
        // clears both buttons, and firstButton is never touched here.
        binding.secondButton.isLoading = authType is AuthProvider.FacebookProvider
        binding.thirdButton.isLoading = authType is AuthProvider.GoogleProvider.GoogleDefault
    }
    //endregion
}
