/*
 * A vertical onboarding home screen with two option views, gettingMarried and guest, and a login
 * text. Each public click property stores the lambda it is given and installs a wrapper listener
 * on its child view through setSafeOnClickListener. The wrapper holds the lambda passed at that
 * moment, so the click runs whatever was last assigned. Setting null installs a listener that does
 * nothing. At construction the login text gets a bold highlighted term and is announced as a
 * button, and the option icons are cleared on small screens.
 */
package net.wellavik.planner.multi.onboarding.presentation.views.signupsteps

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import resources.DisplayColors
import resources.DisplayConfiguration
import resources.DisplayEngine
import app.ui.binding5.SignUpStepsLayoutBinding
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.isSmallScreen
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.styleWithBold

class SignupStepsHomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: SignUpStepsLayoutBinding = SignUpStepsLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Backing fields that hold the last assigned callbacks for the public getters to return.
     */
    private var gettingMarriedCallback: (() -> Unit)? = null
    private var imGuestCallback: (() -> Unit)? = null
    private var loginCallback: (() -> Unit)? = null

    var onGettingMarriedClicked: (() -> Unit)?
        get() = gettingMarriedCallback
        set(value) {
            gettingMarriedCallback = value
            // The new listener replaces the previous one, so only the latest callback fires.
            binding.gettingMarried.setSafeOnClickListener(GettingMarriedClickListener(value))
        }

    var onImGuestClicked: (() -> Unit)?
        get() = imGuestCallback
        set(value) {
            imGuestCallback = value
            binding.guest.setSafeOnClickListener(ImGuestClickListener(value))
        }

    var onLoginClicked: (() -> Unit)?
        get() = loginCallback
        set(value) {
            loginCallback = value
            binding.signUpStepsHomeLogin.setSafeOnClickListener(LoginClickListener(value))
        }

    init {
        orientation = VERTICAL

        // The highlight term is fetched first because it is both formatted into the prompt and
        // passed to styleWithBold, so the same substring inside the full text gets the bold color
        // and style.
        context.getString(DisplayConfiguration.loginHighlight).also { term ->
            context.getString(DisplayConfiguration.loginPrompt, term).also { fullText ->
                binding.signUpStepsHomeLogin.apply {
                    styleWithBold(fullText, term, DisplayColors.loginHighlightColor, DisplayEngine.loginHighlightStyle)
                    // Announced as a button by accessibility services
                    changeAccessibilityInfo(className = Button::class.java.simpleName)
                }
            }
        }

        // On small screens both option views get a null icon.
        if (context.isSmallScreen()) {
            binding.gettingMarried.icon = null
            binding.guest.icon = null
        }
    }

    /**
     * Ignores the clicked view and runs the captured callback, or does nothing when the callback
     * is null.
     */
    class GettingMarriedClickListener(private val callback: (() -> Unit)?) : (View) -> Unit {
        override fun invoke(p1: View) {
            callback?.invoke()
        }
    }

    class ImGuestClickListener(private val callback: (() -> Unit)?) : (View) -> Unit {
        override fun invoke(p1: View) {
            callback?.invoke()
        }
    }

    class LoginClickListener(private val callback: (() -> Unit)?) : (View) -> Unit {
        override fun invoke(p1: View) {
            callback?.invoke()
        }
    }
}
