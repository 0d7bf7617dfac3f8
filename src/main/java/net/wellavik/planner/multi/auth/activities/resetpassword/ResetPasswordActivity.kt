/*
 * Screen where the user enters an email address to get a password recovery message. onCreate
 * inflates the binding and wires the submit button to viewModel.sendRecoveryEmail. It then
 * observes the view model's state: errors and ResetPasswordResult content turn loading off and are
 * handled, and any other state turns loading on. On EmailSent the activity sets RESULT_OK with the
 * email as an "email" extra. It then runs a staggered alpha animation that swaps the form
 * (contentStep1) for a confirmation step (contentStep2). The screen view is reported as a script
 * passed to analyticsUtils.trackInWebView.
 */
package net.wellavik.planner.multi.auth.activities.resetpassword

import app.analytics.RecoverPasswordTracking
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import auth.R
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import databinding.ResetPasswordBinding
import app.endpoints.UrlConfig
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result2.ErrorResult
import recoverpassword.RecoverPasswordContract
import recoverpassword.RecoverPasswordViewModel

class ResetPasswordActivity : AppCompatActivity() {

    companion object {
        private const val FADE_DURATION = 300L
        /**
         * These are start delays in ms for animateSuccess, all counted from when the AnimatorSet
         * starts. The fade-outs begin at 75, 150 and 225. The fade-ins begin at 225+300=525, 600
         * and 675, so the first fade-in starts exactly when the subtitle's 300 ms fade-out ends.
         */
        private const val ALPHA_STEP_1_FADE_OUT: Long = 75
        private const val ALPHA_TOTAL_DURATION_FADE_OUT = 75L
        private const val ALPHA_STEP_2_FADE_OUT: Long = ALPHA_STEP_1_FADE_OUT + ALPHA_TOTAL_DURATION_FADE_OUT
        private const val ALPHA_STEP_3_FADE_OUT: Long = ALPHA_STEP_2_FADE_OUT + ALPHA_TOTAL_DURATION_FADE_OUT
        private const val ALPHA_STEP_4_FADE_IN: Long = ALPHA_STEP_3_FADE_OUT + FADE_DURATION
        private const val ALPHA_STEP_5_FADE_IN: Long = ALPHA_STEP_4_FADE_IN + ALPHA_STEP_1_FADE_OUT
        private const val ALPHA_STEP_6_FADE_IN: Long = ALPHA_STEP_5_FADE_IN + ALPHA_TOTAL_DURATION_FADE_OUT
    }

    /**
     * Used only to build the tracked page URL in trackScreen.
     */
    private val session: UrlConfig by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Typed as the contract; Koin supplies a RecoverPasswordViewModel scoped to this activity.
     */
    private val viewModel: RecoverPasswordContract by viewModel<RecoverPasswordViewModel>()

    private lateinit var binding: ResetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews gets the binding as a parameter because the lateinit field is assigned only
        // after it returns. The field must be set before observeViewState, whose handlers read it.
        ResetPasswordBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setupViews(it)
            binding = it
        }
        observeViewState()
        trackScreen()
    }

    override fun onBackPressed() {
        // Back is ignored while submit shows loading, so the screen cannot be left mid-request.
        if (!binding.submit.isLoading) super.onBackPressed()
    }

    override fun attachBaseContext(base: Context) {
        // The locale strings are read from base itself and applied before super.attachBaseContext
        // attaches it.
        base.setLocale(
            base.getString(R.string.locale_language),
            base.getString(R.string.locale_country)
        )
        super.attachBaseContext(base)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so the same loading guard applies,
            // and returning true consumes the event.
            android.R.id.home -> onBackPressed().also { return true }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewState() {
        // Content whose value is not a ResetPasswordResult is ignored. Every state that is neither
        // Error nor Content shows loading.
        viewModel.getViewState().observe(this) { viewState ->
            when (viewState) {
                is ViewState.Error<*> -> viewState.error.handle()
                is ViewState.Content<*> -> when (viewState.value) {
                    is ResetPasswordResult -> (viewState.value as ResetPasswordResult).handle()
                }
                else -> setLoading(true)
            }
        }
    }

    private fun setupViews(viewBinding: ResetPasswordBinding) {
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.submit.setSafeOnClickListener {
            // A null text becomes an empty string, and no format check is made here.
            viewModel.sendRecoveryEmail(viewBinding.resetEmail.text.orEmpty())
        }
        viewBinding.back.setSafeOnClickListener {
            finish()
        }
        // The keyboard's done action reuses the submit click path.
        viewBinding.resetEmail.onDoneActionClick = { viewBinding.submit.performClick() }
        showKeyboard(viewBinding.resetEmail.viewBinding.input)
    }

    private fun setLoading(isLoading: Boolean) {
        binding.submit.isLoading = isLoading
    }

    /**
     * The result is only delivered when the activity finishes, for example through the back view
     * shown after the animation.
     */
    private fun ResetPasswordResult.handle() {
        setLoading(false)
        when (this) {
            is ResetPasswordResult.EmailSent -> Intent().also { intent ->
                intent.putExtra("email", email)
                setResult(Activity.RESULT_OK, intent)
                animateSuccess()
            }
        }
    }

    private fun Throwable.handle() {
        setLoading(false)
        // A CauseError shows an inline error on the email field. Any other throwable goes to a
        // generic-message alert dialog.
        when (this) {
            is ErrorResult.CauseError -> binding.resetEmail.error = getString(R.string.reset_password_email_error)
            else -> buildAlertDialog(
                message = R.string.reset_password_generic_error,
                positiveButton = AlertDialogButton(R.string.accept)
            )
        }
    }

    // Staggered fade-out of the form followed by a fade-in of the confirmation step
    private fun animateSuccess() {
        // The keyboard is hidden before the fade so it does not cover the confirmation step.
        hideKeyboard(binding.resetEmail)
        val submitAnimator = binding.submit.animateAlpha(0f, ALPHA_STEP_1_FADE_OUT)
        val resetEmailAnimator = binding.resetEmail.animateAlpha(0f, ALPHA_STEP_2_FADE_OUT)
        val subtitleAnimator = binding.subtitle
            .animateAlpha(0f, ALPHA_STEP_3_FADE_OUT)
            .apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // This runs when the subtitle fade-out ends at 525 ms. The form is hidden
                        // and back becomes visible, so its fade-in from 675 ms can be seen.
                        binding.contentStep1.invisible()
                        binding.back.visible()
                    }
                })
            }
        val successAnimator = binding.success
            .animateAlpha(1f, ALPHA_STEP_4_FADE_IN)
            .apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The confirmation container must be visible before its children's alpha
                        // rises, starting at 525 ms.
                        binding.contentStep2.visible()
                    }
                })
            }
        val confirmationAnimator = binding.confirmation.animateAlpha(1f, ALPHA_STEP_5_FADE_IN)
        val backAnimator = binding.back.animateAlpha(1f, ALPHA_STEP_6_FADE_IN)
        // All six animators start together; the order comes only from their start delays. The last
        // one ends at 675+300=975 ms.
        AnimatorSet().apply {
            play(submitAnimator)
                .with(resetEmailAnimator)
                .with(subtitleAnimator)
                .with(successAnimator)
                .with(confirmationAnimator)
                .with(backAnimator)
            start()
        }
    }

    /**
     * With one value, ofFloat animates from the view's current alpha to alphaValue over 300 ms.
     */
    private fun View.animateAlpha(alphaValue: Float, delay: Long): ValueAnimator =
        ObjectAnimator.ofFloat(this, View.ALPHA, alphaValue).setDuration(
            FADE_DURATION
        ).apply { startDelay = delay }

    private fun trackScreen() {
        // The custom dimensions come from the "authCustomDimensions" extra and are null when it is
        // missing or not a Map.
        analyticsUtils.trackInWebView(
            NativeDataTracking(
                "Reset password",
                "${session.webUrl()}/users-recover-password.php",
                "/users-recover-password.php",
                "/mobile_app/users-recover-password.php",
                intent.extras?.getSerializable("authCustomDimensions") as? Map<String, String>,
                RecoverPasswordTracking.getContentGroup()
            ).javascript
        )
    }

}
