package app.elnoria

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FormScreenBinding
import app.citysearch.CitySearchDialogFragment
import app.dialog2.ToolbarDialogFragment
import app.gesture.ColorRes
import app.gesture.StringResources
import app.elnoria.state.ElnoRiaError
import app.elnoria.state.ElnoRiaState
import app.snackbar.SnackbarType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.showSnackbar
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toDate
import com.bravatec.android.lib.base.extensions.toString
import net.wellavik.planner.ui.views.forminput.FormInputView
import elnoria.ElnoRiaContract
import elnoria.ElnoRiaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ElnoRiaDialog: ToolbarDialogFragment() {
    private var binding: FormScreenBinding? = null
    private var saved = true
    private var onSuccess: (() -> Unit)? = null
    private var onClose: ((Boolean) -> Unit)? = null
    private val viewModel: ElnoRiaContract by viewModel<ElnoRiaViewModel>()
    private val appBarLayout by lazy { binding?.appBar }

    override fun shouldExpandAppBar(): Boolean {
        return true
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return appBarLayout
    }

    private fun showError(error: Throwable) {
        when (error) {
            is ElnoRiaError.Dismissed -> {
                dismiss()
                activity?.showSnackbar(
                    StringResources.genericError,
                    SnackbarType.ERROR,
                    duration = 0
                )
            }
            else -> {
                // Other errors keep the dialog open and show the message inside its own layout.
                showSnackbar(StringResources.genericError)
            }
        }
    }

    private fun onStateChanged(state: ViewState) {
        // The loading view is hidden for every state other than Loading, including errors.
        binding?.loadingView?.visibleOrGone(state is ViewState.Loading)

        when (state) {
            is ViewState.Content -> {
                (state.value as? ElnoRiaState)
                    ?.let {
                        renderContent(it)
                    }
            }

            is ViewState.Error -> {
                showError(state.error)
            }

            else -> {}
        }
    }

    private fun renderContent(state: ElnoRiaState) {
        when(state) {
            is ElnoRiaState.Loaded -> {
                binding?.let { binding ->
                    state.info.weddingDate?.let { date ->
                        binding.weddingDate.setText(
                            Date(TimeUnit.SECONDS.toMillis(date)).toString("MM/dd/yyyy")
                        )
                    }
                    binding.city.setText(
                        state.info.cityDesc
                    )
                    binding.phone.setText(state.info.phone)
                    updateSaveButton(binding.save)
                }
            }
            is ElnoRiaState.Dismissed -> {
                // Marks the close as not saved so onClose reports false for this dismissal.
                saved = false
                dismiss()
            }
        }
    }

    private fun observeViewModel(viewModel: ElnoRiaContract) {
        viewModel.state.observe(this) {
            onStateChanged(it)
        }
    }

    private fun bindViews(binding: FormScreenBinding) {
        binding.toolbar.configureTitle(
            getString(StringResources.elnoRiaTitle),
            closeAction = {
                dismiss()
            }
        )
        bindWeddingDateField(binding.weddingDate)
        bindCityField(binding.city)
        bindPhoneField(binding.phone)
        bindSaveButton(binding.save)
    }

    private fun updateSaveButton(button: MaterialButton) {
        // Save stays disabled until both a wedding date and a city id are present; phone is
        // optional.
        button.isEnabled = viewModel.elnoRiaInfo?.weddingDate != null &&
                viewModel.elnoRiaInfo?.cityId != null
    }

    private fun bindWeddingDateField(input: FormInputView) {
        input.setOnValueClick {
            showDatePicker()
        }
    }

    private fun bindCityField(input: FormInputView) {
        input.setOnValueClick {
            showCityPicker()
        }
    }

    private fun bindPhoneField(input: FormInputView) {
        input.setOnTextChanged { value ->
            viewModel.elnoRiaInfo?.phone = value
        }
    }

    private fun bindSaveButton(button: MaterialButton) {
        button.setSafeOnClickListener {
            viewModel.saveInfo()
        }
    }

    private fun showDatePicker() {
        val ctx = context ?: return
        val calendar = Calendar.getInstance()
        // Falls back to today when no wedding date is stored, so the picker always opens on a
        // valid day.
        calendar.time = viewModel.elnoRiaInfo?.weddingDate?.toDate() ?: Date()
        // Set once the dialog exists, so the date callback can close it
        var dismissCalendar: (() -> Unit)? = null
        val dialog = DatePickerDialog(
            ctx,
            { _, year, month, dayOfMonth ->
                dismissCalendar?.invoke()
                applyDate(year, month, dayOfMonth)
                binding?.save?.let {
                    updateSaveButton(it)
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Assigned after construction because the callback above is built before the dialog
        // reference exists.
        dismissCalendar = { dialog.dismiss() }
        dialog.show()
    }

    private fun applyDate(year: Int, month: Int, dayOfMonth: Int) {
        // Starts from the current time, so hour, minute and second of now are kept alongside the
        // picked day.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        // month is zero-based as delivered by DatePickerDialog, so it is passed straight through
        // without adjustment.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val selectedDate = calendar.time
        // Stored back in seconds, truncating milliseconds, matching the conversion used when
        // rendering the loaded state.
        viewModel.elnoRiaInfo?.weddingDate = TimeUnit.MILLISECONDS.toSeconds(
            selectedDate.time
        )
        binding?.weddingDate?.setText(selectedDate.toString("MM/dd/yyyy"))
    }

    private fun showCityPicker() {
        // Without a country id the city picker cannot be scoped, so the click does nothing.
        val countryId = viewModel.elnoRiaInfo?.countryId ?: return
        CitySearchDialogFragment.newInstance(countryId, { city ->
            viewModel.elnoRiaInfo?.cityId = city.id
            viewModel.elnoRiaInfo?.cityDesc = city.desc
            binding?.city?.setText(viewModel.elnoRiaInfo?.cityDesc)
            binding?.save?.let {
                updateSaveButton(it)
            }
        }).show(childFragmentManager, "javaClass")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormScreenBinding.inflate(inflater, container, false).apply {
            binding = this
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view is retained after destruction; all later accesses go through
        // null-safe calls.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports whether the dialog closed after a save; saved starts true and only a Dismissed
        // state clears it.
        onClose?.invoke(
            saved
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before observing so the first emitted state finds listeners and fields
        // ready.
        binding?.let { bindViews(it) }
        observeViewModel(viewModel)
        // Loading is triggered after observing so the Loading and Content states reach
        // onStateChanged.
        viewModel.loadElnoRiaInfo()
    }

    private fun showSnackbar(messageRes: Int) {
        binding?.let {
            it.root.customSnackbar(
                getString(messageRes),
                ColorRes.snackbarBackground,
                ColorRes.snackbarText
            )?.show()
        }
    }

    companion object ElnoRiaDialogFactory {

        fun create(
            onSuccess: (() -> Unit)? = null,
            onClose: ((Boolean) -> Unit)? = null
        ): ElnoRiaDialog {
            // Callbacks are set on the instance, so they are not restored if the fragment is
            // recreated by the system.
            return ElnoRiaDialog().apply {
                this.onSuccess = onSuccess
                this.onClose = onClose
            }
        }
    }
}
