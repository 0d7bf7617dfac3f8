/*
 * Shows a form dialog that sends its two inputs to the view model's deleteAccount and reacts to
 * the view model's view state. onCreateView inflates and stores the binding, onViewCreated wires
 * the toolbar, input and button listeners and then starts observing, and onDestroy releases the
 * binding. A Content state holding ContentState.Refreshing runs the callback given to create and
 * closes the dialog, while loading, waiting and error states switch between the loading indicator,
 * the form and the connection error view.
 */
package account.deactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.ToolbarDialogFragment
import app.ui.binding4.ExtendedFormBinding
import app.usersettings.UserSettingsView
import viewmodel.UserSettingsViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.ContentState

/**
 * Dialog responsible for deactivate user account
 * @see ToolbarDialogFragment
 */
class DeactivateAccountDialog : ToolbarDialogFragment() {

    /**
     * Resolved once, on first access, from binding, and that value is kept from then on.
     */
    private val appBar: AppBarLayout? by lazy { binding?.appBar }
    private val cancelable = false
    private var onAccountDeactivated: (() -> Unit)? = null
    /**
     * cancelable is fixed at false, so the app bar is never asked to expand.
     */
    override fun shouldExpandAppBar(): Boolean = cancelable
    override fun getAppBarLayout(): AppBarLayout? = appBar
    private var binding: ExtendedFormBinding? = null
    private val viewModel: UserSettingsView by viewModel<UserSettingsViewModelImpl>()

    companion object {
        // The callback is set on the new instance's field rather than passed through fragment
        // arguments.
        fun create(onAccountDeactivated: (() -> Unit)?): DeactivateAccountDialog {
            return DeactivateAccountDialog().apply {
                this.onAccountDeactivated = onAccountDeactivated
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ExtendedFormBinding =
            ExtendedFormBinding.inflate(inflater, container, false).also { this.binding = it }
        return binding.root
    }

    override fun onDestroy() {
        // Clears the stored binding before the parent teardown, so the lazy appBar and the
        // observer blocks must not read it afterwards.
        this.binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply { setupListeners(this) }
        observeViewState()
    }

    fun setupToolbar(binding: ExtendedFormBinding) {
        val toolbar = binding.toolbar
        setupToolbar(toolbar, onBackClick = {
            toolbar.context?.closeKeyboard()
            dismiss()
        })
    }

    fun setupListeners(binding: ExtendedFormBinding) {
        setupToolbar(binding)
        // Both input listeners apply the same rule: the button is enabled only when both texts are
        // non-empty, so first "a" and second "" leaves it disabled.
        binding.secondInput.onTextChanged = {
            binding.button.componentEnabled = !binding.secondInput.text.isNullOrEmpty() &&
                    !binding.firstInput.text.isNullOrEmpty()
        }
        binding.firstInput.onTextChanged = {
            binding.button.componentEnabled = !binding.secondInput.text.isNullOrEmpty() &&
                    !binding.firstInput.text.isNullOrEmpty()
        }
        binding.button.setSafeOnClickListener {
            // A null text becomes an empty string before the call.
            val email = binding.firstInput.text ?: ""
            val password = binding.secondInput.text ?: ""
            viewModel.deleteAccount(email, password)
        }
    }

    private fun observeViewState() {
        viewModel.viewState.observe(viewLifecycleOwner) { state: ViewState ->
            when (state) {
                is ViewState.Content<*> -> if (state.value is ContentState.Refreshing) {
                    onAccountDeactivated?.invoke()
                    dismiss()
                }

                is ViewState.Loading -> binding?.apply {
                    // Loading hides the form behind the indicator, while Waiting keeps the form
                    // visible.
                    loading.visible()
                    scrollView.gone()
                }

                is ViewState.Waiting -> binding?.apply {
                    loading.visible()
                    scrollView.visible()
                }

                is ViewState.Error<*> -> {
                    // Only a NoInternet error counts as having no connection, and every other
                    // error sets hasInternet to true.
                    val hasInternet = state.error !is ErrorResponse.NoInternet
                    val message: String =
                        ErrorTrackingFormatter().formatNativeErrorMessage(
                            hasInternet,
                            javaClass.simpleName,
                            null
                        )
                    binding?.apply {
                        scrollView.gone()
                        loading.gone()
                        // showError gets the inverse flag, true when there is no connection.
                        connectionError.showError(!hasInternet, message)
                    }
                }
                else -> Unit
            }
        }
    }
}
