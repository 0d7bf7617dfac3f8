/*
 * Dialog fragment that lists the tables a selection of guests can be moved to and runs the move
 * through the view model. After onCreateView inflates the binding, onViewCreated sets up the
 * toolbar and adapter, builds the list once from the view model's table info, and then subscribes
 * to its view state. Picking a table entry stores or clears the table id and calls moveToTable.
 * Loading shows the spinner, Content runs onCloseListener and dismisses, and Error opens one of
 * two alert dialogs. Build it with newInstance so that input is set before the view model is first
 * used.
 */
package guestlist.movetable

import app.guestlist.adapter.GuestListAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.addTo
import app.binding4.LoadingListBinding
import app.dialog2.ToolbarDialogFragment
import guest.state.GuestActionError
import guest.state.MoveTableInput
import movetable.MoveTableContract
import movetable.MoveTableViewModel
import net.wellavik.planner.multi.guestlist.presentation.fragments.movetable.model.GuestTableInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources3.StringRes
import guestlist.adapter.GuestTableItem
import guestlist.adapter.PlaceholderItem
import guestlist.adapter.TitleItem
import eu.davidea.flexibleadapter.items.IFlexible

class MoveTableDialog : ToolbarDialogFragment() {

    /**
     * Created lazily on first access with input as its parameter, so input must already be
     * assigned by then. The first access is in setupViews.
     */
    private val viewModel: MoveTableContract by viewModel<MoveTableViewModel> {
        parametersOf(input)
    }

    private val adapter by inject<GuestListAdapter> {
        parametersOf(false)
    }

    /**
     * The first read fixes the value, so it has to happen after onCreateView has set binding. If
     * it is read earlier, null is cached for the fragment's lifetime.
     */
    private val appBarLayoutLazy: AppBarLayout? by lazy {
        binding?.appBar
    }

    override fun getAppBarLayout(): AppBarLayout? = appBarLayoutLazy

    override fun shouldExpandAppBar(): Boolean = dismissAllowed

    private var binding: LoadingListBinding? = null

    private var input: MoveTableInput? = null

    var onCloseListener: (() -> Unit)? = null

    private var dismissAllowed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LoadingListBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

    override fun onDestroyView() {
        // Released so the fragment does not hold the view hierarchy after it is destroyed. Later
        // binding?. calls then do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setupViews()
    }

    /**
     * A NotSelected error gets a notice with a single accept button. Every other throwable gets a
     * retry or cancel prompt.
     */
    private fun handleError(throwable: Throwable) =
        when (throwable) {
            is GuestActionError.NotSelected -> {
                showErrorDialog()
            }
            else -> {
                showRetryDialog()
            }
        }

    private fun LoadingListBinding.setupAdapter() {
        listView.adapter = adapter
    }

    private fun LoadingListBinding.setupToolbar() {
        toolbar.configureToolbarWithDefaults(
            onBackClick = {
                dismiss()
            }
        )
    }

    /**
     * Builds up to two sections, each added only if it has sub items. The titled section holds the
     * available tables plus a trailing entry, and a placeholder section holds the unavailable
     * tables. For example, 3 available and 2 unavailable tables give a title section of 4 entries
     * and a placeholder section of 2.
     */
    private fun setupTableItems(tableInfo: GuestTableInfo) {
        val availableTableList = mutableListOf<IFlexible<*>>()

        val selectedGuestCount = getString(StringRes.selectedGuestsTitle, tableInfo.selectedGuestCount)

        TitleItem(
            title = selectedGuestCount,
            items = tableInfo.availableTableList
                .map {
                    GuestTableItem(
                        table = it,
                        hasSeatsAvailable = true,
                        onTableSelected = { id, selected ->
                            if (selected) {
                                viewModel.setTableId(id)
                            } else {
                                viewModel.clearTableSelection()
                            }
                            viewModel.moveToTable()
                        }
                    )
                }.toMutableList().apply {
                    // Trailing "No table" entry (id 0, takes the guests off their table), appended
                    // after the existing tables so it always shows last.
                    add(
                        GuestTableItem(
                            onTableSelected = { id, _ ->
                                viewModel.setTableId(id)
                                viewModel.moveToTable()
                            },
                            isLastItem = true
                        )
                    )
                }
        ).takeIf {
            it.hasSubItems()
        }?.addTo(availableTableList)

        PlaceholderItem(
            items = tableInfo.unavailableTableList.map {
                // Unavailable tables are built without a selection callback.
                GuestTableItem(
                    table = it
                )
            }
        ).takeIf {
            it.hasSubItems()
        }?.addTo(availableTableList)

        adapter.updateItems(availableTableList, false)
    }

    private fun LoadingListBinding.setupViews() {
        setupToolbar()
        setupAdapter()
        // Table info is read once here and is not rebuilt from later view state changes.
        setupTableItems(viewModel.getTableInfo())
        viewModel.observeViewState()
    }

    private fun MoveTableContract.observeViewState() {
        subscribe(viewState) { state ->
            binding?.loadingView?.visibleOrGone(state is ViewState.Loading)
            // Content means the move finished, so the listener is told before the dialog is
            // dismissed.
            if (state is ViewState.Content<*>) {
                onCloseListener?.invoke()
                dismiss()
            } else if (state is ViewState.Error<*>) {
                handleError(state.error)
            }
        }
    }

    private fun showRetryDialog() {
        context?.buildAlertDialog(
            positiveButton = AlertDialogButton(
                StringRes.retry
            ) { dialog, _ -> dismissAndRetry(dialog) },
            negativeButton = AlertDialogButton(
                StringRes.cancel
            ) { dialog, _ -> dismissDialog(dialog) },
            title = StringRes.moveTableErrorMessage
        )?.show()
    }

    private fun showErrorDialog() {
        context?.buildAlertDialog(
            positiveButton = AlertDialogButton(
                StringRes.accept
            ) { dialog, _ -> dismissErrorDialog(dialog) },
            title = StringRes.tableNotSelectedMessage
        )?.show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Retry reruns moveToTable with whatever table id the view model still holds.
     */
    private fun dismissAndRetry(dialog: DialogInterface) {
        dialog.dismiss()
        viewModel.moveToTable()
    }

    private fun dismissErrorDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    companion object {

        /**
         * Assigns input and the close callback on the new instance before any lifecycle callback
         * can touch the lazy view model.
         */
        fun newInstance(
            input: MoveTableInput,
            onClose: (() -> Unit)?
        ): MoveTableDialog =
            MoveTableDialog().apply {
                this.input = input
                this.onCloseListener = onClose
            }
    }
}
