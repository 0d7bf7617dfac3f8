/*
 * Hosts a full-screen form for a wedding's date, city and phone number, backed by a view model
 * that loads and saves a shared info object. Once the view exists, the fields and buttons are
 * wired up, the view model's state is observed, and a load is requested. A loaded state fills the
 * fields. Each edit writes straight into the view model's info object and rechecks the save
 * button. A saved state runs the success callback and closes the dialog, and the close callback
 * then reports whether that save happened.
 */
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
import app.gesture.StringResources
import app.resources.ColorRes
import guestlayerstate.WeddingDetailsError
import guestlayerstate.WeddingDetailsState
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
import elnoria.WeddingDetailsContract
import elnoria.WeddingDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.AppStrings
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class WeddingDetailsDialog: ToolbarDialogFragment() {
    private var binding: FormScreenBinding? = null
    private var saved = false
    private var onSuccess: (() -> Unit)? = null
    private var onClose: ((Boolean) -> Unit)? = null
    private val viewModel: WeddingDetailsContract by viewModel<WeddingDetailsViewModel>()
    /**
     * Lazy keeps whatever it gets on first access, null included, so this must first be read after
     * onCreateView has set binding.
     */
    private val appBar by lazy { binding?.appBar }

    override fun shouldExpandAppBar(): Boolean {
        return true
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return appBar
    }

    /**
     * A load failure leaves nothing to edit, so the dialog closes and the message goes to the
     * activity. Any other error is shown inside the dialog.
     */
    private fun showError(error: Throwable) {
        when (error) {
            is WeddingDetailsError.LoadInfoError -> {
                dismiss()
                activity?.showSnackbar(
                    AppStrings.genericError,
                    ColorRes.backgroundColor,
                    duration = 0
                )
            }
            else -> {
                showSnackbar(AppStrings.genericError)
            }
        }
    }

    private fun onStateChanged(state: ViewState) {
        // Runs for every state, so the loading view shows only while loading and hides again on
        // content or error.
        binding?.loadingView?.visibleOrGone(state is ViewState.Loading)

        when (state) {
            is ViewState.Content<*> -> {
                (state.value as? WeddingDetailsState)
                    ?.let {
                        renderContent(it)
                    }
            }

            is ViewState.Error<*> -> {
                showError(state.error)
            }

            else -> {}
        }
    }

    private fun renderContent(state: WeddingDetailsState) {
        when(state) {
            is WeddingDetailsState.InfoLoaded -> {
                binding?.let { binding ->
                    state.info.weddingDate?.let { date ->
                        binding.thirdInput.text =
                            Date(TimeUnit.SECONDS.toMillis(date)).toString("MM/dd/yyyy")
                    }
                    binding.firstInput.text =
                        state.info.cityDesc
                    binding.secondInput.text = state.info.phone
                    updateSaveButton(binding.saveButton)
                }
            }
            is WeddingDetailsState.InfoSaved -> {
                // Marks the close as saved so onClose reports true for this dismissal.
                saved = true
                onSuccess?.invoke()
                dismiss()
            }
        }
    }

    private fun observeViewModel(viewModel: WeddingDetailsContract) {
        // Each emitted state goes through onStateChanged, which both toggles the loader and routes
        // content or errors.
        viewModel.state.observe(this) {
            onStateChanged(it)
        }
    }

    private fun bindViews(binding: FormScreenBinding) {
        binding.toolbar.configureToolbarWithDefaults(
            getString(StringResources.weddingDetailsTitle),
            onBackClick = {
                dismiss()
            }
        )
        bindWeddingDateField(binding.thirdInput)
        bindCityField(binding.firstInput)
        bindPhoneField(binding.secondInput)
        bindSaveButton(binding.saveButton)
    }

    /**
     * The button is enabled only when both date and city id are set. A chosen date with no city
     * still leaves it disabled, as does an info object that has not loaded.
     */
    private fun updateSaveButton(button: MaterialButton) {
        button.isEnabled = viewModel.weddingDetailsInfo?.weddingDate != null &&
                viewModel.weddingDetailsInfo?.cityId != null
    }

    private fun bindWeddingDateField(input: FormInputView) {
        input.onValueClick = {
            showDatePicker()
        }
    }

    private fun bindCityField(input: FormInputView) {
        input.onValueClick = {
            showCityPicker()
        }
    }

    private fun bindPhoneField(input: FormInputView) {
        // Each keystroke is written into the view model's info object. Before the info loads, the
        // safe call makes this do nothing.
        input.onTextChanged = { value ->
            viewModel.weddingDetailsInfo?.phone = value
        }
    }

    private fun bindSaveButton(button: MaterialButton) {
        button.setSafeOnClickListener {
            viewModel.saveInfo()
        }
    }

    private fun showDatePicker() {
        // Does nothing when the fragment is not attached to a context.
        val ctx = context ?: return
        val calendar = Calendar.getInstance()
        // The picker opens on the stored date, or on today when there is none.
        calendar.time = viewModel.weddingDetailsInfo?.weddingDate?.toDate() ?: Date()
        // Set once the dialog exists, so the date callback can close it
        var dismissCalendar: (() -> Unit)? = null
        val dialog = DatePickerDialog(
            ctx,
            { _, year, month, dayOfMonth ->
                dismissCalendar?.invoke()
                // Order matters: the info object gets the date before updateSaveButton reads it.
                applyDate(year, month, dayOfMonth)
                binding?.saveButton?.let {
                    updateSaveButton(it)
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Assigned after construction because the callback above cannot refer to the dialog before
        // it exists.
        dismissCalendar = { dialog.dismiss() }
        dialog.show()
    }

    private fun applyDate(year: Int, month: Int, dayOfMonth: Int) {
        // The calendar starts at the current moment, so only year, month and day are replaced and
        // the time of day stays at now. The month is zero-based as the picker gives it, so 5 means
        // June.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val selectedDate = calendar.time
        // Converting milliseconds to seconds drops the remainder, so 1,700,000,000,123 is stored
        // as 1,700,000,000.
        viewModel.weddingDetailsInfo?.weddingDate = TimeUnit.MILLISECONDS.toSeconds(
            selectedDate.time
        )
        binding?.thirdInput?.text = selectedDate.toString("MM/dd/yyyy")
    }

    private fun showCityPicker() {
        // Cities are searched within the loaded country, so without a country id the picker never
        // opens.
        val countryId = viewModel.weddingDetailsInfo?.countryId ?: return
        CitySearchDialogFragment.newInstance(countryId, { city ->
            viewModel.weddingDetailsInfo?.cityId = city.id
            viewModel.weddingDetailsInfo?.cityDesc = city.desc
            binding?.firstInput?.text = viewModel.weddingDetailsInfo?.cityDesc
            binding?.saveButton?.let {
                updateSaveButton(it)
            }
        }).show(childFragmentManager, "javaClass")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same binding object is assigned both inside apply and by the outer assignment.
        binding = FormScreenBinding.inflate(inflater, container, false).apply {
            binding = this
        }
        // binding was assigned on the line above, so it is non-null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared once the view is destroyed. Later callbacks that use binding with a safe call
        // then do nothing.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports whether the dialog closed after a save; saved starts false and only an InfoSaved
        // state sets it.
        onClose?.invoke(
            saved
        )
        // onClose runs before the superclass handles the dismissal.
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached first, then the state is observed, and only then is the load
        // requested, so its results land on fields that are already wired.
        binding?.let { bindViews(it) }
        observeViewModel(viewModel)
        viewModel.loadWeddingDetailsInfo()
    }

    /**
     * Shown on the dialog's own root view. It does nothing when the view is gone.
     */
    private fun showSnackbar(messageRes: Int) {
        binding?.let {
            it.root.customSnackbar(
                getString(messageRes),
                ColorRes.textColor,
                ColorRes.backgroundColor
            )?.show()
        }
    }

    companion object WeddingDetailsDialogFactory {

        /**
         * The callbacks are kept in fields on the new instance. Either may be null, and a null
         * callback is simply skipped.
         */
        fun create(
            onSuccess: (() -> Unit)? = null,
            onClose: ((Boolean) -> Unit)? = null
        ): WeddingDetailsDialog {
            return WeddingDetailsDialog().apply {
                this.onSuccess = onSuccess
                this.onClose = onClose
            }
        }
    }
}
