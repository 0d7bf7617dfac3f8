/*
 * Shows a dialog where the user picks guests of one event, filters them by typed text, fills in
 * missing emails and sends the chosen guest ids back through a callback. create puts the message
 * option and event id into the arguments and keeps the callbacks in fields. onViewCreated builds
 * the views, starts observing the guest view model's state and then asks it to load guests. The
 * guest view model's contacts, filteredContacts and selectedGuests feed the adapter, the chips and
 * the save item, and every selection change goes through onGuestSelectionChanged. Emails are
 * entered in an EntityEditFragment, and a failed save offers a retry dialog that reopens the same
 * form.
 */
package app.rsvp.accessibility

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SearchChipsBinding
import app.dialog2.ToolbarDialogFragment
import app.entityedit.EntityEditFragment
import app.entityedit.EntityEvent
import app.rsvp.accessibility.SendInvitationsAccessibility.SendInvitationsAccessibilityHelper
import app.resources3.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.enableMenuItem
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.guestlist.ui.GuestAdapter
import guestlist.email.AddGuestEmailContract
import guestlist.email.AddGuestEmailViewModel
import app.state3.GuestViewState
import guestlist.viewmodel.GuestListView
import guestlist.viewmodel.GuestListViewModel
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.commons.model.RSVPGuest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GuestSelectionDialog : ToolbarDialogFragment(), SendInvitationsAccessibility {

    // region PROPS
    private val guestListViewModel: GuestListView by viewModel<GuestListViewModel> { parametersOf(eventId) }
    /**
     * Passed to the email form as its view model, so saving an email goes through this contract
     * rather than the guest list view model.
     */
    private val filterViewModel: AddGuestEmailContract by viewModel<AddGuestEmailViewModel>()
    /**
     * Read on first access and cached from then on, so it keeps the app bar of whatever binding
     * existed at that moment.
     */
    private val appBar by lazy { viewBinding?.appBar }
    /**
     * Set in onCreateView and cleared in onDestroyView, which is why every later use goes through
     * a safe call and does nothing once the view is gone.
     */
    override var viewBinding: SearchChipsBinding? = null
    /**
     * Built in setupGuestList, and used afterwards to refresh single rows by looking up a guest's
     * position in its items.
     */
    private var adapter: GuestAdapter? = null

    /**
     * Called from the empty-state button after the dialog is dismissed.
     */
    private var onAddGuest: (() -> Unit)? = null
    /**
     * Receives the ids of the selected guests when the save menu item is tapped.
     */
    private var onSaveClick: ((ids: List<Int>) -> Unit)? = null
    /**
     * Null when the argument is missing or is not an Int, and that null is then handed to the
     * guest view model's parameters.
     */
    private val eventId: Int? get() = arguments?.get(KEY_EVENT_ID) as? Int
    /**
     * Nothing here sets this to true, so shouldExpandAppBar always returns false.
     */
    private var fullHeight = false
    /**
     * Falls back to REQUEST_RSVP when the argument is missing or has another type.
     */
    private val messageOption: MessageOptions get() = arguments?.getSerializable(KEY_MESSAGE_OPTION) as? MessageOptions ?: MessageOptions.REQUEST_RSVP

    // endregion

    // region ALLOW HELPERS TO ACCESS
    override val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope
    /**
     * Asks the helper for a fresh list on every access instead of caching one.
     */
    override val accessibilityViews: List<View>
        get() = SendInvitationsAccessibilityHelper.collectAccessibilityViews(this)
    override fun getAppBarLayout(): AppBarLayout? = appBar
    // endregion

    // region BINDINGS
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val binding = SearchChipsBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so that nothing reaches the binding of a destroyed
        // view.
        viewBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so accessibility setup is applied again each time the dialog comes
        // back to the foreground.
        viewBinding?.bindViews()
    }

    private fun SearchChipsBinding.bindViews() =
        SendInvitationsAccessibilityHelper.prepareAccessibility(this@GuestSelectionDialog, this)
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views, and with them the adapter, are set up first. Observation starts before the
        // load so that the Loading state and the result both reach the screen.
        viewBinding?.setupViews()
        observeViewState()
        guestListViewModel.loadGuests()
    }

    private fun renderState(viewState: GuestViewState) {
        // Only Loaded is rendered. Any other GuestViewState leaves the screen unchanged.
        when (viewState) {
            is GuestViewState.Loaded -> renderContentState(viewState)
            else -> Unit
        }
    }

    private fun renderContentState(viewState: GuestViewState.Loaded) {
        viewBinding?.apply {
            // Refreshes the whole list, because a filter change can replace any or all of the
            // rows.
            list.adapter?.notifyDataSetChanged()
            val isEmpty = guestListViewModel.filteredContacts.isEmpty()
            // The search block holds the no-guests text and the add-guest button, and it is shown
            // only when the filtered list is empty.
            search.root.visibleOrGone(isEmpty)
        }
        // Checks the full contact list and not the filtered one, so a filter that matches nothing
        // still passes false here.
        setEmptyState(guestListViewModel.contacts.isEmpty())
    }

    private fun setEmptyState(isEmpty: Boolean) =
        SendInvitationsAccessibilityHelper.prepareForAccessibility(this, isEmpty)

    private fun showError(error: Throwable?) {
        viewBinding?.list?.gone()
        // A missing connection is told apart from every other failure, and the connection-error
        // view gets that flag.
        val isNoInternet = error is ErrorResponse.NoInternet
        // The formatter gets the negated flag, so any failure other than no internet is reported
        // as a tracked error.
        val trackingError = ErrorTrackingFormatter()
            .formatNativeErrorMessage(!isNoInternet, "ImportContactsDialogFragment", null)
        viewBinding?.connectionError?.showError(isNoInternet, trackingError)
    }

    private fun onGuestSelectionChanged() {
        // Save stays disabled until at least one guest is selected.
        viewBinding?.toolbar?.enableMenuItem(
            menuItemResId = R.id.action_save,
            isEnabled = guestListViewModel.selectedGuests.isNotEmpty(),
            enabledColorResId = R.color.menu_item_enabled,
            disabledColorResId = R.color.menu_item_disabled
        )

        showSelectedGuests(guestListViewModel.selectedGuests)
    }

    private fun showEmailForm(guest: RSVPGuest) {
        val entity = guest.toEmailFormEntity()
        val title = guest.fullName()
        val hint = getString(R.string.email_hint)
        // On success the email is taken from an EntityUpdated event's entityName; any other event
        // type sets the guest's email to an empty string. Only that guest's row is then refreshed.
        // On an error the confirm dialog is shown.
        EntityEditFragment.create(
            bifEntity = entity,
            viewModel = filterViewModel,
            trackingInfoGenerator = { isError ->
                ErrorTrackingFormatter()
                    .formatNativeErrorMessage(!isError, "EmailFormBottomSheetDialog", null)
            },
            onSuccessCallback = { event ->
                val email = (event as? EntityEvent.EntityUpdated)
                    ?.entityName
                    .orEmpty()

                guest.email = email
                adapter?.run { notifyItemChanged(items.indexOf(guest)) }
            },
            onErrorCallback = { showEmailConfirmDialog(guest) },
            titleText = title,
            hintText = hint,
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            isDeletable = false
        ).show(childFragmentManager, EntityEditFragment::class.java.getName())
    }

    private fun showEmailConfirmDialog(guest: RSVPGuest) {
        // With no attached context, no dialog is shown and the guest stays unchanged.
        context
            ?.buildAlertDialog(
                title = R.string.email_dialog_title,
                message = R.string.email_dialog_message,
                negativeButton = AlertDialogButton(R.string.email_dialog_dismiss) { dialog, _ -> dialog.dismiss() },
                positiveButton = AlertDialogButton(R.string.email_dialog_retry) { dialog, _ ->
                    dialog.dismiss()
                    // Retry opens the form again for the same guest, so the user can go round the
                    // form and this dialog until it is dismissed.
                    showEmailForm(guest)
                }
            )
            ?.show()
    }

    private fun observeViewState() {
        // Every emission first resets the screen, updating the loading indicator, showing the list
        // and hiding the error, and only then handles the state.
        guestListViewModel.viewState.observe(this) { viewState ->
            viewBinding?.loading?.visibleOrGone(viewState is ViewState.Loading)
            viewBinding?.list?.visible()
            viewBinding?.connectionError?.hide()
            // A Content state whose value is not a GuestViewState is ignored, after the reset
            // above.
            val state = viewState as? ViewState.Content<*>
            if (state != null) {
                val guestViewState = state.value as? GuestViewState
                if (guestViewState != null) {
                    renderState(guestViewState)
                }
            } else if (viewState is ViewState.Error<*>) {
                // The error view replaces the list, which showError hides again.
                showError(viewState.error)
            }
        }
    }

    private fun showSelectedGuests(guests: List<RSVPGuest>) {
        viewBinding?.apply {
            // The chip row and the title swap places: chips show only while at least one guest is
            // selected.
            chipScroll.visibleOrGone(guests.isNotEmpty())
            title.visibleOrGone(guests.isEmpty())
            chips.run {
                // All chips are rebuilt from the list on each call, so their order always follows
                // selectedGuests.
                this.removeAllViews()
                guests.forEach { guest ->
                    val chip = layoutInflater
                        .inflate(R.layout.item_select_chip, this, false) as Chip
                    chip.run {
                        this.text = guest.name
                        this.isClickable = false
                        this.isCheckedIconVisible = false
                        this.isChipIconVisible = false
                        this.isCloseIconVisible = true
                        // The guest name plus a fixed phrase lets screen readers announce each
                        // chip as a selected guest.
                        this.contentDescription = guest.name + " " + getString(R.string.selected_guest_chip_description)
                    }
                    addView(chip)
                    chip.setOnCloseIconClickListener {
                        // The guest is deselected before the refresh, so onGuestSelectionChanged
                        // rebuilds the chips without this one and can disable save. After that the
                        // list row is redrawn and the change is read aloud.
                        guest.isSelected = false
                        onGuestSelectionChanged()
                        adapter?.run { notifyItemChanged(items.indexOf(guest)) }
                        playAccessibilitySpeaker(guest.name + " " + getString(R.string.guest_deselected_announcement))
                    }
                }
            }
        }
    }

    /**
     * The list stays hidden until the first view-state emission makes it visible.
     */
    fun SearchChipsBinding.setupViews() {
        setupToolbar()
        setupFilterField()
        setupGuestList()
        setupActionButton()
        title.setText(
            when (messageOption) {
                MessageOptions.REQUEST_RSVP -> R.string.select_guests_request_rsvp
                MessageOptions.SEND_ONLINE_INVITATION -> R.string.select_guests_send_invitation
            }
        )
        // Lets the connection-error view react to the guest view model within this fragment's
        // lifecycle.
        connectionError.bindLifecycle(guestListViewModel, this@GuestSelectionDialog)
        list.gone()
    }

    override fun shouldExpandAppBar() = fullHeight

    fun SearchChipsBinding.setupToolbar() {
        toolbar.configureToolbarWithDefaults(
            title = getString(
                when (messageOption) {
                    MessageOptions.REQUEST_RSVP -> R.string.title_request_rsvp
                    MessageOptions.SEND_ONLINE_INVITATION -> R.string.title_send_invitation
                }
            ),
            onBackClick = { dismiss() }
        )
        // The menu is inflated before the click listener is set, so the save item exists when
        // enableMenuItem looks it up.
        toolbar.inflateMenu(R.menu.guest_selection)
        toolbar.setSafeOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.action_save) {
                // Sends only the ids, in the order of selectedGuests. A null callback means the
                // tap does nothing, although the click is still consumed.
                onSaveClick?.invoke(
                    guestListViewModel
                        .selectedGuests
                        .map { it.id }
                )
                true
            } else {
                false
            }
        }
    }

    fun SearchChipsBinding.setupFilterField() {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not needed
            }

            // Filters again on every change using the whole current text, not just the edited
            // part.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { guestListViewModel.filterContacts(it.toString()) }
            }

            override fun afterTextChanged(s: Editable?) {
                //not needed
            }
        })
    }

    fun SearchChipsBinding.setupGuestList() {
        // The adapter gets the view model's filteredContacts when it is built, and selection and
        // email taps call back into this fragment.
        adapter = GuestAdapter(
            guestListViewModel.filteredContacts,
            onContactSelected = ::onGuestSelectionChanged,
            onAddEmail = { guest -> showEmailForm(guest) }
        )
        list.apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = this@GuestSelectionDialog.adapter
            // Scrolling the list hides the keyboard that was opened for the filter field.
            hideKeyboardOnScroll(input)
        }
    }

    fun SearchChipsBinding.setupActionButton() {
        search.run {
            // The empty-state text matches the message option, just like the title and toolbar.
            when (messageOption) {
                MessageOptions.REQUEST_RSVP -> getString(R.string.no_guests_request_rsvp)
                MessageOptions.SEND_ONLINE_INVITATION -> getString(R.string.no_guests_send_invitation)

            }.let { firstText.text = it }

            button.setOnClickListener {
                // The dialog is dismissed before the callback runs, so whatever onAddGuest opens
                // is not stacked on top of this dialog.
                dismiss()
                onAddGuest?.invoke()
            }
        }
    }

    companion object {
        private const val KEY_MESSAGE_OPTION = "messageOption"
        private const val KEY_EVENT_ID = "eventId"

        /**
         * Only the message option and event id go into the arguments, because they have to survive
         * recreation. A null eventId is stored as null.
         */
        fun create(
            messageOption: MessageOptions,
            eventId: Int?,
            onAddGuest: (() -> Unit)?,
            onSaveClick: ((List<Int>) -> Unit)?
        ): GuestSelectionDialog = GuestSelectionDialog().apply {
            // The message option and event id are kept in the arguments; the callbacks live only
            // in plain fields, so if the fragment is recreated from saved state they become null.
            arguments = bundleOf(KEY_MESSAGE_OPTION to messageOption, KEY_EVENT_ID to eventId)
            this.onAddGuest = onAddGuest
            this.onSaveClick = onSaveClick
        }

    }

}
