package account.deactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.ToolbarDialogFragment
import app.resources.Strings
import app.res.ViewIds
import app.ui.binding4.ScrollFormBinding
import app.usersettings.UserSettingsView
import viewmodel.UserSettingsViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.ContentState

/**
 * Dialog that takes an email in its form input and closes itself once the view model reports
 * success.
 */
class LinkedAccountDialog : ToolbarDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every use goes through a safe call, so calls
     * made while it is null change nothing.
     */
    private var binding: ScrollFormBinding? = null
    private val viewModel: UserSettingsView by viewModel<UserSettingsViewModelImpl>()
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Read from binding on first access and then kept for the fragment's lifetime.
     */
    private val appBar by lazy { binding?.appBar }
    private var dismissAllowed = false

    companion object Factory {
        /**
         * The callback is stored on the new instance and runs only when the view model reports a
         * successful result.
         */
        fun create(onLinkedAccountAdded: () -> Unit) =
            LinkedAccountDialog().apply {
                this.onDismissCallback = onLinkedAccountAdded
            }
    }

    private fun observeViewState() {
        // Observes with viewLifecycleOwner, so it must be called after the view exists;
        // onViewCreated does this.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content<*> -> {
                    binding?.apply {
                        scrollView.visible()
                        clLoading.gone()
                    }
                    val content = viewState.value
                    // Only ContentState.Success2 ends the dialog. Any other content just shows the
                    // form and hides the loading view.
                    when (content) {
                        is ContentState.Success2 -> {
                            // The callback runs before dismiss, while the fragment is still
                            // attached.
                            onDismissCallback?.invoke()
                            dismiss()
                        }

                        else -> {}
                    }
                }

                is ViewState.Loading -> {
                    binding?.apply {
                        scrollView.gone()
                        clLoading.visible()
                    }
                }

                is ViewState.Waiting -> {
                    // Waiting differs from Loading: here the form stays visible and the loading
                    // view shows on top of it.
                    binding?.apply {
                        clLoading.visible()
                        scrollView.visible()
                    }
                }

                is ViewState.Error<*> -> {
                    // A NoInternet error passes false as the first formatter argument, and every
                    // other error passes true.
                    val isNoInternet = viewState.error is ErrorResponse.NoInternet
                    val errorMessage =
                        ErrorTrackingFormatter().formatNativeErrorMessage(
                            !isNoInternet,
                            javaClass.simpleName,
                            null,
                        )
                    // Hides both the form and the loading view, so the error view is the only
                    // content left on screen.
                    binding?.apply {
                        scrollView.gone()
                        clLoading.gone()
                        ceError.visible()
                        ceError.showError(isNoInternet, errorMessage)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Expansion follows dismissAllowed, which starts as false.
     */
    override fun shouldExpandAppBar(): Boolean {
        return dismissAllowed
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return appBar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ScrollFormBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroy() {
        // Dropping the reference here stops the fragment from holding on to views after it is
        // destroyed.
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has already set binding by this point, so the toolbar is always set up
        // before observation starts.
        binding?.let {
            setupToolbar(it)
        }
        observeViewState()
    }

    fun setupToolbar(scrollBinding: ScrollFormBinding) {
        scrollBinding.toolbar.apply {
            // Back closes the keyboard and dismisses without running the success callback.
            setupToolbar(
                this,
                onBackClick = {
                    context?.closeKeyboard()
                    dismiss()
                },
            )
            // Returns true only for the confirm item, which marks that click as handled. Other
            // items return false and pass through.
            setSafeOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    ViewIds.actionConfirm -> {
                        context?.hideKeyboard(scrollBinding.input)
                        // Only a valid e-mail is sent to the view model; otherwise the input shows an error
                        val email = scrollBinding.input.text
                        // If the text is null, nothing is sent and no error is shown. isEmail is
                        // checked first, so the empty check only sees text that failed it.
                        email?.let {
                            if (it.isEmail()) {
                                viewModel.validateEmail(it)
                            } else if (it.isEmpty()) {
                                scrollBinding.input.error = getString(Strings.emptyEmailError)
                            } else {
                                scrollBinding.input.error = getString(Strings.invalidEmailError)
                            }
                        }
                        // The click is consumed whether or not the email was valid.
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
