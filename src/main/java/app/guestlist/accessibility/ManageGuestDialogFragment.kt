/*
 * Builds the dialog from a GuestForm and keeps its three EditTexts, then loads the guest form from
 * GuestRepository on the IO scheduler and fills the fields on the main thread. save checks the
 * name, combines the typed text with the loaded GuestInfoEntity and events into a GuestInfoInput,
 * and calls createGuest or updateGuest depending on guestId. guestInfo and events are shared
 * between loadForm and save, so an edit can only be saved once the load has succeeded. Each
 * subscription goes into disposables, which onDismiss clears.
 */
package app.guestlist.accessibility

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.guest.data.GuestRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEventEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import org.koin.android.ext.android.inject
import res.R

/**
 * Adds a guest (to [groupId], or as a companion of [parentGuestId]) or edits [guestId]: name,
 * last name and email, on the guest form from guestlist/guest/form. The fields not shown here
 * keep what the form holds. After a save, showSaveSentMessage gets openFromGroups; onClose runs
 * whenever the dialog goes away. The ids and flags live in the fragment's arguments, so a fragment
 * the system rebuilds (rotation, process restore) keeps them; the callbacks stay in fields and are
 * gone then.
 */
class ManageGuestDialogFragment : DialogFragment(), RxSubscriber by RxSubscriberImpl() {

    companion object {
        private const val KEY_PARENT_GUEST_ID = "parentGuestId"
        private const val KEY_GUEST_ID = "guestId"
        private const val KEY_GROUP_ID = "groupId"
        private const val KEY_OPEN_FROM_GROUPS = "openFromGroups"
        private const val KEY_SHOW_KEYBOARD = "showKeyboard"

        fun create(
            parentGuestId: Int?,
            guestId: Int?,
            groupId: Int?,
            onClose: () -> Unit,
            showSaveSentMessage: (fromGroups: Boolean) -> Unit,
            openFromGroups: Boolean,
            showKeyboard: Boolean,
        ) = ManageGuestDialogFragment().apply {
            // Null ids are stored as null entries, and the getters below read them back as null.
            arguments = bundleOf(
                KEY_PARENT_GUEST_ID to parentGuestId,
                KEY_GUEST_ID to guestId,
                KEY_GROUP_ID to groupId,
                KEY_OPEN_FROM_GROUPS to openFromGroups,
                KEY_SHOW_KEYBOARD to showKeyboard,
            )
            this.onClose = onClose
            this.showSaveSentMessage = showSaveSentMessage
        }
    }

    private val guestRepository: GuestRepository by inject()
    /**
     * `as? Int` gives null whether the key is missing, the value is null or arguments is null.
     */
    private val parentGuestId: Int? get() = arguments?.get(KEY_PARENT_GUEST_ID) as? Int
    private val guestId: Int? get() = arguments?.get(KEY_GUEST_ID) as? Int
    private val groupId: Int? get() = arguments?.get(KEY_GROUP_ID) as? Int
    private var onClose: (() -> Unit)? = null
    private var showSaveSentMessage: ((Boolean) -> Unit)? = null
    /**
     * getBoolean returns false for a missing key, so both flags default to false.
     */
    private val openFromGroups: Boolean get() = arguments?.getBoolean(KEY_OPEN_FROM_GROUPS) ?: false
    private val showKeyboard: Boolean get() = arguments?.getBoolean(KEY_SHOW_KEYBOARD) ?: false
    /**
     * This stays null until loadForm succeeds. It also stays null when the form carries no
     * guestInfo, and save then refuses an edit.
     */
    private var guestInfo: GuestInfoEntity? = null
    private var events: List<GuestInfoEventEntity> = emptyList()
    private var nameEdit: EditText? = null
    private var lastNameEdit: EditText? = null
    private var emailEdit: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title depends only on whether guestId is set, and the positive button runs save.
        val form = GuestForm(requireContext(), if (guestId == null) R.string.guests_add_guest else R.string.guests_edit_guest) { save() }
        nameEdit = form.name
        lastNameEdit = form.lastName
        emailEdit = form.email
        val dialog = form.dialog
        // Focus and the visible soft-input mode are only requested when the caller asked for the
        // keyboard.
        if (showKeyboard) {
            nameEdit?.requestFocus()
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        // The load runs while the dialog is shown, so in edit mode its setText calls replace
        // anything the user typed before the load finished.
        loadForm()
        return dialog
    }

    private fun loadForm() {
        guestRepository.getNewGuestForm(guestId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                when (result) {
                    is Success -> {
                        guestInfo = result.value.guestInfo
                        // The guest's own events win; otherwise the form's top-level events are
                        // used, or an empty list if there are none.
                        events = result.value.guestInfo?.events ?: result.value.events.orEmpty()
                        // In add mode the fields are left empty even when the form returns a
                        // guestInfo.
                        guestInfo?.takeIf { guestId != null }?.let {
                            nameEdit?.setText(it.name)
                            lastNameEdit?.setText(it.lastName)
                            emailEdit?.setText(it.email)
                        }
                    }
                    is Failure -> showError()
                }
            }, { showError() })
            .addTo(disposables)
    }

    private fun save() {
        // Surrounding spaces are trimmed first, so a name of only spaces is rejected and the
        // dialog stays open with the error shown.
        val name = nameEdit?.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            nameEdit?.error = getString(R.string.guests_name_required)
            return
        }
        val info = guestInfo
        // An edit without its loaded form would send the guest's other fields empty, erasing them.
        if (info == null && guestId != null) {
            showError()
            return
        }
        // Fields not on screen come from info, with defaults when it is null: ageRange 1, no
        // hotel, and the DEFAULT gender id. A blank email is sent as null. The groupId argument
        // takes priority over the guest's own group.
        val input = GuestInfoInput(
            name = name,
            ageRange = info?.ageRange ?: 1,
            isHotelNeed = info?.needHotel ?: false,
            eventList = events.mapNotNull { event ->
                event.id?.let {
                    // Events without an id are dropped. A null or negative status becomes 0, and
                    // ids of 0 or less become null; for example, status -1 with list id 0 is sent
                    // as status 0 with no list.
                    GuestInfoInput.Event(
                        it,
                        event.status?.takeIf { status -> status >= 0 } ?: 0,
                        event.selectedList?.id?.takeIf { id -> id > 0 },
                        event.selectedTable?.id?.takeIf { id -> id > 0 },
                        event.selectedMenu?.id?.takeIf { id -> id > 0 },
                    )
                }
            },
            id = guestId,
            parentId = parentGuestId,
            email = emailEdit?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() },
            phone = info?.phone,
            mobile = info?.mobile,
            address = info?.address,
            zipCode = info?.zip,
            city = info?.city,
            state = info?.state,
            notes = info?.notes,
            lastName = lastNameEdit?.text?.toString()?.trim(),
            groupId = groupId ?: info?.groupId,
            gender = info?.gender ?: GuestInfoInput.Gender.DEFAULT.id,
            idCity = info?.idCity,
            idCountry = info?.idCountry,
            idRegion = info?.idRegion,
            status = info?.status,
            menuId = null,
            tableId = null,
        )
        // The local copy lets id be smart-cast to Int for updateGuest.
        val id = guestId
        (if (id == null) guestRepository.createGuest(input) else guestRepository.updateGuest(id, input))
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                when (result) {
                    is Success -> {
                        // dismiss leads to onDismiss, so onClose runs after the save message
                        // callback.
                        showSaveSentMessage?.invoke(openFromGroups)
                        dismiss()
                    }
                    is Failure -> showError()
                }
            }, { showError() })
            .addTo(disposables)
    }

    /**
     * A fragment without a context shows no toast.
     */
    private fun showError() {
        context?.let { Toast.makeText(it, R.string.default_error, Toast.LENGTH_LONG).show() }
    }

    /**
     * Clearing first disposes pending loads or saves, so their results never touch fields after
     * the dialog has gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        disposables.clear()
        onClose?.invoke()
        super.onDismiss(dialog)
    }
}

/**
 * The guest form's fields (name, last name, email) in an alert titled [title]. Saving waits for the
 * server, so the positive button calls [onSave] and does not close the dialog itself.
 */
internal class GuestForm(context: Context, title: Int, onSave: () -> Unit) {
    private fun field(context: Context, hint: Int, type: Int) = EditText(context).apply {
        setHint(hint)
        inputType = type
    }

    val name = field(context, R.string.guests_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
    val lastName = field(context, R.string.guests_last_name_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
    val email = field(context, R.string.guests_email_hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    /**
     * The positive button gets a null listener here and its real one in the show listener, because
     * getButton only returns the button once the dialog is shown. The builder's listener path
     * would dismiss on click.
     */
    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp is converted to pixels, for example 32 px at density 2.0; the bottom padding
            // is 0.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, 0)
            addView(name)
            addView(lastName)
            addView(email)
        })
        .setPositiveButton(R.string.guests_save, null)
        .setNegativeButton(android.R.string.cancel, null)
        .create()
        .apply { setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onSave() } } }
}
