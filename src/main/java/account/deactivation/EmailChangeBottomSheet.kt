/*
 * Collects an email address in a simple form, checks it when the send menu item is tapped, and
 * asks the settings view model to request the change. The fragment then follows the view model's
 * view state. Loading hides the field and shows the loading container. Errors show either a
 * connection error panel or an inline field error. A Paused content state hands the typed text to
 * the callback and closes the dialog.
 */
package account.deactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.isEmail
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import databinding.LayoutSimpleFormViewBinding
import app.dialog2.ToolbarDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.ApiError
import ui.state.ContentState
import usersettings.R
import viewmodel.UserSettingsViewModelImpl

/**
 * Dialog to change the user's email.
 */
class EmailChangeBottomSheet : ToolbarDialogFragment() {
    /**
     * Set in onCreateView. Every use goes through a safe call, so any access before the view
     * exists does nothing.
     */
    private var binding: LayoutSimpleFormViewBinding? = null
    private val viewModel: UserSettingsViewModelImpl by viewModel<UserSettingsViewModelImpl>()
    /**
     * Assigned only by newInstance. Invoked once the view state reports a Paused content value.
     */
    private var onEmailChanged: ((email: String) -> Unit)? = null

    val isFullScreen: Boolean = false

    /**
     * The lazy value is computed on first access and then kept, so it holds whatever binding was
     * at that moment.
     */
    private val appBarView: AppBarLayout? by lazy { binding?.appBar }

    override fun getAppBarLayout() = appBarView

    override fun shouldExpandAppBar() = false

    companion object {
        /**
         * Creates a new instance of [EmailChangeBottomSheet].
         *
         * @param emailChanged Callback function that is invoked when the email is successfully
         *        changed, providing the new email address as a string parameter.
         */
        fun newInstance(emailChanged: ((email: String) -> Unit)?): EmailChangeBottomSheet {
            return EmailChangeBottomSheet().apply {
                onEmailChanged = emailChanged
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutSimpleFormViewBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.configureToolbar()
        observeViewState()
    }

    fun LayoutSimpleFormViewBinding.configureToolbar() {
        with(toolbar) {
            setupToolbar(
                this,
                onBackClick = {
                    context?.hideKeyboard(emailEditEmail)
                    dismiss()
                }
            )
            setSafeOnMenuItemClickListener {
                when (it?.itemId) {
                    R.id.miSend -> {
                        context?.hideKeyboard(emailEditEmail)
                        // A null text skips every branch. Valid input goes to the view model.
                        // Input that fails isEmail gets a different field error depending on
                        // content: "" gets the empty-field message, while "abc" gets the format
                        // message.
                        emailEditEmail.text?.let { email ->
                            if (email.isEmail()) {
                                viewModel.requestEmailChange(email)
                            } else if (email.isEmpty()) {
                                emailEditEmail.error = getString(R.string.emailChangeInvalidEmail)
                            } else {
                                emailEditEmail.error = getString(R.string.noticeInvalidEmailFormatText)
                            }
                        }
                        // The send item counts as handled even when validation fails and nothing
                        // is requested.
                        true
                    }

                    else -> false
                }
            }
        }
    }

    /**
     * Only NoInternet gets the connection error panel. ApiError.Unknown and every other throwable
     * fall through to the inline field error.
     */
    private fun showError(error: Throwable) {
        when (error) {
            is ErrorResponse.NoInternet -> {
                val currentScreen = EmailChangeBottomSheet::class.java.simpleName
                val errorMessage =
                    ErrorTrackingFormatter().formatNativeErrorMessage(
                        false,
                        currentScreen,
                        null,
                    )
                binding?.run {
                    // The field and loading container are hidden so the connection error panel is
                    // the only thing shown.
                    emailEditEmail.gone()
                    clLoading.gone()
                    connectionError.showError(true, errorMessage)
                }
            }

            is ApiError.Unknown -> showUnknownError()

            else -> showUnknownError()
        }
    }

    private fun showUnknownError() {
        binding?.let {
            it.emailEditEmail.visible()
            it.clLoading.gone()
        }
        // The error string is formatted with the field's current text as its argument.
        binding?.emailEditEmail?.error =
            getString(R.string.emailVerificationErrorMessage, binding?.emailEditEmail?.text)
    }

    private fun observeViewState() {
        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Content<*> -> {
                    // Any other Content value is ignored. Only Paused is treated as a finished
                    // change.
                    if (it.value is ContentState.Paused) {
                        // Falls back to an empty string when the binding or the text is null, so
                        // the callback always gets a non-null value.
                        onEmailChanged?.invoke(binding?.emailEditEmail?.text ?: "")
                        dismiss()
                    }
                }

                is ViewState.Error<*> -> showError(it.error)
                is ViewState.Loading -> {
                    binding?.let { views ->
                        views.emailEditEmail.gone()
                        views.clLoading.visible()
                    }
                }

                is ViewState.Waiting -> {
                    // Waiting shows the field and the loading container together, unlike Loading,
                    // which hides the field.
                    binding?.let { views ->
                        views.emailEditEmail.visible()
                        views.clLoading.visible()
                    }
                }
                else -> Unit
            }
        }
    }
}
