/*
 * Shows one sign-up step with two text inputs, a country value and a city picker, and hands
 * control back to its host through a callback when submit passes validation. The host builds it
 * with create, which supplies a shared SignUpFormViewModel whose LiveData holds the entered
 * values. Text changes and city picks are posted into that form, and observers on it recompute
 * whether the submit button is enabled. On view creation it asks the onboarding view model for the
 * country list, and when the list arrives the country matching a string resource id is posted into
 * the form.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.analytics.SignUpFormTracking
import app.citysearch.CitySearchDialogFragment
import app.flags4.FeatureFlags
import app.onboarding.OnBoardingViewModel
import app.onboarding.OnBoardingViewModelImpl
import app.resources2.R
import app.signup.form.SignUpFormViewModel
import app.ui.binding5.FormLayoutBinding
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.Country
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SignupNamesFragment : Fragment() {

    /**
     * Step number sent in the tracking event when validation fails; set by create.
     */
    private var currentPage: Int = 1
    private val analyticsUtils: AnalyticsUtils by inject()
    private val flagSystemManager: FeatureFlags by inject()
    private var binding: FormLayoutBinding? = null
    private var signupForm: SignUpFormViewModel? = null
    private var onActionButtonClicked: (() -> Unit)? = null
    private var actionButtonText: String = ""
    /**
     * Both login managers are built with the host activity, so they can only be resolved once the
     * fragment is attached; they are passed as parameters of the onboarding view model.
     */
    private val facebookManager: FacebookManager by inject {
        parametersOf(requireActivity())
    }
    private val googleManager: GoogleManager by inject {
        parametersOf(requireActivity())
    }
    private val signupViewModel: OnBoardingViewModel by viewModel<OnBoardingViewModelImpl>(parameters = {
        parametersOf(
            facebookManager,
            googleManager,
        )
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FormLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clearing the binding keeps the destroyed view from being held; later callbacks such as the
     * city dialog's onDismiss then find null and do nothing.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding?.let {
            hideKeyboards(it)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            bindListeners(it)
        }
        observeViewModel()
        // The countries are requested only after the observers are registered; allowRetry is
        // passed through to the view model.
        signupViewModel.getCountriesList(allowRetry = true)
    }

    private fun showErrorDialog(error: Throwable) {
        context?.buildAlertDialog(
            message = R.string.error_generic,
            positiveButton = AlertDialogButton(R.string.accept)
        )?.show()
    }

    private fun handleCountriesState(state: AuthState) {
        // Other AuthState values are ignored here, and the country is only filled when a form was
        // supplied.
        if (state is AuthState.CountriesReceived) {
            signupForm?.country?.let { countries ->
                postMatchingCountry(countries, state.countries)
            }
        }
    }

    private fun postMatchingCountry(
        countryLiveData: MutableLiveData<Country>,
        countries: List<Country>
    ) {
        // The wanted country id comes from a string resource. If no entry has that id, firstOrNull
        // yields null and null is posted, which keeps the submit button disabled.
        val matchingCountryId = getString(R.string.default_country_id)
        val matchingCountry = countries.firstOrNull { it.id == matchingCountryId }
        countryLiveData.postValue(matchingCountry)

    }

    private fun observeViewModel() {
        signupForm?.apply {
            firstInput.observe(viewLifecycleOwner) {
                updateSubmitButtonState()
            }
            secondInput.observe(viewLifecycleOwner) {
                updateSubmitButtonState()
            }
            country.observe(viewLifecycleOwner) {
                updateSubmitButtonState()
            }
            city.observe(viewLifecycleOwner) {
                updateSubmitButtonState()
                // Besides updating the button, the city's desc is shown as the drop-down text; a
                // null city sets null text.
                binding?.dropDown?.text = it?.desc
            }
        }

        signupViewModel.viewState.observe(viewLifecycleOwner) {
            // For several errors only the first one is shown; content that is not an AuthState is
            // ignored.
            when (it) {
                is ViewState.Error<*> -> showErrorDialog(it.error)
                is ViewState.MultipleErrors<*> -> it.errors.firstOrNull()?.let { error ->
                    showErrorDialog(error)
                }
                is ViewState.Content<*> -> (it.value as? AuthState)?.let { state ->
                    handleCountriesState(state)
                }
                else -> Unit
            }
        }

    }

    private fun updateSubmitButtonState() {
        // Nothing happens until both the form and the view exist, so calls without a form or after
        // onDestroyView are skipped.
        if (signupForm != null && binding?.submitButton != null) {
            signupForm?.apply {
                // The second input is not required. Example: first input "Ana" with a country and
                // a city set enables the button; clearing the first input or the city disables it
                // again.
                binding?.submitButton?.componentEnabled = !firstInput.value.isNullOrEmpty() &&
                    country.value != null &&
                    city.value != null
            }
        }
    }

    fun hideKeyboards(binding: FormLayoutBinding) {
        context?.let { context ->
            context.hideKeyboard(binding.firstInput.inputView)
            context.hideKeyboard(binding.secondInput.inputView)
        }
    }

    fun bindListeners(binding: FormLayoutBinding) {
        // Edits are posted rather than set, so the form observers see them on a later main-thread
        // pass.
        binding.firstInput.onTextChanged = {
            signupForm?.firstInput?.postValue(it)
        }
        binding.secondInput.onTextChanged = {
            signupForm?.secondInput?.postValue(it)
        }
        // Done on the second input opens the city picker as if it were tapped; the listener
        // returns true for every action, so each editor action is consumed.
        binding.secondInput.inputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.dropDown.performClick()
            }
            true
        }
        // Tapping the drop-down opens the city search dialog for the current country id, or an
        // empty id when no country is set yet. A picked city is posted into the form, and closing
        // the dialog hides both keyboards if the view still exists.
        binding.dropDown.pickerMode = (
            GPDropDownMode.Custom(
                onClick = {
                    val countryId = signupForm?.country?.value?.id ?: ""
                    CitySearchDialogFragment.newInstance(
                        countryId,
                        onCitySelected = { city ->
                            signupForm?.city?.postValue(city)
                        },
                        onDismiss = {
                            this.binding?.let { hideKeyboards(it) }
                        }
                    ).show(childFragmentManager, "javaClass")
                }
            )
        )

        binding.submitButton.text = actionButtonText
        // Valid fields hand control to the host callback; invalid ones send a step error event
        // carrying currentPage to the web-view tracker.
        binding.submitButton.setSafeOnClickListener {
            if (validateFields(binding)) {
                onActionButtonClicked?.invoke()
            } else {
                analyticsUtils.trackInWebView(
                    SignUpFormTracking.StepErrorTracking.nextErrorEvent(
                        step = currentPage,
                    )
                )
            }
        }
        // Sets the button state once, right after the listeners are in place.
        updateSubmitButtonState()
        binding.root.context.hideKeyboardWhenTapOutside(binding.root)

    }

    /**
     * Return true if the fields are valid
     */
    fun validateFields(binding: FormLayoutBinding): Boolean {
        // The minimum length for both inputs is read from the feature flags' retryCount value.
        val minimumInputLength = flagSystemManager.retryCount

        binding.firstInput.apply {
            // Null text counts as length 0. Example: with a minimum of 2, "A" sets the error
            // message and returns false without checking the second input.
            if ((this.text?.length ?: 0) < minimumInputLength) {
                error = context.getString(R.string.error_min_length, minimumInputLength)
                return false
            }
        }

        binding.secondInput.apply {
            // The second input is optional: blank text passes, and only non-blank text must reach
            // the minimum length.
            if (!this.text.isNullOrBlank()) {
                if ((this.text?.length ?: 0) < minimumInputLength) {
                    error = context.getString(R.string.error_min_length, minimumInputLength)
                    return false
                }
            }
        }
        return true
    }

    companion object {
        /**
         * Values are written to the new instance's fields, not to its arguments; the form and the
         * callback are what tie this fragment to its host flow.
         */
        fun create(
            actionButtonText: String,
            currentPage: Int,
            signupForm: SignUpFormViewModel,
            onActionButtonClicked: (() -> Unit)?
        ): SignupNamesFragment {
            val fragment = SignupNamesFragment()
            fragment.actionButtonText = actionButtonText
            fragment.currentPage = currentPage
            fragment.signupForm = signupForm
            fragment.onActionButtonClicked = onActionButtonClicked
            return fragment
        }
    }
}
