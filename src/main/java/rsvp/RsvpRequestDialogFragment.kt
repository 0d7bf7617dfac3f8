/*
 * Keeps the loaded guests and the set of picked ids as its only state, and sends every change
 * through showGuests, which refilters by the search text and then redraws the rows, chips, count
 * and send item. onViewCreated adds the send item and starts loadGuests. Each tap on a row or on a
 * chip's close icon goes to toggle, which flips the id and redraws. sendRequest fetches the
 * request form and then posts its message for the picked ids, and both load and send report
 * failure through showError.
 */
package rsvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SearchFilterBinding
import app.dialog2.ToolbarDialogFragment
import app.guest.data.InvitationRepository
import app.guest.data.InvitationTemplateRepository
import app.rsvp.accessibility.RsvpRequestAccessibility
import app.rsvp.accessibility.RsvpRequestAccessibility.RsvpRequestAccessibilityHelper
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationMessageInput
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import org.koin.android.ext.android.inject
import res.R

/**
 * Picks the guests (RSVP list, searchable; the picked ones shown as chips) who get the couple's
 * request message from guestlist/rsvp/request/form, sent with the RSVP link when [event] is
 * REQUEST_RSVP. Back reopens the caller's previous dialog; a sent request calls openDetails.
 */
class RsvpRequestDialogFragment : ToolbarDialogFragment(), RsvpRequestAccessibility,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Sets the event and both callbacks on the new instance. A fragment made without it keeps
     * REQUEST_RSVP and null callbacks, so Back and a sent request both only dismiss.
     */
    companion object {
        fun create(
            event: MessageOptions,
            openPreviousDialog: () -> Unit,
            openDetails: () -> Unit,
        ) = RsvpRequestDialogFragment().apply {
            this.event = event
            this.openPreviousDialog = openPreviousDialog
            this.openDetails = openDetails
        }
    }

    /**
     * Both repositories are resolved from Koin on first use.
     */
    private val templateRepository: InvitationTemplateRepository by inject()
    private val invitationRepository: InvitationRepository by inject()

    private var event = MessageOptions.REQUEST_RSVP
    private var openPreviousDialog: (() -> Unit)? = null
    private var openDetails: (() -> Unit)? = null
    private var guests: List<GuestEntity> = emptyList()
    /**
     * The selection is keyed by guest id, and ids survive a refilter, so picks the search hides
     * stay picked. Insertion order is kept, so sendRequest sends the ids in the order they were
     * picked.
     */
    private val selectedIds = linkedSetOf<Int>()
    private val adapter = GuestAdapter()
    private var sendItem: MenuItem? = null

    override var viewBinding: SearchFilterBinding? = null
    /**
     * Tied to the view's lifecycle, so it is usable only between onCreateView and onDestroyView.
     */
    override val lifecycleScope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope
    override val accessibilityViews: List<View>
        get() = RsvpRequestAccessibilityHelper.collectAccessibilityViews(this)

    override fun shouldExpandAppBar() = true
    override fun getAppBarLayout(): AppBarLayout? = viewBinding?.appBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SearchFilterBinding.bind(inflater.inflate(R.layout.rsvp_request_search_filter, container, false)).also {
            viewBinding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding ?: return
        binding.toolbar.configureToolbarWithDefaults(getString(R.string.request_rsvp_option)) { goBack() }
        // The send item is added in code and kept in sendItem so that showGuests can enable it
        // only while some guest is picked.
        sendItem = binding.toolbar.menu.add(R.string.send_messages).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { sendRequest(); true }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.searchEditText.doAfterTextChanged { showGuests() }
        RsvpRequestAccessibilityHelper.disableAccessibility(this)
        loadGuests()
    }

    override fun onDestroyView() {
        // Disposing pending loads and sends first keeps their callbacks off a dead view; clear
        // leaves the composite reusable if the view is created again.
        disposables.clear()
        viewBinding = null
        super.onDestroyView()
    }

    private fun goBack() {
        openPreviousDialog?.invoke()
        dismiss()
    }

    private fun loadGuests() {
        // The loading view is hidden again both in the subscriber and in showError, so every
        // outcome clears it.
        viewBinding?.loadingView?.visibleOrGone(true)
        templateRepository.getAllGuests()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                viewBinding?.loadingView?.visibleOrGone(false)
                when (result) {
                    is Success -> {
                        // Guests without an id are dropped, because selection, chips and sending
                        // all work by id.
                        guests = result.value.filter { it.id != null }
                        showGuests()
                    }
                    is Failure -> showError()
                }
            }, { showError() })
            .addTo(disposables)
    }

    // Guests whose full name holds the search text, in the server's order.
    private fun showGuests() {
        val binding = viewBinding ?: return
        // A blank or all-space search trims to empty, and contains("") is true, so every guest
        // shows; matching also ignores case, so "ann" shows "Anna Smith".
        val term = binding.searchEditText.text?.toString().orEmpty().trim()
        val shown = guests.filter { it.fullName().contains(term, ignoreCase = true) }
        adapter.items = shown
        adapter.notifyDataSetChanged()
        binding.includedBinding.firstText.text = getString(R.string.rsvp_request_no_guests)
        // The empty message shows whenever the filtered list is empty, whether nothing matches the
        // search or no guest loaded at all.
        binding.includedBinding.root.visibleOrGone(shown.isEmpty())
        // The count and chips come from selectedIds, not from the filtered list, so a picked guest
        // the search hides still counts and keeps its chip.
        binding.textView.text = getString(R.string.rsvp_request_selected_count, selectedIds.size)
        sendItem?.isEnabled = selectedIds.isNotEmpty()
        // Chips are rebuilt from scratch in guest-list order, not pick order: picking Ben and then
        // Anna, with Anna first in the list, shows Anna's chip first.
        binding.chipGroup.removeAllViews()
        guests.filter { it.id in selectedIds }.forEach { guest ->
            binding.chipGroup.addView(Chip(binding.chipGroup.context).apply {
                text = guest.fullName()
                isCloseIconVisible = true
                setOnCloseIconClickListener { toggle(guest) }
            })
        }
        RsvpRequestAccessibilityHelper.prepareForAccessibility(this, shown.isEmpty())
    }

    private fun toggle(guest: GuestEntity) {
        val id = guest.id ?: return
        // remove returns false when the id was absent, so this one call flips the pick either way.
        if (!selectedIds.remove(id)) selectedIds.add(id)
        showGuests()
    }

    // The couple's message comes from the request form; the server adds the wedding details.
    private fun sendRequest() {
        if (selectedIds.isEmpty()) return
        // Copies the ids now, so toggles made while the request runs don't change who receives it.
        val ids = selectedIds.toList()
        viewBinding?.loadingView?.visibleOrGone(true)
        // A failed form skips the update, and its Failure is passed on unchanged so the subscriber
        // treats it like a failed update. includeRsvp is true only for REQUEST_RSVP, and the
        // website is never included.
        templateRepository.getRequestForm()
            .flatMap { form ->
                when (form) {
                    is Success -> invitationRepository.updateInvitationMessage(
                        InvitationMessageInput(
                            message = form.value.message,
                            guestIdList = ids,
                            includeWeddingWebsite = false,
                            includeRsvp = event == MessageOptions.REQUEST_RSVP
                        )
                    )
                    is Failure -> Single.just(form)
                }
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                viewBinding?.loadingView?.visibleOrGone(false)
                // Only a successful update runs openDetails and closes the dialog; a Failure from
                // either step leaves the dialog open with the error shown.
                when (result) {
                    is Success -> {
                        openDetails?.invoke()
                        dismiss()
                    }
                    is Failure -> showError()
                }
            }, { showError() })
            .addTo(disposables)
    }

    /**
     * Hides the loading view itself, because the error lambdas call it without doing so.
     */
    private fun showError() {
        viewBinding?.loadingView?.visibleOrGone(false)
        viewBinding?.root?.let { Snackbar.make(it, R.string.default_error, Snackbar.LENGTH_LONG).show() }
    }

    /**
     * Null parts are left out: the name "Anna" with no last name gives "Anna", and both null gives
     * an empty string.
     */
    private fun GuestEntity.fullName() = listOfNotNull(name, lastName).joinToString(" ")

    private inner class GuestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<GuestEntity> = emptyList()

        override fun getItemCount() = items.size

        // The root of the platform multiple-choice row is a CheckedTextView, which
        // onBindViewHolder casts itemView to.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val guest = items[position]
            (holder.itemView as CheckedTextView).apply {
                text = guest.fullName()
                // The check mark is read at bind time; after a toggle, showGuests calls
                // notifyDataSetChanged, which rebinds every row so the marks update.
                isChecked = guest.id in selectedIds
                setOnClickListener { toggle(guest) }
            }
        }
    }
}
