/*
 * Shows a dialog that lists pending guests, with confirm and ignore actions for each guest and a
 * button that confirms them all. A view model reports its progress as LiveData view states. When
 * the view is created, the fragment binds the layout, wires the toolbar, button and list, starts
 * observing, and then asks the view model for the pending guests. A loaded state replaces the
 * list. A selected state removes one guest and closes the dialog once the list is empty. An idle
 * state runs the refresh callback, dismisses the dialog and then runs the success callback. Errors
 * show either a snackbar or a connection-error view.
 */
package app.solvilia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.dialog2.ToolbarDialogFragment
import app.binding4.RecyclerScreenBinding
import app.guestlist.state.GuestListFailure
import app.guestlist.state.GuestListState
import app.resources.ColorRes
import app.resources3.StringRes
import guestlist.pending.PendingGuestsContract
import guestlist.pending.PendingGuestsViewModel
import events.SharedEvents
import livedata.Event
import solvilia.PendingGuestAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PendingGuestsDialogFragment : ToolbarDialogFragment() {

    /**
     * Koin builds the view model lazily on first access and passes it the refresh callback, so
     * newInstance must set that field before the view model is first touched.
     */
    private val viewModel: PendingGuestsContract by viewModel<PendingGuestsViewModel> {
        parametersOf(onRefreshGuestListCallback)
    }

    private val sharedViewModel by inject<SharedEvents>()

    /**
     * The value is evaluated once, on first access, so it keeps whatever app bar the binding held
     * at that moment.
     */
    private val appBar by lazy { binding?.appBar }

    /**
     * The app bar expands only while canDismiss is true, and it starts false.
     */
    override fun shouldExpandAppBar() = canDismiss

    override fun getAppBarLayout() = appBar

    /**
     * The binding is non-null only between onCreateView and onDestroyView, which is why every
     * later UI access uses safe calls.
     */
    private var binding: RecyclerScreenBinding? = null

    private var onConfirmAllSuccess: (() -> Unit)? = null

    private var onRefreshGuestListCallback: (() -> Unit)? = null

    private var canDismiss = false

    companion object {

        fun newInstance(
            onConfirmAllSuccess: () -> Unit,
            onRefreshGuestListCallback: () -> Unit
        ): PendingGuestsDialogFragment {
            val pendingGuestsDialogFragment = PendingGuestsDialogFragment()
            pendingGuestsDialogFragment.onConfirmAllSuccess = onConfirmAllSuccess
            pendingGuestsDialogFragment.onRefreshGuestListCallback = onRefreshGuestListCallback
            return pendingGuestsDialogFragment
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Clearing the binding drops the references to views that are being destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { _binding ->
            setupViews(_binding)
        }
        // Observation starts before the load so that states set during loading, including Loading,
        // reach the observer.
        observeViewState()
        viewModel.loadPendingGuests()
    }

    private fun setupViews(binding: RecyclerScreenBinding) {
        binding.toolbar.run {
            setupToolbar(
                this,
                title = null,
                onBackClick = { dismiss() }
            )
        }
        setupConfirmAllButton(binding)
        setupRecyclerView(binding)
        binding.connectionError.bindLifecycle(viewModel, this)
        // The content stays hidden until the first view state arrives, and the observer then makes
        // it visible.
        binding.constraintLayout.gone()
    }

    fun setupConfirmAllButton(binding: RecyclerScreenBinding) {
        // Sends the ids of every guest still in the adapter. For example, with guests 3 and 7
        // listed it calls confirmGuests([3, 7]).
        binding.button.setSafeOnClickListener {
            (binding.recyclerView.adapter as? PendingGuestAdapter)?.let {
                viewModel.confirmGuests(it.getItems().map { pendingGuest -> pendingGuest.id })
            }
        }
    }

    private fun setupRecyclerView(binding: RecyclerScreenBinding) {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The adapter starts empty and is filled by the loaded state. Each row action forwards
            // only the guest id to the view model.
            adapter = PendingGuestAdapter(
                mutableListOf(),
                onRejectClicked = { id ->
                    viewModel.ignoreGuest(id)
                },
                onConfirmClicked = { id ->
                    viewModel.confirmGuest(id)
                }
            )
        }
    }

    private fun observeViewState() {
        // For every state, the loader shows only for Loading, the content becomes visible and the
        // connection error is hidden, before Content or Error get further handling.
        viewModel.getViewState().observe(this, Observer { viewState ->
            binding?.loadingView?.visibleOrGone(viewState is ViewState.Loading)
            binding?.constraintLayout?.visible()
            binding?.connectionError?.hide()

            when (viewState) {
                is ViewState.Content<*> -> {
                    // Content values that are not a GuestListState are ignored.
                    val event = viewState.value as? GuestListState
                    event?.let { handleEvent(it) }
                }
                is ViewState.Error<*> -> {
                    val error = viewState.error
                    showError(error)
                }
                else -> Unit
            }
        })
    }

    private fun handleEvent(event: GuestListState) {
        when (event) {
            is GuestListState.PendingGuestsLoaded -> {
                addGuestToList(event)
            }
            is GuestListState.GuestSelected -> {
                removeGuestFromList(event)
            }
            is GuestListState.GuestListIdle -> {
                handleConfirmedAll(event)
            }
        }
    }

    override fun dismiss() {
        // A shared refresh event is posted only if the view model reports processed guests.
        // Confirming one guest and then closing posts Event(true), while closing with no action
        // posts nothing.
        if (viewModel.getProcessedGuestIds().isNotEmpty()) {
            sharedViewModel.refresh().postValue(Event(true))
        }
        super.dismiss()
    }

    private fun handleConfirmedAll(event: GuestListState.GuestListIdle) {
        // The order is refresh callback, then dismiss (which may post the shared refresh event),
        // then the success callback.
        onRefreshGuestListCallback?.invoke()
        dismiss()
        onConfirmAllSuccess?.invoke()
    }

    private fun addGuestToList(event: GuestListState.PendingGuestsLoaded) {
        (binding?.recyclerView?.adapter as? PendingGuestAdapter)?.let { pendingGuestAdapter ->
            pendingGuestAdapter.replaceItems(event.pendingGuests)
        }
    }

    private fun removeGuestFromList(event: GuestListState.GuestSelected) {
        (binding?.recyclerView?.adapter as? PendingGuestAdapter)?.let { pendingGuestAdapter ->
            pendingGuestAdapter.removeItem(event.guestId)
            // Removing the last guest closes the dialog through the same dismiss path.
            if (pendingGuestAdapter.getItems().isEmpty()) {
                dismiss()
            }
        }
    }

    private fun showError(error: Throwable) {
        when (error) {
            is GuestListFailure.GuestListCauseFailure -> {
                showSnackbar(StringRes.errorTitle)
            }
            else -> {
                // Any other error hides the content and shows the connection-error view, with a
                // flag telling whether it was a no-internet response.
                binding?.constraintLayout?.gone()
                val noInternet = error is ErrorResponse.NoInternet
                // The formatter receives the negated no-internet flag and a fixed tag.
                val errorMessage = ErrorTrackingFormatter().formatNativeErrorMessage(
                    !noInternet,
                    "SolviLiaDialogFragment",
                    null
                )
                binding?.connectionError?.showError(noInternet, errorMessage)
            }
        }
    }

    private fun showSnackbar(titleStringId: Int) {
        // The snackbar appears only while the view exists, and customSnackbar may return null,
        // hence the safe call to show.
        binding?.root?.let { root ->
            root.customSnackbar(
                getString(titleStringId),
                ColorRes.textColor,
                ColorRes.backgroundColor
            )?.show()
        }
    }
}
