/*
 * Collects two numeric answers, one for guests and one for budget, each paired with a switch that
 * marks the answer as not decided, and posts the result of each field into the LiveData returned
 * by SignUpFormViewModel. Every text edit or switch toggle goes through postFieldValue, which
 * writes a FieldState or null into the matching LiveData. Observers on those LiveData then enable
 * or disable the text fields and recompute whether the primary button is enabled. The view model,
 * button text and click callback are supplied through newInstance, and binding exists only between
 * onCreateView and onDestroyView.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.signup.form.SignUpFormViewModel
import app.ui.binding5.SettingsSwitchesBinding
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import java.util.Currency
import java.util.Locale

class SignUpFormFragment : Fragment() {
    private var binding: SettingsSwitchesBinding? = null
    private var actionButtonText: String = String()
    private var viewModel: SignUpFormViewModel? = null
    private var onActionButtonClicked: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsSwitchesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Callbacks and observers reach the view through binding?., so after this they do nothing
        // instead of touching a destroyed layout.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let(::setupViews)
        // The view model is set only through newInstance; when it is null, no observers are added
        // and the button's enabled state is never computed.
        viewModel?.let(::observeViewModel)
    }

    private fun setupViews(binding: SettingsSwitchesBinding) {
        bindGuestSection(binding)
        bindBudgetSection(binding)
        bindActionButton(binding)
        binding.root.context.hideKeyboardWhenTapOutside(binding.root)
    }

    private fun observeViewModel(viewModel: SignUpFormViewModel) {
        viewModel.guestCount().observe(viewLifecycleOwner) {
            // The edit text is disabled only while the state is NotDecided; a null state or a
            // Value leaves it enabled.
            binding?.firstEditText?.isEnabled = (it !is SignUpFormViewModel.FieldState.NotDecided)
        }
        viewModel.budget().observe(viewLifecycleOwner) {
            binding?.secondEditText?.isEnabled = (it !is SignUpFormViewModel.FieldState.NotDecided)
        }
        // These second observers on the same LiveData recompute the button after each change to
        // either field.
        viewModel.guestCount().observe(viewLifecycleOwner) { updateButtonEnabled() }
        viewModel.budget().observe(viewLifecycleOwner) { updateButtonEnabled() }
    }

    private fun bindBudgetSection(binding: SettingsSwitchesBinding) {
        binding.secondEditText.onTextChanged = { viewModel?.budget()?.let {
                mutableData -> postFieldValue(binding.secondEditText, binding.secondSwitch, mutableData)
        } }
        // The currency symbol is shown as a prefix, and postFieldValue strips it from the start of
        // the text before parsing.
        binding.secondEditText.prefix = Currency.getInstance(Locale.getDefault()).symbol
        // Tapping the label flips the switch, and its checked-change listener then posts the new
        // field state.
        binding.secondLabel.setSafeOnClickListener { binding.secondSwitch.isChecked = !binding.secondSwitch.isChecked }
        binding.secondSwitch.setOnCheckedChangeListener { button, _ -> onBudgetSwitchChanged(binding, button) }
    }

    private fun onBudgetSwitchChanged(binding: SettingsSwitchesBinding, button: CompoundButton) {
        viewModel?.budget()?.let { mutableData -> postFieldValue(binding.secondEditText, button, mutableData) }
    }

    private fun bindGuestSection(binding: SettingsSwitchesBinding) {
        binding.firstEditText.onTextChanged = { viewModel?.guestCount()?.let { mutableData -> postFieldValue(binding.firstEditText, binding.firstSwitch, mutableData) }
        }
        binding.firstLabel.setSafeOnClickListener { binding.firstSwitch.isChecked = !binding.firstSwitch.isChecked }
        binding.firstSwitch.setOnCheckedChangeListener { button, _ -> onGuestSwitchChanged(binding, button) }
    }

    private fun onGuestSwitchChanged(binding: SettingsSwitchesBinding, button: CompoundButton) {
        viewModel?.guestCount()?.let { mutableData -> postFieldValue(binding.firstEditText, button, mutableData) }
    }

    private fun bindActionButton(binding: SettingsSwitchesBinding) {
        binding.primaryButton.text = actionButtonText
        binding.primaryButton.setSafeOnClickListener { onActionButtonClicked?.invoke() }
        // Sets the starting enabled state before any LiveData observer has fired.
        updateButtonEnabled()
    }

    private fun updateButtonEnabled() {
        val vm = viewModel ?: return
        val buttonToEnable = binding?.primaryButton ?: return
        // A field counts as answered when its value is NotDecided or a parsed Value, so an empty
        // or non-numeric entry (posted as null) disables the button.
        buttonToEnable.componentEnabled = vm.guestCount().value != null && vm.budget().value != null
    }

    // NotDecided when the switch is on, otherwise the number typed without its prefix (null if it is not a number)
    private fun postFieldValue(
        input: GPEditText, notDecided: CompoundButton, data: MutableLiveData<SignUpFormViewModel.FieldState<Int>>
    ) {
        // With prefix "€", the text "€120" gives Value(120), while "12.5" fails toIntOrNull and
        // gives null.
        val state = if (notDecided.isChecked) SignUpFormViewModel.FieldState.NotDecided else {
            input.text?.let { text -> input.prefix?.let { text.removePrefix(it) } ?: text }
                ?.toIntOrNull()?.let { SignUpFormViewModel.FieldState.Value(it) }
        }
        // postValue hands the value to the main thread later, so observers see it after the
        // current callback returns.
        data.postValue(state)
    }

    companion object {
        fun newInstance(
            actionButtonText: String,
            signupForm: SignUpFormViewModel,
            onActionButtonClicked: (() -> Unit)?
        ): SignUpFormFragment {
            // The values are stored in fields, not in the fragment's arguments Bundle.
            return SignUpFormFragment().apply {
                this.actionButtonText = actionButtonText
                this.viewModel = signupForm
                this.onActionButtonClicked = onActionButtonClicked
            }
        }
    }
}
