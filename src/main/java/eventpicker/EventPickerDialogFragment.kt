package eventpicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.guest.data.GuestRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.core.domain.guest.domain.entities.home.GuestHomeEntity
import org.koin.android.ext.android.inject
import res.R

/**
 * Lists the wedding's guest list events (from guestlist/home) and hands the chosen event's id to
 * [setOnEventSelected]. [selectedEventId] is checked when it is among them; null checks none.
 */
class EventPickerDialogFragment : DialogFragment(), RxSubscriber by RxSubscriberImpl() {

    companion object {
        fun create(selectedEventId: Int?) = EventPickerDialogFragment().apply {
            this.selectedEventId = selectedEventId
        }
    }

    private val guestRepository: GuestRepository by inject()
    private var selectedEventId: Int? = null
    private var onEventSelected: ((Int) -> Unit)? = null
    private var events: List<GuestHomeEntity.Event> = emptyList()

    fun setOnEventSelected(callback: (eventId: Int) -> Unit) {
        onEventSelected = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.guests_event_picker_title)
            .setSingleChoiceItems(emptyArray<CharSequence>(), -1, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    override fun onStart() {
        super.onStart()
        if (events.isEmpty()) loadEvents()
    }

    private fun loadEvents() {
        guestRepository.getGuestHome()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                when (result) {
                    is Success -> showEvents(result.value.eventList)
                    is Failure -> dismissAllowingStateLoss()
                }
            }, { dismissAllowingStateLoss() })
            .addTo(disposables)
    }

    private fun showEvents(eventList: List<GuestHomeEntity.Event>) {
        events = eventList
        val listView = (dialog as? AlertDialog)?.listView ?: return
        listView.adapter = android.widget.ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_single_choice,
            events.map { it.title }
        )
        events.indexOfFirst { it.id == selectedEventId }.takeIf { it >= 0 }?.let { listView.setItemChecked(it, true) }
        listView.setOnItemClickListener { _, _, position, _ ->
            onEventSelected?.invoke(events[position].id)
            dismiss()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
