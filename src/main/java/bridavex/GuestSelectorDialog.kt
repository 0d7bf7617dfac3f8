/*
 * Shows a dialog listing guests grouped under header items, lets the user act on them from a
 * pop-up menu, and reports outcomes through optional callbacks. Callers build it with
 * Factory.create, which puts the event id and menu flags in the fragment arguments and hands the
 * group list over as a field; callbacks are then set through the setters. In onViewCreated the
 * group list goes to the view model and the view state is observed. Content states refresh the
 * list or close the dialog, error states open a retry dialog, and every menu action and sub-dialog
 * calls back into the same view model.
 */
package bridavex

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import app.binding4.PopUpListScreenBinding
import app.guestlist.adapter.GuestListAdapter
import app.guestlist.banner.GuestListGroupHeaderItem
import app.guest.items.GuestItem
import ui.basicinputform.BasicInputFormBottomSheetDialog
import survey.result.InputListItemEntry
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import popupmenu.PopUpMenuItem
import resources.DrawableRes
import resources.LayoutRes
import app.resources3.StringRes
import app.resources3.StyleRes
import guestlist.state.GuestListError
import guestlist.state.GuestListState
import app.guestlist.view.GuestListView
import app.guestlist.view.GuestListViewModel

class GuestSelectorDialog :
    DialogFragment() {

    /**
     * The lazy delegate reads eventId the first time it is used. That happens in onViewCreated,
     * and eventId comes from the arguments that create sets, so the view model gets the caller's
     * event id.
     */
    private val viewModel: GuestListView by viewModel<GuestListViewModel> { parametersOf(eventId) }
    /**
     * Non-null only between onViewCreated and onDestroyView; every view access goes through a safe
     * call, so calls outside that window do nothing.
     */
    private var binding: PopUpListScreenBinding? = null
    /**
     * Reads false when there are no arguments, as with an instance not made by create; the status
     * flag below works the same way.
     */
    private val moveOptionEnabled get() = arguments?.getBoolean(KEY_MOVE_OPTION) ?: false
    private val statusOptionEnabled get() = arguments?.getBoolean(KEY_STATUS_OPTION) ?: false
    /**
     * The safe cast gives null both for a missing key and for a stored null or non-Int value.
     */
    private val eventId: Int? get() = arguments?.get(KEY_EVENT_ID) as? Int
    /**
     * Set only by create and not kept in the arguments; when it is null, onViewCreated passes an
     * empty list to the view model.
     */
    private var bridgeList: List<GuestListGroupHeaderItem>? = null

    /**
     * Injected lazily by Koin with the single parameter false; the same instance is attached in
     * setupAdapter and refilled in updateGuests.
     */
    private val adapter: GuestListAdapter by inject {
        parametersOf(false)
    }

    /**
     * Receives the guests from the move action just before the dialog closes.
     */
    private var onGuestsAdded: ((List<Guest>) -> Unit)? = null
    /**
     * Receives the deleted guest list from a DeletedGuestsState before onDismissCallback runs.
     */
    private var onGuestsChanged: ((List<Guest>) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Invoked from onDismiss, so it runs on every close, including closes that have already run
     * onDismissCallback.
     */
    private var onCancelCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built after onCreate, so the style set here applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.guest_selector_dialog)
    }

    /**
     * The callbacks live only in plain fields, so they must be set on the same instance that is
     * shown.
     */
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    fun setOnCancelCallback(callback: (() -> Unit)?) {
        onCancelCallback = callback
    }

    fun setOnGuestsChanged(callback: ((List<Guest>) -> Unit)?) {
        onGuestsChanged = callback
    }

    fun setOnGuestsAdded(callback: ((List<Guest>) -> Unit)?) {
        onGuestsAdded = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(LayoutRes.pop_up_list_screen, container, false)

    /**
     * onDismiss runs however the dialog closes: navigation icon, menu actions, state changes or
     * dismiss from the adapter callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCancelCallback?.invoke()
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not kept alive through the
        // binding.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = PopUpListScreenBinding.bind(view)
        // The list is handed to the view model before observing; LiveData delivers its latest
        // value when observation starts, so a state already set here is still seen.
        viewModel.showTables(bridgeList ?: emptyList())
        setupViews()
        observeViewState()
        viewModel.hideLoading()
    }

    private fun setupViews() {
        binding?.toolbar?.setupToolbar()
        setupAdapter()
        setupPopUpMenu()
    }

    private fun setupPopUpMenu() {
        // Without a binding or menu view no items are built.
        val popUpMenu = binding?.popUpMenu ?: return

        val popUpMenuItems = mutableListOf<PopUpMenuItem>()

        if (moveOptionEnabled) {
            popUpMenuItems.add(
                PopUpMenuItem(
                    icon = DrawableRes.ic_move,
                    title = getString(StringRes.move_guests_title),
                    subtitle = getString(StringRes.move_guests_subtitle),
                ) {
                    // Each action reads the view model's guests at click time and does nothing
                    // when that list is empty; here the guests go to addGuests, which reports them
                    // and closes.
                    viewModel.getGuests().takeIf { it.isNotEmpty() }?.let { addGuests(it) }
                }
            )
        }

        if (statusOptionEnabled) {
            popUpMenuItems.add(
                PopUpMenuItem(
                    icon = DrawableRes.ic_status,
                    title = getString(StringRes.change_status_title),
                    subtitle = getString(StringRes.change_status_subtitle),
                ) {
                    viewModel.getGuests().takeIf { it.isNotEmpty() }?.let { showStatusOptions() }
                }
            )
        }

        // Delete is added unconditionally, so the menu has one to three items; create(list) with
        // its defaults gives two, move and delete.
        popUpMenuItems.add(
            PopUpMenuItem(
                icon = DrawableRes.ic_delete,
                title = getString(StringRes.delete_guests_title),
                subtitle = getString(StringRes.delete_guests_subtitle),
            ) {
                viewModel.getGuests().takeIf { it.isNotEmpty() }?.let { showConfirmDialog() }
            }
        )

        popUpMenu.setItems(popUpMenuItems)
    }

    private fun setupAdapter() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualifier is needed because inside apply on the RecyclerView a bare adapter
            // would mean the RecyclerView's own property.
            this@GuestSelectorDialog.adapter.let {
                with(it) {
                    // A checked guest goes to showGuestDetails and an unchecked one to
                    // showGuestEdit, before the empty check below.
                    onGuestChecked = { guest, checked ->
                        if (checked) viewModel.showGuestDetails(guest)
                        else viewModel.showGuestEdit(guest)
                        // Close the selector once no guest is left
                        if (viewModel.getGuests().none()) {
                            dismiss()
                        }
                    }
                    isEnabled = false
                    isSelectionEnabled = true
                    // Assigns the configured adapter to the RecyclerView, after its flags and
                    // callback are set.
                    this@apply.adapter = it
                }
            }
        }
    }

    private fun MaterialToolbar.setupToolbar() {
        setNavigationIcon(DrawableRes.ic_navigation)
        setNavigationContentDescription(StringRes.navigation_close)
        setNavigationOnClickListener { closeOnNavigate(it) }
    }

    private fun closeOnNavigate(view: View) {
        dismiss()
    }

    private fun updateGuests(groups: List<GuestListGroupHeaderItem>) {
        // Replaces the adapter items, then scrolls so the first selected guest is in view.
        adapter.updateItems(groups, false)

        binding?.recyclerView?.let {
            // Flattens the sub-items of all groups, keeps GuestItems, and takes the first whose
            // guest is selected; a null guest or null flag counts as unselected. With groups A [g1
            // unselected] and B [g2 selected, g3 selected], g2 is chosen.
            val selectedGuest = groups.mapNotNull { it.subItems }
                .flatMap { it }
                .filterIsInstance<GuestItem>()
                .firstOrNull { it.guest?.isSelected ?: false }

            val selectedGuestPosition = adapter.getGlobalPositionOf(selectedGuest)
            it.scrollToPosition(selectedGuestPosition)
        }
    }

    private fun observeViewState() {
        // The loading view is visible only for Loading; Content values go to handleResult, Error
        // values to handleError, and any other state only hides the loader.
        viewModel.getViewState().observe(this) {
            binding?.loading?.visibleOrGone(ViewState.Loading == it)
            if (it is ViewState.Content<*>) handleResult(it.value)
            else if (it is ViewState.Error<*>) handleError(it.error)
        }
    }

    private fun addGuests(guests: List<Guest>) {
        onGuestsAdded?.invoke(guests)
        dismiss()
    }

    private fun handleError(error: Throwable) {
        // Only the two listed error types open a dialog; any other Throwable is ignored.
        when (error) {
            is GuestListError.GuestListNotDeleted -> showErrorDialog(error)
            is GuestListError.GuestListStatusNotChanged -> showErrorDialog(error)
        }
    }

    private fun handleResult(result: Any) {
        // A group list refreshes the adapter; a deleted or empty state notifies the callbacks and
        // closes; any other value is ignored.
        when (result) {
            is GuestListState.GroupListState -> updateGuests(result.groupList)
            is GuestListState.DeletedGuestsState -> {
                onGuestsChanged?.invoke(result.deletedGuestList)
                onDismissCallback?.invoke()
                dismiss()
            }
            is GuestListState.EmptyState -> {
                onDismissCallback?.invoke()
                dismiss()
            }
        }
    }

    private fun showConfirmDialog() {
        // With no context, as when detached, no confirmation is shown.
        val context = context ?: return

        // Discard calls showEmpty on the view model, Cancel only closes the alert; if the builder
        // returns null nothing is shown.
        context.buildAlertDialog(
            title = StringRes.delete_confirm_title,
            negativeButton = AlertDialogButton(StringRes.discard) { dialog, _ ->
                dialog.onDiscardConfirmed()
            },
            neutralButton = AlertDialogButton(StringRes.cancel) { dialog, _ ->
                dialog.dismissDialog()
            }
        )?.also {
            // The extra option is only offered when the view model provides an event
            viewModel.getSelectedTableId()?.let { _ ->
                it.setPositiveButton(
                    StringRes.delete
                ) { dialog: DialogInterface, _: Int -> dialog.onPositiveConfirmed() }
            }
            it.show()
        }
    }

    /**
     * Inside these DialogInterface extensions a bare dismiss() resolves to the extension receiver,
     * so it closes the alert, not this fragment.
     */
    private fun DialogInterface.onDiscardConfirmed() {
        dismiss()
        viewModel.showEmpty()
    }

    private fun DialogInterface.dismissDialog() {
        dismiss()
    }

    private fun DialogInterface.onPositiveConfirmed() {
        dismiss()
        viewModel.refresh()
    }

    /**
     * Builds an error alert with Retry as positive and Cancel as negative; nothing is shown
     * without a context or when the builder returns null.
     */
    private fun showErrorDialog(error: Throwable) {
        val context = context ?: return

        AlertDialogButton(StringRes.retry) { dialog, _ ->
            dialog.onErrorDialogAction(error)
        }.let { onAcceptClickListener ->
            AlertDialogButton(StringRes.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismissErrorDialog()
            }.let { cancelButton ->
                context.buildAlertDialog(
                    title = StringRes.error_title,
                    negativeButton = cancelButton,
                    positiveButton = onAcceptClickListener,
                )?.show()
            }
        }
    }

    /**
     * Retry refreshes after a failed delete, or reapplies the status carried by the error after a
     * failed status change, then closes the alert.
     */
    private fun DialogInterface.onErrorDialogAction(error: Throwable) {
        when (error) {
            is GuestListError.GuestListNotDeleted -> viewModel.refresh()
            is GuestListError.GuestListStatusNotChanged -> viewModel.showStatus(error.newStatus)
        }
        dismiss()
    }

    private fun DialogInterface.dismissErrorDialog() {
        dismiss()
    }

    private fun showStatusOptions() {
        // Each entry's id is the numeric value of a Guest.Status, which the click handler matches
        // back.
        val options = arrayOf(
            InputListItemEntry(
                id = Guest.Status.ATTENDING.value,
                name = getString(StringRes.status_attending)
            ),
            InputListItemEntry(
                id = Guest.Status.PENDING.value,
                name = getString(StringRes.status_pending)
            ),
            InputListItemEntry(
                id = Guest.Status.DECLINED.value,
                name = getString(StringRes.status_declined)
            ),
        )
        // A click passes the matching status value to showStatus; an id matching none of the three
        // does nothing. The sheet is shown under the child fragment manager with a fixed tag.
        listOf(*options).let { entries ->
            BasicInputFormBottomSheetDialog.create(
                title = getString(StringRes.status_selector_title),
                initialItems = entries,
                onItemClick = { item ->
                    when (item.id) {
                        Guest.Status.ATTENDING.value -> viewModel.showStatus(Guest.Status.ATTENDING.value)
                        Guest.Status.PENDING.value -> viewModel.showStatus(Guest.Status.PENDING.value)
                        Guest.Status.DECLINED.value -> viewModel.showStatus(Guest.Status.DECLINED.value)
                    }
                },
            ).show(childFragmentManager, "guest_selector_add_options")
        }
    }

    companion object Factory {
        private const val KEY_EVENT_ID = "eventId"
        private const val KEY_MOVE_OPTION = "moveOptionEnabled"
        private const val KEY_STATUS_OPTION = "statusOptionEnabled"

        fun create(
            bridgeList: List<GuestListGroupHeaderItem>,
            eventId: Int? = null,
            moveOptionEnabled: Boolean = true,
            statusOptionEnabled: Boolean = false,
        ): GuestSelectorDialog {
            // Settings are stored in fragment arguments; the bridge list stays a plain field on
            // the new instance. For example, create(list) gives move enabled, status disabled and
            // a null event id, so the delete confirmation shows only Discard and Cancel.
            return GuestSelectorDialog().apply {
                // Inside run the receiver is the companion, so the this@apply qualifiers send both
                // assignments to the new dialog.
                this@Factory.run {
                    // The event id is stored even when null, which eventId then reads back as
                    // null.
                    this@apply.arguments = bundleOf(
                        KEY_EVENT_ID to eventId,
                        KEY_MOVE_OPTION to moveOptionEnabled,
                        KEY_STATUS_OPTION to statusOptionEnabled
                    )
                    this@apply.bridgeList = bridgeList
                }
            }
        }
    }
}
