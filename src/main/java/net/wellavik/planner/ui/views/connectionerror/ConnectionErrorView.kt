/*
 * Full-screen error panel with a title, a subtitle and a retry control, shown when a load fails
 * and hidden again by the caller. applyMargins leads into showError, which picks the texts for no
 * connection or a general failure, logs an analytics event, resets the retry control and sends a
 * loading event. A retry tap switches the control to its busy look, which is a spinner or an image
 * depending on isUsLocale, and then calls the bound BaseView. The image pulses through two
 * animator sets that hand off to each other, and stopPulse breaks that chain.
 */
package net.wellavik.planner.ui.views.connectionerror

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.ui.binding2.ButtonPanelBinding
import app.callbacks2.BaseView
import java.util.Locale
import kotlin.math.roundToInt
import livedata.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.res2.StringIds
import events.SharedEvents

class ConnectionErrorView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), KoinComponent {

    /**
     * Attached at once, so the panel's views become children of this ConstraintLayout.
     */
    private val binding = ButtonPanelBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Target of a retry tap; until bindLifecycle sets it, a tap only changes the control's look.
     */
    private var errorStateAction: BaseView? = null
    /**
     * Current links of the pulse chain; both null means no pulse is running, which
     * onAttachedToWindow checks.
     */
    private var scaleUpAnimator: AnimatorSet? = null
    private var scaleDownAnimator: AnimatorSet? = null

    private val analyticsUtils: AnalyticsUtils by inject()
    private val sharedEvents: SharedEvents by inject()

    init {
        // The old pulse is stopped before a new chain starts, so only one chain drives the image;
        // the first scale-up waits 500 ms.
        binding.btnRetry.setSafeOnClickListener {
            updateRetryButton()
            stopPulse()
            scaleUp(500L, true)
            errorStateAction?.retry()
        }
        // Starts with the retry button ready but the whole view gone until showError.
        updateRetryState()
        hide()
    }

    @Throws(IllegalAccessException::class)
    fun applyMargins(noInternet: Boolean, topMargin: Float, bottomMargin: Float, trackingInfo: String) {
        // Throws when the view has not been added to a parent. Margins are applied only when the
        // params support them.
        val params = layoutParams
            ?: throw IllegalAccessException("ConnectionErrorView has no layoutParams. Have you added it to a view?")
        (params as? ViewGroup.MarginLayoutParams)?.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // Floats are rounded to whole pixels, so a top margin of 12.6f becomes 13.
            setMargins(0, topMargin.roundToInt(), 0, bottomMargin.roundToInt())
            // Reassigning the params makes the view lay out again with the new size and margins.
            layoutParams = this
        }
        // Shown even when the params did not support margins.
        showError(noInternet, trackingInfo)
    }

    fun bindLifecycle(errorStateAction: BaseView?, lifecycleOwner: LifecycleOwner) {
        this.errorStateAction = errorStateAction
        // Hooks the retry button into the progress-button library against this lifecycle owner.
        lifecycleOwner.bindProgressButton(binding.btnRetry)
    }

    fun hide() {
        // Stopping the pulse first keeps the animators from running on a gone view.
        stopPulse()
        visibility = View.GONE
    }

    /**
     * Busy look after a tap. One branch shows a spinner in the button's own text colour and
     * disables the button against repeat taps. The other makes the button invisible, so it still
     * takes space, and shows the image.
     */
    private fun updateRetryButton() {
        if (isUsLocale()) {
            binding.btnRetry.showProgress {
                progressColor = binding.btnRetry.textColors.defaultColor
                gravity = DrawableButton.GRAVITY_CENTER
            }
            binding.btnRetry.isEnabled = false
        } else {
            binding.btnRetry.visibility = View.INVISIBLE
            binding.leftImage.visibility = View.VISIBLE
        }
    }

    /**
     * Undoes updateRetryButton by restoring the retry text and enabling the button, or by showing
     * the button again and hiding the image; the pulse stops in both cases.
     */
    fun updateRetryState() {
        stopPulse()
        if (isUsLocale()) {
            binding.btnRetry.hideProgress(StringIds.retry)
            binding.btnRetry.isEnabled = true
        } else {
            binding.btnRetry.visibility = View.VISIBLE
            binding.leftImage.visibility = View.INVISIBLE
        }
    }

    // Pulse animation: scale up, then scaleDown, which schedules the next scaleUp
    private fun scaleUp(delay: Long, init: Boolean) {
        takeIf { !isUsLocale() }?.run {
            scaleUpAnimator = AnimatorSet().apply { startDelay = delay }
            scaleUpAnimator?.duration = 200
            scaleUpAnimator?.playTogether(
                ObjectAnimator.ofFloat(binding.leftImage, "scaleX", 1.25f),
                ObjectAnimator.ofFloat(binding.leftImage, "scaleY", 1.25f)
            )
            scaleUpAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The identity check drops callbacks from a set that stopPulse has already
                    // detached, since cancelling an AnimatorSet still calls onAnimationEnd.
                    if (animation === scaleUpAnimator) scaleDown(init)
                }
            })
            scaleUpAnimator?.start()
        }
    }

    private fun scaleDown(init: Boolean) {
        takeIf { !isUsLocale() }?.run {
            scaleDownAnimator = AnimatorSet().apply { startDelay = 0 }
            scaleDownAnimator?.duration = 200
            scaleDownAnimator?.playTogether(
                ObjectAnimator.ofFloat(binding.leftImage, "scaleX", 1f),
                ObjectAnimator.ofFloat(binding.leftImage, "scaleY", 1f)
            )
            scaleDownAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The init flag flips on every cycle, so the delays alternate: a pulse after
                    // 500 ms, a second one straight after it, then 500 ms again, which gives a
                    // double beat. Each pulse grows the image to 1.25 and back, over 200 ms per
                    // step.
                    if (animation === scaleDownAnimator) scaleUp(if (init) 0L else 500L, !init)
                }
            })
            scaleDownAnimator?.start()
        }
    }

    private fun stopPulse() {
        // The fields are cleared before cancel, so the end callbacks that cancel triggers fail
        // their identity checks and start no new link.
        val up = scaleUpAnimator
        val down = scaleDownAnimator
        scaleUpAnimator = null
        scaleDownAnimator = null
        up?.cancel()
        down?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the pulse on reattach only when the panel and the image are both visible and no
        // chain exists, so a second chain is never stacked.
        if (visibility == View.VISIBLE && binding.leftImage.visibility == View.VISIBLE && scaleUpAnimator == null && scaleDownAnimator == null) {
            scaleUp(0L, true)
        }
    }

    override fun onDetachedFromWindow() {
        // Stopped on detach so no animator keeps driving the image after the view leaves the
        // window.
        stopPulse()
        super.onDetachedFromWindow()
    }

    fun showError(noInternet: Boolean, trackingInfo: String) {
        // Logged each time the panel is shown, with trackingInfo passed through as the info value.
        analyticsUtils.track("donut_worry_appeared", mapOf("info" to trackingInfo))
        if (noInternet) {
            binding.subtitle.text = context.getString(StringIds.weNeedConnection)
            binding.title.text = context.getString(StringIds.doNotWorry)
        } else {
            binding.subtitle.text = context.getString(StringIds.thereSeemsToBeAProblem)
            binding.title.text = context.getString(StringIds.letsTryAgain)
        }
        updateRetryState()
        visibility = View.VISIBLE
        // Sends a fresh Event wrapping false through the shared loading event once the panel is
        // visible.
        sharedEvents.loadingEvent().value = Event(false)
    }

    // Compares the configured market code with the US one
    fun isUsLocale() = "uK".lowercase(Locale.getDefault()) == "us"

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Pins the minimum width to the width from the last layout pass, so replacing the label
        // with a spinner cannot make the button narrower.
        binding.btnRetry.minimumWidth = binding.btnRetry.width
        super.onLayout(changed, left, top, right, bottom)
    }

    companion object
}
