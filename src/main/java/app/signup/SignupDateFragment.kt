/*
 * Shows a calendar card whose picked date is written into the shared sign-up form view model, and
 * keeps the primary button enabled only while that form holds a date. The view model, button text
 * and click callback must be supplied through newInstance, because they are plain fields that this
 * class never reads from arguments. Setup runs in onViewCreated: setupViews seeds the date and
 * wires the listeners, then observeSignupForm re-checks the button whenever the date changes.
 */
package app.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import app.signup.form.SignUpFormViewModel
import app.ui.binding5.CalendarCardBinding
import java.util.Date
import java.util.GregorianCalendar

class SignupDateFragment : Fragment() {
    private var binding: CalendarCardBinding? = null
    private var actionButtonText: String = ""
    private var signupForm: SignUpFormViewModel? = null
    private var onActionButtonClicked: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container; the binding lives only between onCreateView
        // and onDestroyView.
        binding = CalendarCardBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        // Cleared first so no view references outlive the fragment's view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { setupViews(it) }
        signupForm?.let { observeSignupForm(it) }
    }

    fun setupViews(binding: CalendarCardBinding) {
        // Seeds the form with the calendar's current date, in milliseconds, so a date exists
        // before any tap. postValue applies later on the main thread, so the observer, not the
        // check at the end of this method, usually enables the button.
        signupForm?.selectedDate()?.postValue(Date(binding.calendarView.date))
        binding.calendarView.setOnDateChangeListener { _: CalendarView, year: Int, month: Int, dayOfMonth: Int ->
            val date = GregorianCalendar(year, month, dayOfMonth).time
            signupForm?.selectedDate()?.postValue(date)
        }
        binding.primaryButton.text = actionButtonText
        binding.primaryButton.setSafeOnClickListener { onActionButtonClicked?.invoke() }
        updateButtonState()
    }

    private fun observeSignupForm(viewModel: SignUpFormViewModel) {
        viewModel.selectedDate().observe(viewLifecycleOwner) { updateButtonState() }
    }

    private fun updateButtonState() {
        // Does nothing while no form is set; otherwise the button is enabled exactly when the date
        // is non-null.
        signupForm?.let { binding?.primaryButton?.componentEnabled = it.selectedDate().value != null }
    }

    companion object {
        fun newInstance(
            actionButtonText: String,
            signupForm: SignUpFormViewModel,
            onActionButtonClicked: (() -> Unit)?
        ): SignupDateFragment {
            val fragment = SignupDateFragment()
            fragment.actionButtonText = actionButtonText
            fragment.signupForm = signupForm
            fragment.onActionButtonClicked = onActionButtonClicked
            return fragment
        }
    }
}
