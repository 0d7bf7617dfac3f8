/*
 * Shows a full-screen profile editor dialog whose layout binds to the three view models returned
 * by getViewModelsByViewId. Instances must come from create, which sets hscVM and the cover flag
 * before onCreate runs. If hscVM is missing, onCreate dismisses at once. One-shot LiveData events
 * from the view models open the role list, the date and time pickers or a confirmation. Their
 * choices flow back through setRole, the date listener, setWeddingStartTime, setWeddingEndTime or
 * saveProfile, while role strings from state are turned into labels and written into the role
 * fields.
 */
package app.bradetro

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import livedata.Event
import app.flags4.FeatureFlags
import app.gesture.BindingVariables
import app.gesture.DimenRes
import app.gesture.StringRes
import app.gesture.StringResources
import app.res.ViewIds
import app.homescreen.BaseBindingDialogFragment
import app.homescreen.HomeScreenViewModel as SharedActivityViewModel
import imagepicker.ImageSource
import app.util.input.KeyboardHelper
import com.bravatec.android.lib.design_system.extension.toPx
import homescreen2.HomeScreenViewModel
import java.util.Calendar
import kotlin.math.roundToInt
import net.wellavik.launcher.presentation.homescreen.widget.Countdown
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full dialog HomeScreen.
 */
class EditProfileFragment :
    BaseBindingDialogFragment<EditProfileViewModel>(),
    EditProfileAccessibility {

    override fun getLayoutId(): Int = DimenRes.editProfileDialog

    /**
     * Set only by create; when true, onViewCreated posts a request to hscVM to show the cover
     * image-source layer after the view is laid out.
     */
    private var showPhotoSource: Boolean = false

    val viewModel: EditProfileViewModel by viewModel()
    private val sharedViewModel: SharedActivityViewModel by activityViewModel()
    private val flagSystemManager: FeatureFlags by inject()
    private val tracker: KeyboardHelper by inject()
    /**
     * Assigned only by create and not saved in arguments, so a fragment recreated by the framework
     * has it uninitialized; onCreate checks this and dismisses in that case.
     */
    lateinit var hscVM: HomeScreenViewModel

    /**
     * Kept so a repeated role event does not stack a second list while the first is still showing.
     */
    private var roleDialog: AlertDialog? = null
    /**
     * Held for the same reason as roleDialog: showDatePicker returns early while this one is
     * showing.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Lets onStart pick the enter animation only for the first start and the default animation for
     * every later start, such as a return from the background.
     */
    private var isFirstStart = true

    companion object {
        fun create(
            hscVM: HomeScreenViewModel,
            showPhotoSourceDialog: Boolean
        ): EditProfileFragment {
            val fragment: EditProfileFragment = EditProfileFragment()
            fragment.hscVM = hscVM
            fragment.showPhotoSource = showPhotoSourceDialog
            return fragment
        }
    }

    /**
     * Called once from onCreate, so every observer is tied to the fragment lifecycle rather than
     * the view's, and may fire while no view exists yet.
     */
    private fun observeViewModel() {
        hscVM.state.dismissEvent.observe(this) {
            // A null emission is ignored. handle runs its block only while the event is
            // unconsumed, so a replay after re-observing does not dismiss again. The saved profile
            // reaches the home as its other changes do, by a refresh.
            val value = it ?: return@observe
            value.handle {
                dismiss()
                hscVM.refreshHome()
            }
        }
        viewModel.genderDialogEvent.observe(this) {
            val event: Event<Boolean> = it ?: return@observe
            event.handle {
                // The Boolean content tells whether the partner's role or the user's own role is
                // being chosen; it is passed on to setRole when an item is picked.
                val isPartner: Boolean = event.getContent()
                showRoleDialog(isPartner)
            }
        }
        viewModel.datePickerEvent.observe(this) {
            val value = it ?: return@observe
            value.handle {
                showDatePicker()
            }
        }
        viewModel.endTimePickerEvent.observe(this) {
            val value = it ?: return@observe
            value.handle {
                showEndTimePicker()
            }
        }
        viewModel.startTimePickerEvent.observe(this) {
            val value = it ?: return@observe
            value.handle {
                showStartTimePicker()
            }
        }
        viewModel.errorEvent.observe(this) {
            val value = it ?: return@observe
            value.handle {
                showConfirmDialog()
            }
        }
        // Reads viewModel.homeScreenViewModel, which onCreate sets before calling
        // observeViewModel. A role string that roleToLabel does not know gives a null label.
        viewModel.homeScreenViewModel.state.userRole
            .observe(this) { role ->
                val label: String? =
                    roleToLabel(
                        role!!
                    )
                // The view may not be created yet because observers start in onCreate; the update
                // is dropped then.
                val v = view ?: return@observe
                val field = v.findViewById<EditText>(
                    ViewIds.roleInput
                ) ?: return@observe
                val itemLabel = label
                // Skips setText when the text already matches, so the field is not reset
                // needlessly. A null label never equals the text, so the field is cleared.
                if (field.text.toString() == itemLabel) {
                    return@observe
                }
                field.setText(itemLabel)
            }
        // A null role, or an unknown one, gives a null label, and setText then empties the partner
        // field.
        viewModel.homeScreenViewModel.state.partnerRole.observe(this) { role: String? ->
            val label: String? = role?.let { roleToLabel(it) }
            val v = view ?: return@observe
            val field: EditText = v.findViewById(ViewIds.partnerRoleInput)
                ?: return@observe
            val itemLabel: String? = label
            if (field.text.toString() == itemLabel) {
                return@observe
            }
            field.setText(itemLabel)
        }
    }

    private fun showCoverIfRequested() {
        if (!showPhotoSource) return
        hscVM.showTypedLayer(ImageSource.COVER)
    }

    // Scrolls the dialog content so the area just below the target becomes visible.
    private fun scrollToView(target: View) {
        // Worked example: with target.y 600, height 200 and a padding that converts to 144, the
        // scroll offset is 944.
        val padding: Int = 48.toPx()
        val offset: Int = (target.y + target.height + padding).roundToInt()
        view?.findViewById<ScrollView>(ViewIds.SCROLL_VIEW)
            ?.scrollTo(0, offset)
    }

    private fun setupCountdown(countdown: Countdown) {
        countdown.setOnClickListener {
            scrollToView(it)
        }
    }

    /**
     * Opened by errorEvent; the profile is saved only when the positive button is pressed, and the
     * negative button closes the dialog leaving the edits in place.
     */
    private fun showConfirmDialog() {
        val context: Context = context ?: return
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(StringResources.confirmTitle)
        builder.setMessage(StringResources.confirmMessage)
        builder.setPositiveButton(StringResources.confirmAccept) { dialog, which ->
            dialog.dismiss()
            viewModel.saveProfile()
        }
        builder.setNegativeButton(StringResources.confirmCancel) { dialog, which ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    private fun showDatePicker() {
        // Ignores the event while the previous picker is still on screen.
        if (datePickerDialog?.isShowing == true) return
        val context: Context = context ?: return
        // Falls back to the current date when no wedding date is stored. viewModel is passed as
        // the date-set listener, so the picked date goes straight to it.
        val weddingDate: Calendar = viewModel.getWeddingDate().value
            ?: Calendar.getInstance()
        val datePicker: DatePickerDialog =
            DatePickerDialog(
                context,
                viewModel,
                weddingDate.get(Calendar.YEAR),
                weddingDate.get(Calendar.MONTH),
                weddingDate.get(Calendar.DAY_OF_MONTH)
            )
        datePicker.show()
        datePickerDialog = datePicker
    }

    /**
     * The picker opens at the stored hour and minute, or at 00:00 when none is stored; 12- or
     * 24-hour display follows the device setting.
     */
    private fun showStartTimePicker() {
        val start: Calendar? = viewModel.getWeddingStartTime().value
        val end: Calendar? = viewModel.getWeddingStartTime().value
        val picker: TimePickerDialog =
            TimePickerDialog(
                context,
                TimePickerDialog.OnTimeSetListener { view: TimePicker, hour: Int, minute: Int ->
                    onStartTimeSet(view, hour, minute)
                },
                start?.get(Calendar.HOUR_OF_DAY) ?: 0,
                end?.get(Calendar.MINUTE) ?: 0,
                DateFormat.is24HourFormat(getContext())
            )
        picker.show()
    }

    private fun onStartTimeSet(
        view: TimePicker,
        hour: Int,
        minute: Int
    ) {
        viewModel.setWeddingStartTime(hour, minute)
    }

    private fun showRoleDialog(isPartner: Boolean) {
        // The flag decides the list: two entries (couple, guest) when on, three (bride, groom,
        // other) when off.
        val roles: Array<String> =
            when (flagSystemManager.isCoupleRoleEnabled()) {
                true -> {
                    val couple: String = getString(StringResources.roleCouple)
                    val guest: String = getString(StringResources.roleGuest)
                    arrayOf<String>(couple, guest)
                }
                false -> {
                    val bride: String = getString(StringResources.roleBride)
                    val groom: String = getString(StringResources.roleGroom)
                    val other: String = getString(StringResources.roleOther)
                    arrayOf<String>(bride, groom, other)
                }
            }
        // Read before the guard below; the index selects the checked entry.
        val selected: Int = viewModel.getGenderIndex(isPartner)
        if (roleDialog?.isShowing == true) return
        val context: Context = context ?: return
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        // which is the position in the list shown, so the same index means a different role
        // depending on the flag.
        builder.setSingleChoiceItems(
            roles,
            selected
        ) { dialog: DialogInterface, which: Int ->
            viewModel.setRole(isPartner, which)
            dialog.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        roleDialog = dialog
    }

    private fun showEndTimePicker() {
        val start: Calendar? = viewModel.getWeddingEndTime().value
        val end: Calendar? = viewModel.getWeddingEndTime().value
        val endPicker: TimePickerDialog =
            TimePickerDialog(
                context,
                TimePickerDialog.OnTimeSetListener { view: TimePicker, hour: Int, minute: Int ->
                    onEndTimeSet(view, hour, minute)
                },
                start?.get(Calendar.HOUR_OF_DAY) ?: 0,
                end?.get(Calendar.MINUTE) ?: 0,
                DateFormat.is24HourFormat(getContext())
            )
        endPicker.show()
    }

    private fun onEndTimeSet(
        view: TimePicker,
        hour: Int,
        minute: Int
    ) {
        viewModel.setWeddingEndTime(hour, minute)
    }

    /**
     * Maps the role strings used in state to localized labels; any other string, including an
     * empty one, yields null.
     */
    private fun roleToLabel(role: String): String? {
        return when (role) {
            "couple" -> {
                getString(StringResources.roleCouple)
            }
            "bride" -> {
                getString(StringResources.roleBride)
            }
            "groom" -> {
                getString(StringResources.roleGroom)
            }
            "guest" -> {
                getString(StringResources.roleGuest)
            }
            "other" -> {
                getString(StringResources.roleOther)
            }
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StringRes.fullScreenDialog)
        // Without hscVM the view model cannot be wired, so the dialog is closed instead of
        // observing.
        if (this::hscVM.isInitialized) {
            viewModel.setHomeScreenViewModel(hscVM)
            observeViewModel()
        } else {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Guarded because the dismiss from onCreate runs when hscVM was never set.
        if (this::hscVM.isInitialized) {
            hscVM.state.dismissed = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Done on each start, since the dialog window exists only after the dialog is created, to
        // fill the screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        if (isFirstStart) {
            isFirstStart = false
            dialog?.window?.setWindowAnimations(StringRes.enterAnimation)
        } else {
            dialog?.window?.setWindowAnimations(StringRes.defaultAnimation)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the activity and root view to tracker.attachHideOnTouch; skipped when the fragment
        // is not attached.
        activity?.let { tracker.attachHideOnTouch(it, view) }
        view.findViewById<Countdown>(ViewIds.countdown)?.let {
            setupCountdown(it)
        }
        // post defers the cover request until after the current layout pass, so the layer opens
        // over an attached view.
        getView()?.post {
            showCoverIfRequested()
        }
        // Uses the lifecycle coroutine scope, so work started for accessibility is cancelled when
        // the fragment is destroyed.
        view.setupAccessibility(lifecycle.coroutineScope)
    }

    /**
     * Keys are binding variable ids; hscVM is bound under editProfileViewModel and viewModel under
     * editProfileHandler.
     */
    override fun getViewModelsByViewId(): Map<Int, ViewModel> {
        return mapOf(
            BindingVariables.editProfileHandler to viewModel,
            BindingVariables.sharedViewModel to sharedViewModel,
            BindingVariables.editProfileViewModel to hscVM
        )
    }
}
