/*
 * Shows a two-step in-app review prompt as a full dialog. Step 1 asks for a rating, and step 2
 * collects a written comment. newInstance stores the inputs in the arguments Bundle, and the
 * getters below read them back. onViewCreated picks which step to show first, observes the view
 * model's state and tracks the screen view. Each user action sends an analytics script through
 * trackInWebView, updates the view model and usually ends in dismissReviews. dismissReviews passes
 * the dialog's dismiss() to whichever step view is visible.
 */
package app.reviews2

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.review6.ReviewError
import app.review6.ReviewState
import app.review7.ReviewContract
import app.review7.ReviewsViewModel
import app.ads.hasMultipleWords
import app.reviews1.ReviewsBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.rateApp
import com.bravatec.android.lib.android.extensions.visible
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.core.core_domain_review.usecases.sendreview.SendReviewInput
import net.wellavik.planner.features.reviews.views.ReviewsStep1View
import net.wellavik.planner.features.reviews.views.ReviewsStep2View
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReviewsDialogFragment : DialogFragment() {

    /**
     * The view model is used only through ReviewContract, while Koin builds the concrete
     * ReviewsViewModel.
     */
    private val viewModel: ReviewContract by viewModel<ReviewsViewModel>()

    private val analyticsUtilsLazy by inject<AnalyticsUtils>()

    /**
     * The binding is set in onCreateView and cleared in onDestroyView. Every callback reaches it
     * through binding?.let, so a callback that fires after the view is gone does nothing to the
     * views.
     */
    private var binding: ReviewsBinding? = null

    /**
     * These getters read the arguments on every access. A missing key, or a fragment with no
     * arguments, gives an empty string for the text values and false for the flags.
     */
    private val userId: String get() = arguments?.getString(USER_ID).orEmpty()
    private val appVersion: String get() = arguments?.getString(APP_VERSION).orEmpty()
    private val system: String get() = arguments?.getString(SYSTEM).orEmpty()
    private val model: String get() = arguments?.getString(MODEL).orEmpty()
    /**
     * deviceToken stays nullable here and is turned into an empty string only when SendReviewInput
     * is built.
     */
    private val deviceToken: String? get() = arguments?.getString(DEVICE_TOKEN)
    private val happyMoments: Boolean get() = arguments?.getBoolean(HAPPY_MOMENTS) ?: false
    private val showStep2: Boolean get() = arguments?.getBoolean(SHOW_STEP_2) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not in onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, DeepLinkActions.THEME)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back's events are consumed, so the default back handling never cancels the dialog; every
        // other key goes on to the focused view (the step-2 comment field). Back acts only on
        // ACTION_UP: it reports success to the view model and then runs the animated dismissal.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                viewModel.showSuccess()
                binding?.let {
                    dismissReviews(binding = it)
                }
            }
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        val innerBinding = ReviewsBinding.inflate(inflater, container, false)
        binding = innerBinding
        return innerBinding.root
    }

    override fun onDestroyView() {
        // The reference is dropped before super so the destroyed view hierarchy is not held.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The visible step is set up before observation starts, so a state delivered at once finds
        // its views ready.
        binding?.let { bindViews(it) }
        observeState()
        trackScreenView()
    }

    private fun observeState() {
        // For a Content state, a value that is not a ReviewState is ignored. An Error state goes
        // to handleError. Every other ViewState, such as loading, causes no change here.
        viewModel.viewState.observe(
            this,
            Observer { state ->
                when (state) {
                    is ViewState.Content<*> -> {
                        val reviewResult = state.value as? ReviewState ?: return@Observer
                        onSubmitResult(reviewResult)
                    }
                    is ViewState.Error<*> -> {
                        handleError(error = state.error)
                    }
                    else -> Unit
                }
            }
        )
    }

    private fun handleError(error: Throwable) {
        // Only ReviewNotSent closes the dialog. Any other error leaves it open, and this class
        // shows nothing for it.
        if (error is ReviewError.ReviewNotSent) {
            binding?.let {
                dismissReviews(binding = it)
            }
        }
    }

    private fun onSubmitResult(reviewState: ReviewState) {
        // Only Idle is handled: it tracks the send event and closes the dialog. Other ReviewState
        // subtypes pass through without effect.
        when (reviewState) {
            is ReviewState.Idle -> {
                analyticsUtilsLazy.trackInWebView(
                    script = REVIEWS_SEND_GA
                )
                binding?.let { dismissReviews(binding = it) }
            }
        }
    }

    private fun dismissReviews(binding: ReviewsBinding) {
        val onDismiss = {
            dismiss()
        }
        // The two visibility checks are independent, so while step 2 slides in both steps can be
        // visible and both get the callback.
        with(binding.step1) {
            if (visibility == View.VISIBLE) dismiss(onDismiss)
        }
        with(binding.step2) {
            if (visibility == View.VISIBLE) {
                // The keyboard is hidden first, since step 2's comment field may still hold focus.
                hideKeyboard()
                dismiss(onDismiss)
            }
        }
    }

    private fun bindViews(binding: ReviewsBinding) {
        when {
            // takeIf yields step1 only when showStep2 is false, so this acts as if (!showStep2).
            // For example, showStep2 = true skips step 1 entirely and leaves it in its layout
            // visibility.
            binding.step1.takeIf { !showStep2 } != null -> setupStep1(
                step1 = binding.step1
            )
            else -> setupStep2(step2 = binding.step2)
        }
    }

    private fun setupStep1(step1: ReviewsStep1View) {
        with(step1) {
            // A positive rating fires a general event and then a variant event chosen by
            // happyMoments. It then opens the store rating through rateApp, makes the three view
            // model calls in this order and closes the dialog.
            onPositiveRating = {
                analyticsUtilsLazy.trackInWebView(
                    script = REVIEWS_RATING_POSITIVE_GENERAL_GA
                )

                if (this@ReviewsDialogFragment.happyMoments) {
                    analyticsUtilsLazy.trackInWebView(
                        script = REVIEWS_RATING_POSITIVE_OLD_GA
                    )
                } else {
                    analyticsUtilsLazy.trackInWebView(
                        script = REVIEWS_RATING_POSITIVE_NEW_GA
                    )
                }
                context.rateApp()
                with(viewModel) {
                    onBackPressed()
                    hideLoading()
                    showLoading()
                }
                binding?.let { dismissReviews(binding = it) }
            }

            // A negative rating does not close the dialog. It moves to step 2, which slides step 1
            // out.
            onNegativeRating = {
                analyticsUtilsLazy.trackInWebView(
                    script = REVIEWS_RATING_NEGATIVE_GA
                )
                binding?.let { setupStep2(step2 = it.step2) }
            }

            // Closing reports success to the view model in the same way as Back before the
            // animated dismissal.
            onClose = {
                analyticsUtilsLazy.trackInWebView(
                    script = REVIEWS_CLOSE_GA
                )
                viewModel.showSuccess()
                binding?.let { dismissReviews(binding = it) }
            }

            visible()
        }
    }

    private fun setupStep2(step2: ReviewsStep2View) {
        with(step2) {
            // "Later" is tracked separately from step 1's close, and then the dialog is closed the
            // same way.
            onRateLater = {
                analyticsUtilsLazy.trackInWebView(
                    script = REVIEWS_LATER_GA
                )
                viewModel.showSuccess()
                binding?.let { dismissReviews(binding = it) }
            }
            // The comment text is sent only when hasMultipleWords accepts it. Otherwise the click
            // does nothing and shows no message. The result comes back through observeState: Idle
            // or ReviewNotSent closes the dialog.
            onSendClicked = {
                if (it.hasMultipleWords()) {
                    viewModel.sendReview(
                        input = SendReviewInput(
                            comments = it,
                            userId = userId,
                            appVersion = appVersion,
                            system = system,
                            model = model,
                            deviceToken = deviceToken.orEmpty()
                        )
                    )
                    // The view model is told to show the form and then loading, right after the
                    // send request.
                    viewModel.showReviewForm()
                    viewModel.showLoading()
                }
            }

            // Slide step 1 out to the left while step 2 comes in from the right
            binding?.step1?.let {
                // The slide runs only when step 1 is on screen, meaning the user arrived through a
                // negative rating. When the dialog opens directly at step 2, the view simply
                // appears at its layout position.
                if (it.visibility == View.VISIBLE) {
                    // Setting x sets translationX to (width − left). For example, with a
                    // 1080-pixel-wide screen and left = 0, translationX becomes 1080. Animating it
                    // to 0 over 300 ms brings step 2 in from the right edge.
                    x = step2.resources.displayMetrics.widthPixels.toFloat()
                    it.let {
                        // Step 1 moves a full screen width to the left, for example to −1080, and
                        // is set to gone only when its animation ends.
                        it.animate().translationX(-step2.context.resources.displayMetrics.widthPixels.toFloat())
                            .setDuration(300).withEndAction { it.gone() }.start()
                        step2.animate().translationX(0F).setDuration(300).start()
                    }
                }
            }

            // Step 2 is made visible only after it has been placed off-screen, so it never shows
            // at its final position before the slide.
            visible()
        }
    }

    private fun trackScreenView() {
        // The general "shown" event is always sent, followed by exactly one variant chosen by
        // happyMoments. This runs on every onViewCreated, so a recreated view tracks again.
        analyticsUtilsLazy.trackInWebView(
            script = REVIEWS_QUESTION_GA
        )
        if (happyMoments) {
            analyticsUtilsLazy.trackInWebView(
                script = REVIEWS_QUESTION_OLD_GA
            )
        } else {
            analyticsUtilsLazy.trackInWebView(
                script = REVIEWS_QUESTION_NEW_GA
            )
        }
    }

    companion object {

        /**
         * Each string is passed unchanged to trackInWebView as a script. The OLD/NEW pairs are
         * chosen by happyMoments.
         */
        private const val REVIEWS_SEND_GA =
            "ga_trackEventAll('Reviews', 'a-submit', 'd-mobile_app+s-app_review+o-internal_review+i-send_review+native', 0, 1);"
        private const val REVIEWS_RATING_POSITIVE_GENERAL_GA =
            "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-feedback+dt-store+native', 0, 1);"
        private const val REVIEWS_RATING_POSITIVE_OLD_GA =
            "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-feedback-v1+dt-store+native', 0, 1);"
        private const val REVIEWS_RATING_POSITIVE_NEW_GA =
            "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-feedback-cv+dt-store+native', 0, 1);"
        private const val REVIEWS_RATING_NEGATIVE_GA =
            "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-feedback+i-no_thanks+native', 0, 1);"
        private const val REVIEWS_CLOSE_GA =
            "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-feedback+i-close+native', 0, 1);"
        private const val REVIEWS_LATER_GA =
            "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-internal_review+i-close+native', 0, 1);"
        private const val REVIEWS_QUESTION_GA =
            "ga_trackEventAll('Reviews', 'a-show', 'd-mobile_app+s-app_review+o-feedback+native', 0, 1);"
        private const val REVIEWS_QUESTION_OLD_GA =
            "ga_trackEventAll('Reviews', 'a-show', 'd-mobile_app+s-app_review+o-feedback-v1+native', 0, 1);"
        private const val REVIEWS_QUESTION_NEW_GA =
            "ga_trackEventAll('Reviews', 'a-show', 'd-mobile_app+s-app_review+o-feedback-cv+native', 0, 1);"

        /**
         * These keys are shared by newInstance and the getters above, so a key renamed on one side
         * only would make its getter fall back to the default.
         */
        private const val USER_ID = "userId"
        private const val APP_VERSION = "appVersion"
        private const val SYSTEM = "system"
        private const val MODEL = "model"
        private const val DEVICE_TOKEN = "deviceToken"
        private const val HAPPY_MOMENTS = "happyMoments"
        private const val SHOW_STEP_2 = "showStep2"

        /**
         * The values go into the arguments Bundle, so a dialog the system recreates keeps them.
         */
        fun newInstance(
            userId: String,
            appVersion: String,
            system: String,
            model: String,
            deviceToken: String?,
            isHappyMoments: Boolean,
            showStep2: Boolean
        ): ReviewsDialogFragment {
            val fragment = ReviewsDialogFragment()
            // A null deviceToken is stored as null, and its getter then returns null.
            fragment.arguments = bundleOf(
                USER_ID to userId,
                APP_VERSION to appVersion,
                SYSTEM to system,
                MODEL to model,
                DEVICE_TOKEN to deviceToken,
                HAPPY_MOMENTS to isHappyMoments,
                SHOW_STEP_2 to showStep2
            )
            return fragment
        }
    }
}
