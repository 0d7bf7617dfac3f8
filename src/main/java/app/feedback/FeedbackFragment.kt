package app.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.showKeyboard
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.ui.binding3.EditTextToolbarBinding
import app.dialog.ToolbarDialogFragment
import app.ads.hasMultipleWords
import app.dialog2.ToolbarHost.ToolbarHostDefaults
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.StringIds
import app.review.state.ReviewSendState
import app.dialog2.ToolbarHost
import app.feedback2.FeedbackViewModel
import app.feedback2.GiveFeedbackViewModelImpl

/**
 * Fragment for displaying and handling the feedback form.
 *
 * This fragment handles the UI for the feedback form and interacts with the view model
 * to handle the feedback form submission and state changes. It uses ViewBinding for view
 * management and provides methods to set up views and observe state changes.
 *
 * The fragment includes:
 * - [onPause]: Clears focus and hides the keyboard when the fragment is in background.
 * - [onResume]: Shows the keyboard for the edit text field.
 * - [setupViews]: Sets up the views and listeners.
 * - [observeState]: Observes state changes in the view model.
 * - [handleEvent]: Handles specific events like review send success.
 *
 * @see FeedbackViewModel
 * @see ViewState
 * @see GPToast
 * @see EditTextToolbarBinding
 */
internal class FeedbackFragment : Fragment(), ToolbarHost {

    private var binding: EditTextToolbarBinding? = null
    private val viewModel: FeedbackViewModel by viewModel<GiveFeedbackViewModelImpl>()
    private var onSuccess: (() -> Unit)? = null

    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * Inflates the view and initializes the ViewBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EditTextToolbarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Cleans up the binding reference when the view is destroyed.
     */
    override fun onDestroyView() {
        // Released before super so no callback reaches a detached view.
        binding = null
        super.onDestroyView()
    }

    /**
     * Clears focus from the edit text field and hides the keyboard when the fragment is in background.
     */
    override fun onPause() {
        // Focus is cleared before hiding the keyboard so it does not reopen when focus returns.
        binding?.editText?.apply {
            clearFocus()
            context.hideKeyboard()
        }
        super.onPause()
    }

    /**
     * Shows the keyboard for the edit text field when the fragment is in foreground.
     */
    override fun onResume() {
        super.onResume()
        binding?.editText?.apply {
            // The keyboard is requested only if the field exposes an input view; otherwise nothing
            // is shown.
            inputView?.let { input ->
                this@FeedbackFragment.context?.showKeyboard(input)
            }
        }
    }

    /**
     * Initializes the view and sets up views and state observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let(::setupViews)
        observeState()
    }

    /**
     * Configures the views and sets up listeners.
     */
    private fun setupViews(binding: EditTextToolbarBinding) = with(binding) {
        setupToolbar(
            toolbar,
            getString(StringIds.feedbackToolbarTitle),
            onBackClick = {
                val toolbarDialog = parentFragment as? ToolbarDialogFragment
                toolbarDialog?.apply {
                    // While a send is loading, observeState sets backBlocked, so back is ignored
                    // instead of closing the dialog mid-request.
                    if (!backBlocked) dismiss()
                }
            }
        )

        // The send button is enabled only while the text has more than one word, so a single word
        // cannot be sent.
        editText.onTextChanged = { text ->
            button.componentEnabled = text.hasMultipleWords()
        }

        button.setSafeOnClickListener {
            // A null text is sent as an empty string.
            viewModel.sendMessage(editText.text.orEmpty())
        }
    }

    /**
     * Observes state changes in the view model.
     */
    private fun observeState() {
        val liveData = viewModel.viewState
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and binding
        // goes null.
        liveData.observe(viewLifecycleOwner) { viewState ->
            binding?.apply {
                with(editText) {
                    // Every state other than Loading re-enables the text field and clears the
                    // button spinner, including Error.
                    val isLoading = viewState is ViewState.Loading
                    isEnabled = !isLoading
                    button.isLoading = isLoading
                    (parentFragment as? ToolbarDialogFragment)?.backBlocked = isLoading
                }
                when (viewState) {
                    is ViewState.Content<*> -> (viewState.value as? ReviewSendState)?.let {
                        handleEvent(it)
                    }
                    is ViewState.Error<*> -> {
                        showErrorToast(viewState.error)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Displays an error toast message.
     */
    private fun showErrorToast(error: Throwable) {
        binding?.container?.let { container ->
            GPToast.show(
                container,
                GPToastType.Error,
                getString(StringIds.feedbackSendError)
            )
        }
    }

    /**
     * Handles the review send event.
     */
    private fun handleEvent(event: ReviewSendState) {
        when (event) {
            is ReviewSendState.ReviewSendIdle -> {
                analyticsUtils.trackInWebView(
                    "ga_trackEventAll('Reviews', 'a-click', 'd-mobile_app+s-app_review+o-feedback+i-send_feedback+native', 0, 1);"
                )
                onSuccess?.invoke()
            }
            else -> Unit
        }
    }

    /**
     * Lazy, so the binding is read on first access only; if that happens before onCreateView or
     * after onDestroyView it caches null, and it never picks up a later binding.
     */
    private val appBar: AppBarLayout? by lazy { binding?.appBar }
    override fun getAppBarLayout(): AppBarLayout? = appBar
    override fun shouldExpandAppBar(): Boolean = true

    override fun setupToolbar(
        toolbar: MaterialToolbar,
        title: String?,
        onBackClick: (() -> Unit)?,
        backContentDescription: Int?,
        onClick: (() -> Unit)?,
        showBackButton: Boolean,
        showXAsBackButton: Boolean,
    ) = ToolbarHostDefaults.configureToolbar(this, toolbar, title, onBackClick, backContentDescription, onClick, showBackButton, showXAsBackButton)

    override fun refreshToolbarLayout() = ToolbarHostDefaults.updateToolbarAfterLayout(this)

    override fun setToolbarTitle(title: String?) = ToolbarHostDefaults.applyTitle(this, title)

    companion object {
        /**
         * The callback is set as a field, not put in arguments, so a fragment the system recreates
         * from saved state gets null and success does nothing.
         */
        fun newInstance(onSuccess: (() -> Unit)?) = FeedbackFragment().also {
            it.onSuccess = onSuccess
        }
    }
}
