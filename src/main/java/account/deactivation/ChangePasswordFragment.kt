/*
 * Shows a dialog where the user types a new password twice and, if both entries match, sends it to
 * the shared settings view model through confirmPassword. The fragment then reacts only to that
 * view model's viewState. Loading and Waiting states switch the spinner and form. Errors either
 * show a connection panel or mark both inputs invalid. Content events either finish the flow or
 * ask the view model to verifyPassword with the first input. The binding is inflated in
 * onCreateView, and onViewCreated then wires the toolbar and the observer. Create the fragment
 * with newInstance so the completion callback is attached.
 */
package account.deactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding4.FormBinding
import app.dialog2.ToolbarDialogFragment
import app.resources.R
import viewmodel.UserSettingsViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.ApiError
import ui.state.ContentState

class ChangePasswordFragment : ToolbarDialogFragment() {
    /**
     * Assigned in onCreateView; later uses go through ?. so calls made without a view do nothing.
     */
    private var binding: FormBinding? = null
    /**
     * Set only through newInstance; when null, completing the change just dismisses the dialog.
     */
    private var onPasswordChanged: (() -> Unit)? = null
    private var canDismiss = false

    private val viewModel: UserSettingsViewModelImpl by viewModel<UserSettingsViewModelImpl>()

    /**
     * Reads binding once, on first access, so it must first be read after onCreateView; a null
     * seen then is kept for good.
     */
    private val appBarView: AppBarLayout? by lazy {
        binding?.appBar
    }

    /**
     * Reports canDismiss to the base dialog; it starts out false.
     */
    override fun shouldExpandAppBar(): Boolean {
        return canDismiss
    }

    override fun getAppBarLayout() = appBarView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FormBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            setupToolbar()
        }
        // Runs after the toolbar is wired; tying the observer to viewLifecycleOwner stops updates
        // once the view is destroyed.
        observeState()
    }

    private fun observeState() {
        // Loading hides the form behind the spinner, Waiting shows the spinner over the still
        // visible form, and unlisted states are ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content<*> -> handleEvent(viewState.value as ContentState)
                is ViewState.Loading -> binding?.apply {
                    clLoading.visible()
                    changePasswordLayout.gone()
                }
                is ViewState.Waiting -> binding?.apply {
                    clLoading.visible()
                    changePasswordLayout.visible()
                }
                is ViewState.Error<*> -> showError(viewState.error)
                else -> Unit
            }
        }
    }

    /**
     * NoInternet swaps the form and spinner for the connection panel, ServerError keeps the form
     * and flags both inputs, and any other Throwable leaves the screen as it was.
     */
    private fun showError(error: Throwable) {
        when (error) {
            is ErrorResponse.NoInternet -> {
                // The tracking text carries this class's simple name and is handed to
                // connectionError.showError.
                val story = ErrorTrackingFormatter().formatNativeErrorMessage(
                    false,
                    ChangePasswordFragment::class.java.simpleName,
                    null,
                )
                binding?.apply {
                    changePasswordLayout.gone()
                    clLoading.gone()
                    connectionError.showError(true, story)
                }
            }

            is ApiError.ServerError -> binding?.apply {
                val errorMessage = getString(R.string.invalid_password)
                clLoading.gone()
                changePasswordLayout.visible()
                secondInput.error = errorMessage
                firstInput.error = errorMessage
            }
        }
    }

    /**
     * Partial ends the flow by calling the callback and then dismissing; Stale sends the first
     * input to verifyPassword.
     */
    private fun handleEvent(event: ContentState) {
        when (event) {
            is ContentState.Partial -> {
                onPasswordChanged?.invoke()
                dismiss()
            }
            is ContentState.Stale -> {
                // If the binding or text is null, ?: return leaves without calling the view model.
                viewModel.verifyPassword(binding?.firstInput?.text ?: return)
            }
            else -> Unit
        }
    }

    /**
     * Declared on FormBinding so it runs inside binding.apply; wires back navigation, the confirm
     * action and the length hint.
     */
    private fun FormBinding.setupToolbar() {
        setupToolbar(
            toolbar,
            onBackClick = {
                toolbar.context?.closeKeyboard()
                dismiss()
            },
        )
        toolbar.setSafeOnMenuItemClickListener {
            // Returning true consumes the confirm click; other items return false so they are not
            // handled here.
            when (it?.itemId) {
                R.id.action_confirm -> {
                    toolbar.context?.closeKeyboard()
                    // Both text values are Strings, so == compares their content.
                    if (firstInput.text == secondInput.text) {
                        // Only on a match is the password sent; otherwise the error lands on the
                        // second input.
                        viewModel.confirmPassword(firstInput.text.toString())
                    } else {
                        secondInput.error = getString(R.string.passwords_do_not_match)
                    }
                    true
                }
                else -> false
            }
        }

        // Fills the hint placeholders with 8 and 48; these limits appear only in the label text
        // and are not checked on confirm.
        label.text = getString(
            R.string.password_length_hint,
            8,
            48,
        )
    }

    companion object {
        /**
         * The callback is stored in a field rather than in the Bundle arguments.
         */
        fun newInstance(onPasswordChanged: (() -> Unit)?): ChangePasswordFragment {
            return ChangePasswordFragment().also {
                it.onPasswordChanged = onPasswordChanged
            }
        }
    }
}
