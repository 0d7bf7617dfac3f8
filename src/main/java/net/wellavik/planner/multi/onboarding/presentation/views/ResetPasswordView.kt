/*
 * A two-step reset-password form: step one takes an email address and validates it before handing
 * it to a caller-supplied callback, and step two shows a confirmation. Assigning a callback
 * property wires listeners on the bound views at that moment. After a successful request,
 * animateToSuccess cross-fades from the form to the confirmation. resetToInitialState restores
 * every alpha and visibility that animation changes, so the view can be shown again from step one.
 */
package net.wellavik.planner.multi.onboarding.presentation.views

import ui.accessibility.ResetPasswordAccessibility
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.extensions.isEmail
import app.ui.binding5.DetailsLayoutBinding
import resources.DisplayConfiguration

class ResetPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ResetPasswordAccessibility {

    override val viewBinding: DetailsLayoutBinding = DetailsLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The setter captures the new value in both the reset button listener and the keyboard done
     * action, so both paths run the same validation. Assigning null leaves listeners that still
     * validate but call nothing.
     */
    var onResetPasswordClicked: ((String) -> Unit)? = null
        set(value) {
            viewBinding.reset.setSafeOnClickListener { validateEmail(value) }
            viewBinding.resetEmail.onDoneActionClick = { validateEmail(value) }
            field = value
        }

    var onCancelClicked: (() -> Unit)? = null
        set(value) {
            viewBinding.cancel.setSafeOnClickListener { value?.invoke() }
            field = value
        }

    var onBackClicked: (() -> Unit)? = null
        set(value) {
            viewBinding.back.setSafeOnClickListener { value?.invoke() }
            field = value
        }

    /**
     * Reading yields an empty string when the field's text is null, and an empty string fails
     * isEmail.
     */
    var email: String
        get() = viewBinding.resetEmail.text.orEmpty()
        set(value) {
            viewBinding.resetEmail.text = value
        }

    /**
     * A valid address clears any shown error before the callback receives the current text. An
     * invalid one sets the visible error and plays a spoken announcement, and the callback is not
     * called.
     */
    private fun validateEmail(function: ((String) -> Unit)?) {
        if (email.isEmail()) {
            viewBinding.resetEmail.error = null
            function?.invoke(email)
        } else {
            viewBinding.resetEmail.error = viewBinding.resetEmail.context.getString(
                DisplayConfiguration.invalidEmailError
            )
            viewBinding.resetEmail.playAccessibilityError(
                viewBinding.resetEmail.context.getString(DisplayConfiguration.invalidEmailAccessibilityError)
            )
        }
    }

    /**
     * With a single value, the animator runs from the view's current alpha to the target alpha
     * over 300 ms, after the given delay.
     */
    private fun createAlphaAnimator(target: View, alpha: Float, delay: Long): ValueAnimator {
        return ObjectAnimator.ofFloat(target, View.ALPHA, alpha).setDuration(300).apply {
            startDelay = delay
        }
    }

    fun clearEmailFocus() {
        viewBinding.resetEmail.clearFocus()
    }

    // Fades out the form and fades in the confirmation, one view after another
    fun animateToSuccess(onAnimationFinished: (() -> Unit)?) {
        val viewBinding = viewBinding

        // All seven animators start together in the set, so the stagger comes only from their
        // start delays. For example, the back button starts at 675 ms and ends at 975 ms. That
        // makes it the last to finish, which is why its end listener reports completion.
        val fadeCancelButton = createAlphaAnimator(viewBinding.cancel, 0f, 0).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    clearEmailFocus()
                }
            })
        }

        val fadeActionButton = createAlphaAnimator(viewBinding.reset, 0f, 75)
        val fadeInputField = createAlphaAnimator(viewBinding.resetEmail, 0f, 150)
        // The subtitle fade ends at 225 + 300 = 525 ms, the same moment the icon fade starts. Step
        // one is hidden and the back button made visible just as step two appears; the back
        // button's alpha stays 0 until 675 ms.
        val fadeLabelView = createAlphaAnimator(viewBinding.subtitle, 0f, 225).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.contentStep1.invisible()
                    viewBinding.back.visible()
                }
            })
        }

        // Step two must be visible when its first fade begins, or the fade-ins would not be seen.
        val fadeIconView = createAlphaAnimator(viewBinding.success, 1f, 525).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewBinding.contentStep2.visible()
                }
            })
        }

        val fadeTitleView = createAlphaAnimator(viewBinding.confirmation, 1f, 600)
        val fadeBackButton = createAlphaAnimator(viewBinding.back, 1f, 675).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationFinished?.invoke()
                }
            })
        }

        AnimatorSet().apply {
            play(fadeCancelButton)
                .with(fadeActionButton)
                .with(fadeInputField)
                .with(fadeLabelView)
                .with(fadeIconView)
                .with(fadeTitleView)
                .with(fadeBackButton)
        }.start()
    }

    fun enableStep1() {
        disableForAccessibility()
        viewBinding.focusStep1()
    }

    fun enableStep2() {
        disableForAccessibility()
        viewBinding.focusStep2()
    }

    fun resetToInitialState() {
        val viewBinding = viewBinding

        viewBinding.contentStep1.visible()
        viewBinding.contentStep2.invisible()

        viewBinding.cancel.alpha = 1f
        viewBinding.reset.alpha = 1f
        viewBinding.reset.visible()
        viewBinding.resetEmail.alpha = 1f
        viewBinding.subtitle.alpha = 1f

        viewBinding.success.alpha = 0f
        viewBinding.confirmation.alpha = 0f
        viewBinding.back.alpha = 0f

        // Set to gone after zeroing its alpha, so the button takes no space and receives no clicks
        // until the next success animation makes it visible again.
        viewBinding.back.gone()

        clearEmailFocus()
    }

    fun clearEmail() {
        email = ""
    }
}
