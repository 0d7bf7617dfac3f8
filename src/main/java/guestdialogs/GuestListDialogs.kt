/*
 * Builds the guest form, checks and trims its fields, and sends a GuestInfoInput to the repository
 * on the io scheduler, handling the result on the main scheduler. A save sets the saved flag,
 * hands off to the add-another prompt or calls back directly, then dismisses. onDismiss drops
 * pending work and reports a cancel only when nothing was saved; the callbacks live in fields set
 * by create.
 */
package guestdialogs

import addanother.AddAnotherGuestDialogFragment
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.guest.data.GuestRepository
import app.guestlist.accessibility.GuestForm
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.core.domain.guest.domain.entities.inputs.GuestInfoInput
import org.koin.android.ext.android.inject
import res.R

/**
 * The guest form for a new guest: name, last name and email, invited to [eventId] (pending).
 * After a save, onGuestAdded gets (add another, the new guest's id, show the saved toast, open the
 * event details), as GuestResultHandler reads them; from the invitation flow nobody is asked to add
 * another guest. onCancel runs when the dialog goes away without a save.
 */
class GuestListDialogs : DialogFragment(), RxSubscriber by RxSubscriberImpl() {

    companion object {
        fun create(
            eventId: Int?,
            onCancel: () -> Unit,
            onGuestAdded: (Boolean, Int?, Boolean, Boolean) -> Unit,
            fromInvitation: Boolean,
        ) = GuestListDialogs().apply {
            this.eventId = eventId
            this.onCancel = onCancel
            this.onGuestAdded = onGuestAdded
            this.fromInvitation = fromInvitation
        }
    }

    private val guestRepository: GuestRepository by inject()
    private var eventId: Int? = null
    private var onCancel: (() -> Unit)? = null
    private var onGuestAdded: ((Boolean, Int?, Boolean, Boolean) -> Unit)? = null
    private var fromInvitation = false
    /**
     * Set in onSaved before dismiss, so onDismiss can tell a save from a cancel.
     */
    private var saved = false
    private var nameEdit: EditText? = null
    private var lastNameEdit: EditText? = null
    private var emailEdit: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The form calls save() on its confirm action.
        val form = GuestForm(requireContext(), R.string.guests_add_guest) { save() }
        nameEdit = form.name
        lastNameEdit = form.lastName
        emailEdit = form.email
        val dialog = form.dialog
        // Focusing the name with a visible soft input state opens the keyboard together with the
        // dialog.
        nameEdit?.requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    private fun save() {
        // Only the name is required: an empty or blank name puts an error on its field and nothing
        // is sent.
        val name = nameEdit?.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            nameEdit?.error = getString(R.string.guests_name_required)
            return
        }
        // Without an event id the guest joins no event; with one it is invited as pending. A blank
        // email becomes null, while the last name is sent trimmed even when empty.
        val input = GuestInfoInput(
            name = name,
            ageRange = 1,
            isHotelNeed = false,
            eventList = listOfNotNull(eventId?.let { GuestInfoInput.Event(it, GuestInfoInput.Status.PENDING.status, null, null, null) }),
            id = null,
            parentId = null,
            email = emailEdit?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() },
            phone = null,
            mobile = null,
            address = null,
            zipCode = null,
            city = null,
            state = null,
            notes = null,
            lastName = lastNameEdit?.text?.toString()?.trim(),
            groupId = null,
            gender = GuestInfoInput.Gender.DEFAULT.id,
            idCity = null,
            idCountry = null,
            idRegion = null,
            status = null,
            menuId = null,
            tableId = null,
        )
        // A Failure result and a stream error both show the same toast and leave the dialog open
        // for another try.
        guestRepository.createGuest(input)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                when (result) {
                    is Success -> onSaved(result.value.id)
                    is Failure -> showError()
                }
            }, { showError() })
            .addTo(disposables)
    }

    private fun onSaved(guestId: Int?) {
        saved = true
        // Read once into a local so the prompt's lambdas use the callback as it is now.
        val onGuestAdded = onGuestAdded
        if (fromInvitation) {
            onGuestAdded?.invoke(false, guestId, true, false)
        } else {
            // answered stops onClosed from reporting the guest a second time: an answer reports
            // its choice, while closing without one reports add another as false.
            var answered = false
            AddAnotherGuestDialogFragment.create(
                onAnswer = { addAnother ->
                    answered = true
                    onGuestAdded?.invoke(addAnother, guestId, true, false)
                },
                onClosed = { if (!answered) onGuestAdded?.invoke(false, guestId, true, false) },
            ).show(parentFragmentManager, AddAnotherGuestDialogFragment::class.java.simpleName)
        }
        // The form closes at once; the add-another prompt is shown on the parent's fragment
        // manager, so it is not tied to this dialog.
        dismiss()
    }

    private fun showError() {
        context?.let { Toast.makeText(it, R.string.default_error, Toast.LENGTH_LONG).show() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // clear drops a pending save, so its result never reaches onSaved once the dialog is gone.
        disposables.clear()
        if (!saved) onCancel?.invoke()
        super.onDismiss(dialog)
    }
}
