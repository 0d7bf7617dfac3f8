/*
 * A dialog that lets the user pick guests for an event from a grouped list and hand the picks to
 * the view model. onViewCreated first wires the views, then observes viewModel.viewState, then
 * calls loadGuests. Each Content state is routed by its GuestListState subtype, which redraws the
 * list, the chips of selected guests, the toolbar title, the select-all check and the enabled
 * state of the add action. Filter text, select-all, chip close icons and the add action all call
 * the view model, and the screen only changes when the next state arrives. eventId is read when
 * the view model is first accessed, so newInstance must set it before the view is created.
 */
package addguest

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.guestlist.adapter.GuestListAdapter
import app.binding4.CoordinatorScreenBinding
import app.dialog2.ToolbarDialogFragment
import app.guests.GuestItem
import app.guests.AddGuestGroup
import app.resources.ColorIds
import app.resources.ColorRes
import app.res.LayoutIds
import app.resources.PluralIds
import app.resources3.StringRes
import app.res.ViewIds
import com.google.android.material.chip.Chip
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.enableMenuItem
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import guests.state.GuestListError
import guests.state.GuestListState
import guestlist.addguest.viewmodel.AddGuestsContract
import guestlist.addguest.viewmodel.AddGuestsViewModel
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddGuestBottomSheet : ToolbarDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every later access uses ?. so a state that
     * arrives without a view changes nothing.
     */
    private var binding: CoordinatorScreenBinding? = null

    private var onAddNewCallback: (() -> Unit)? = null

    private var onCompleteCallback: (() -> Unit)? = null

    private var dismissible: Boolean = false

    /**
     * Stays -1 unless newInstance sets it.
     */
    private var eventId = -1

    // The view model receives the event id and this fragment as parameters
    private val viewModel: AddGuestsContract by viewModel<AddGuestsViewModel>(parameters = {
        parametersOf(eventId, this@AddGuestBottomSheet)
    })

    /**
     * Held as a field rather than in the binding, so the same adapter is reattached if the view is
     * rebuilt.
     */
    private val adapter = GuestListAdapter(stickyHeaders = false)

    private val appBarLazy by lazy { binding?.appBar }

    override fun shouldExpandAppBar() = dismissible

    override fun getAppBarLayout() = appBarLazy

    /**
     * Only asks the view model to deselect; the chip disappears when the next state rebuilds the
     * chip group.
     */
    private fun removeGuest(guest: Guest, view: View) {
        viewModel.dismissSelection(guest)
    }

    private fun showError(error: Throwable) {
        // Only UnknownError gets a snackbar; every other error is left to errorView.
        if (error is GuestListError.UnknownError)
            binding?.root?.let { root ->
                root.customSnackbar(
                    getString(StringRes.unknownError),
                    ColorRes.textColor,
                    ColorRes.backgroundColor
                )?.show()
            }
    }

    private fun observeViewState() {
        viewModel.viewState.observe(this) { state ->
            binding?.loadingView?.visibleOrGone(state is ViewState.Loading)
            // The error view shows for every error except UnknownError, so it and the snackbar
            // never appear together.
            binding?.errorView?.visibleOrGone(state is ViewState.Error<*> && state.error !is GuestListError.UnknownError)
            when (state) {
                is ViewState.Content<*> -> {
                    (state.value as? GuestListState)?.let { content ->
                        handleResult(content)
                    }
                }

                is ViewState.Error<*> -> showError(state.error)

                else -> Unit
            }
        }
    }

    /**
     * Every sub item is cast to GuestItem, so any other item type throws ClassCastException;
     * groups [A selected, B] and [C selected] give [A, C].
     */
    private fun collectSelectedGuests(items: List<AddGuestGroup>): List<Guest> {
        return items.flatMap { group ->
            group.subItems.filter { (it as GuestItem).guest.isSelected }
                .map { (it as GuestItem).guest }
        }
    }

    private fun updateGuests(items: List<AddGuestGroup>, updateList: Boolean) {
        val selectedGuests = collectSelectedGuests(items)
        // Compares against the view model's total count; e.g. 5 of 5 selected checks the box, and
        // 0 of 0 leaves it unchecked.
        updateSelectAllCheck(viewModel.countGuests(), selectedGuests.size)
        renderGuestChips(selectedGuests)
        updateTitle(selectedGuests.size)
        binding?.let { binding ->
            binding.toolbar.enableMenuItem(
                ViewIds.actionAddGuests,
                selectedGuests.isNotEmpty(),
                ColorIds.menuItemEnabled,
                ColorIds.menuItemDisabled
            )
            // While searching, the bottom layout, top layout and chips are all hidden; otherwise
            // exactly one of topLayout and the chip row shows, depending on whether anything is
            // selected.
            binding.bottomLayout.visibleOrGone(!viewModel.isSearching())
            if (!viewModel.isSearching()) {
                binding.topLayout.visibleOrGone(selectedGuests.isEmpty())
                binding.horizontalScroll.visibleOrGone(selectedGuests.isNotEmpty())
            } else {
                binding.topLayout.gone()
                binding.horizontalScroll.gone()
            }
        }
        // When false, the adapter keeps the items it already has and only the header, chips and
        // title are refreshed.
        if (updateList) {
            adapter.updateItems(items, updateList)
        }
    }

    private fun updateSelectAllCheck(guestsCount: Int, selectedGuestsCount: Int) {
        binding?.checkView?.setChecked(selectedGuestsCount > 0 && selectedGuestsCount == guestsCount)
    }

    private fun handleLoaded(state: GuestListState.AllGuests) {
        updateGuests(state.guestList, true)
    }

    /**
     * Hides all three regions whatever the selection, but always replaces the list items.
     */
    private fun handleEmpty(state: GuestListState.FilteredGuests) {
        binding?.topLayout?.gone()
        binding?.horizontalScroll?.gone()
        binding?.bottomLayout?.gone()
        adapter.updateItems(state.guestList, true)
    }

    private fun handleUpdated(state: GuestListState.RefreshList) {
        updateGuests(state.parentItems, state.updateList)
    }

    private fun handleResult(content: GuestListState) {
        // Shown for every content state, including Idle.
        binding?.container?.visible()
        when (content) {
            is GuestListState.AllGuests -> handleLoaded(content)
            is GuestListState.FilteredGuests -> handleEmpty(content)
            is GuestListState.RefreshList -> handleUpdated(content)
            is GuestListState.Idle -> onCompleteCallback?.invoke()
        }
    }

    private fun setupAddNewButton(binding: CoordinatorScreenBinding) {
        // The callback runs before dismiss, while this fragment is still attached.
        binding.button.setSafeOnClickListener {
            onAddNewCallback?.invoke()
            dismiss()
        }
    }

    private fun bindViewModel(binding: CoordinatorScreenBinding) {
        binding.errorView.bindLifecycle(viewModel, this)
    }

    private fun setupFilter(binding: CoordinatorScreenBinding) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            // Filters on every change with the whole current text; a null sequence is skipped.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    viewModel.filterGuests(text = it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit

        })
    }

    private fun setupRecyclerView(binding: CoordinatorScreenBinding) {
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@AddGuestBottomSheet.adapter
            hideKeyboardOnScroll(binding.editText)
        }
    }

    private fun setupSelectAll(binding: CoordinatorScreenBinding) {
        binding.checkView.setSafeOnClickListener {
            binding.checkView.apply {
                // The check flips locally at once, then the view model is told; the next state
                // recomputes it through updateSelectAllCheck.
                val value = !isChecked()
                setChecked(value)
                viewModel.selectAll(value)
            }

        }
    }

    private fun setupToolbar(binding: CoordinatorScreenBinding) {
        binding.toolbar.apply {
            configureToolbarWithDefaults(
                onBackClick = { dismiss() }
            )
            // Starts with the plain title until a state reports a selection.
            updateTitle(0)
            setSafeOnMenuItemClickListener { item ->
                when (item?.itemId) {
                    ViewIds.actionAddGuests -> {
                        // Returning true marks the click as handled; other items return false.
                        viewModel.addSelected()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun setupViews(binding: CoordinatorScreenBinding) {
        setupToolbar(binding)
        setupFilter(binding)
        setupAddNewButton(binding)
        setupSelectAll(binding)
        setupRecyclerView(binding)
        bindViewModel(binding)
    }

    fun setOnCompleteCallback(callback: () -> Unit) {
        onCompleteCallback = callback
    }

    private fun updateTitle(num: Int) {
        // With 0 the plain title is used; otherwise num is both the plural quantity and the format
        // argument, so 3 picks the plural form for 3 with "3" inserted; a missing context falls
        // back to the plain title.
        setToolbarTitle(if (num == 0)
            getString(StringRes.addGuestsTitle)
        else
            context?.resources?.getQuantityString(
                PluralIds.selectedGuests,
                num, num
            )
                ?: getString(StringRes.addGuestsTitle)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CoordinatorScreenBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are configured before observing, and observation begins before loadGuests is
        // requested.
        binding?.let { setupViews(it) }
        observeViewState()
        viewModel.loadGuests()
    }

    private fun renderGuestChips(guests: List<Guest>) {
        binding?.let { binding ->
            binding.chipGroup.apply {
                // Chips are rebuilt from scratch on each update, so deselected guests drop out
                // without per-chip bookkeeping.
                removeAllViews()
                for (guest in guests) {
                    (layoutInflater.inflate(
                        LayoutIds.guestChip,
                        binding.chipGroup,
                        false
                    ) as Chip).apply {
                        text = guest.fullName
                        // The chip's view id is the guest id.
                        id = guest.id
                        // The chip body ignores clicks; only its close icon reacts.
                        isClickable = false
                        isCheckedIconVisible = false
                        isChipIconVisible = false
                        isCloseIconVisible = true
                        addView(this)

                        setOnCloseIconClickListener { view ->
                            removeGuest(guest, view)
                        }
                    }
                }
            }
        }
    }

    companion object Factory {
        /**
         * Configures the new instance directly through its fields rather than through fragment
         * arguments.
         */
        fun newInstance(eventId: Int, onAddNewCallback: () -> Unit): AddGuestBottomSheet {
            return AddGuestBottomSheet().apply {
                this.eventId = eventId
                this.onAddNewCallback = onAddNewCallback
            }
        }
    }

}
