/*
 * Hosts a dialog for creating or editing a guest table, where a null table id means creating and a
 * non-null one means editing. Setup builds the toolbar, the list of table types and a size
 * counter, then observes the view model's state. Content events fill in the form or close the
 * dialog, and error states open alert dialogs, show a snackbar or close it. Callers pass in
 * lambdas that run just before dismissal, and the view binding only lives between onCreateView and
 * onDestroyView.
 */
package guestlist.addtable

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableItem
import app.binding4.CoordinatorFormBinding
import app.dialog2.ToolbarDialogFragment
import app.guestlist.tables.TableError as AddTableError
import app.guestlist.tables.TableEvent
import app.guestlist.tables2.GuestTableViewModel
import app.guestlist.tableselect.TableAdapter
import app.resources.ColorRes
import app.res2.StringIds
import app.res.ViewIds
import app.sharedresources.SharedStrings
import net.wellavik.launcher.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddTableFragment : ToolbarDialogFragment() {

    /**
     * The parameters are read lazily on first use of the presenter; eventId, tableId and numGuests
     * come from the arguments that newInstance sets, so a fragment rebuilt by the system keeps them.
     */
    private val presenter: GuestTableViewModel by viewModel<GuestTableViewModel> { parametersOf(eventId, tableId, numGuests) }
    /**
     * Adapter for the list of table types; bindTableInfo sets its selection listener and contents.
     */
    private val adapter: TableAdapter by inject()
    /**
     * Callers set these callbacks; each one runs through closeWith just before the dialog is
     * dismissed, and a null callback only dismisses.
     */
    var onTableSelected: ((GuestTable) -> Unit)? = null
    var cancelAction: (() -> Unit)? = null
    var confirmAction: (() -> Unit)? = null
    var retryAction: (() -> Unit)? = null
    /**
     * Falls back to -1 when there are no arguments or no event id.
     */
    private val eventId get() = arguments?.getInt(KEY_EVENT_ID, -1) ?: -1
    /**
     * A null value, whether missing or stored as null by newInstance, puts the dialog in add mode;
     * otherwise it edits that table.
     */
    private val tableId: Int? get() = arguments?.get(KEY_TABLE_ID) as? Int
    private val numGuests: Int? get() = arguments?.get(KEY_NUM_GUESTS) as? Int
    private var binding: CoordinatorFormBinding? = null
    var isFullScreen: Boolean = false

    /**
     * Computed once, on first access, from whatever binding is set at that moment.
     */
    private val appBar by lazy { binding?.appBar }

    override fun shouldExpandAppBar(): Boolean = isFullScreen

    override fun getAppBarLayout(): AppBarLayout? = appBar

    /**
     * The action runs before dismiss(), so a callback still sees the fragment attached.
     */
    fun closeWith(action: (() -> Unit)? = null) {
        action?.invoke()
        dismiss()
    }

    /**
     * A null tableInfo or table inside an event is ignored; a saved table goes to onTableSelected,
     * and Idle goes to confirmAction, both followed by dismissal.
     */
    private fun handleContent(viewState: ViewState.Content<*>) {
        when (viewState.value) {
            is TableEvent.ReceivedTableInfo -> (viewState.value as TableEvent.ReceivedTableInfo).tableInfo?.let { bindTableInfo(it) }
            is TableEvent.SavedTable -> (viewState.value as TableEvent.SavedTable).table?.let { table -> closeWith { onTableSelected?.invoke(table) } }
            is TableEvent.Idle -> closeWith { confirmAction?.invoke() }
        }
    }

    /**
     * A name or size error keeps the dialog open with an alert, a failed delete shows a snackbar,
     * and a failed save or missing table info closes the dialog through cancelAction or
     * retryAction.
     */
    private fun handleError(viewState: ViewState.Error<*>) {
        when (val error = viewState.error) {
            is AddTableError.InvalidTableName -> showErrorDialog()
            is AddTableError.TableNotSaved -> closeWith { cancelAction?.invoke() }
            is AddTableError.TableNotDeleted -> showSnackbar(StringIds.deleteTableError)
            is AddTableError.InvalidTableSize -> showInvalidSizeDialog(error.numGuests, error.tableSize)
            is AddTableError.TableInfoNotFound -> closeWith { retryAction?.invoke() }
        }
    }

    /**
     * Only reachable in edit mode through the close button that setupCloseButton wires up.
     */
    private fun showDiscardDialog() {
        context?.apply {
            closeKeyboard()

            buildAlertDialog(
                SharedStrings.discardDialogTitle,
                SharedStrings.discardDialogMessage,
                negativeButton = AlertDialogButton(SharedStrings.cancel, ::dismissDialog),
                positiveButton = AlertDialogButton(SharedStrings.discardConfirm, ::onDiscardConfirmed)
            ).create().show()
        }
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Closes the alert and then asks the view model for its loading state.
     */
    private fun onDiscardConfirmed(di: DialogInterface, which: Int) {
        di.dismiss()
        presenter.showLoading()
    }

    private fun observeViewState() {
        presenter.viewState.observe(this) {
            // The loading overlay shows only for ViewState.Loading and hides for every other
            // state, including Content and Error.
            binding?.loadingView?.visibleOrGone(it is ViewState.Loading)
            when (it) {
                is ViewState.Content<*> -> handleContent(it)
                is ViewState.Error<*> -> handleError(it)
                else -> Unit
            }
        }
    }

    private fun dismissErrorDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private fun dismissInvalidSizeDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Does nothing when no view is bound.
     */
    private fun showSnackbar(@StringRes title: Int) {
        binding?.root?.apply {
            customSnackbar(getString(title), ColorRes.backgroundColor, ColorRes.textColor)?.show()
        }
    }

    fun setupCloseButton() {
        // The close container is shown and clickable only when a table id exists, that is, in edit
        // mode.
        binding?.container?.visibleOrGone(tableId != null)
        if (tableId != null) {
            binding?.container?.setOnClickListener { showDiscardDialog() }
        }
    }

    fun setupToolbar(
        binding: CoordinatorFormBinding
    ) {
        val toolbar = binding.toolbar
        // The title reads "add" or "edit" depending on whether a table id was given.
        toolbar.configureToolbarWithDefaults(
            title = if (tableId == null) getString(StringIds.addTableTitle) else getString(StringIds.editTableTitle),
            onBackClick = { closeWith() }
        )
        toolbar.inflateMenu(R.menu.add_table)
        toolbar.setSafeOnMenuItemClickListener {
            // Returns true only for the add action; other menu items are left unhandled.
            return@setSafeOnMenuItemClickListener when (it?.itemId) {
                ViewIds.addTableAction -> {
                    toolbar.context?.hideKeyboard(binding.firstEdit)
                    val counterInput = binding.counterInput
                    // Clamps the counter into its current range, e.g. with min 2 and max 8 a
                    // counter of 10 becomes 8 and a counter of 1 becomes 2.
                    val counterNumber = when {
                        counterInput.counter > counterInput.max -> counterInput.max
                        counterInput.counter < counterInput.min -> counterInput.min
                        else -> counterInput.counter
                    }
                    // A null name is sent as an empty string, so validating the name is left to
                    // the view model.
                    presenter.addTable(binding.firstEdit.text ?: "", counterNumber)
                    true
                }
                else -> false
            }
        }
    }

    fun bindTableInfo(tableInfo: TableInfo) {
        binding?.firstEdit?.text = tableInfo.table?.name
        // With no existing table the counter starts at 0.
        binding?.counterInput?.counter = tableInfo.table?.size ?: 0

        adapter.apply {
            setSelectionListener {
                // The listener receives a position that indexes tableItemList, so the adapter and
                // this list must stay in the same order.
                val item = tableInfo.tableItemList[it]
                presenter.showTableType(item.type)

                when (item.type) {
                    GuestTable.Type.GENERIC -> showGenericTableInput(item)
                    else -> showSizedTableInput(
                        item,
                        tableInfo.table?.takeIf {
                            it.type == item.type
                        }?.size
                    )
                }
            }

            replace(tableInfo.tableItemList)
        }.also {
            // Preselects the existing table's type, or else the first item's type; with no table
            // and an empty list nothing is selected.
            val selectedType = tableInfo.table?.run {
                type
            } ?: tableInfo.tableItemList.firstOrNull()?.type

            selectedType?.let(adapter::selectByType)
        }
    }

    fun setupViews(
        binding: CoordinatorFormBinding
    ) {
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        setupToolbar(binding)

        // The keyboard opens automatically only when adding a new table.
        if (tableId == null) context?.showKeyboard(binding.firstEdit.inputView)

        binding.recyclerView.apply {
            addSpaceBetweenItems(8 * 2)
            adapter = this@AddTableFragment.adapter
        }

        // Starting range of 0 to 8 until a sized table type applies its own minSize and maxSize.
        binding.counterInput.apply {
            min = 0
            max = 8
        }

        setupCloseButton()
    }

    /**
     * The generic type uses a text field instead of the counter, so the counter is reset to 0 and
     * removed from the layout.
     */
    private fun showGenericTableInput(item: TableItem) {
        binding?.secondEdit?.text = null
        binding?.secondEdit?.visible()
        binding?.counterInput?.counter = 0
        binding?.counterInput?.gone()
    }

    /**
     * The text field is made invisible rather than gone, so it still takes up layout space.
     */
    private fun showSizedTableInput(item: TableItem, sizeSet: Int?) {
        binding?.counterInput?.visible()
        binding?.counterInput?.min = item.minSize
        binding?.counterInput?.max = item.maxSize
        binding?.counterInput?.counter = sizeSet ?: item.size
        binding?.secondEdit?.invisible()
    }

    fun showErrorDialog() {
        context?.apply {
            buildAlertDialog(
                positiveButton = AlertDialogButton(StringIds.ok, ::dismissErrorDialog),
                message = StringIds.invalidTableNameMessage
            )?.show()
        }
    }

    fun showInvalidSizeDialog(numGuests: Int, tableSize: Int) {
        context?.apply {
            // The message template is filled with the guest count and the table size reported by
            // the error.
            val message = getString(StringIds.invalidTableSizeMessage, numGuests, tableSize)

            AlertDialog.Builder(this).apply {
                setMessage(message)
                setPositiveButton(StringIds.ok, ::dismissInvalidSizeDialog)
            }.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CoordinatorFormBinding.inflate(inflater, container, false).apply {
            // Keeps the binding so later methods can reach the views; every method reads it
            // null-safely.
            binding = this
        }.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Closes the keyboard whenever the dialog loses focus.
        context?.closeKeyboard()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views are set up before the state is observed, so an emitted state finds the
        // toolbar, list and counter ready.
        binding?.also {
            setupViews(it)
        }

        observeViewState()

        // Called last, after the observer is registered.
        presenter.hideLoading()
    }

    companion object {
        private const val KEY_EVENT_ID = "eventId"
        private const val KEY_TABLE_ID = "tableId"
        private const val KEY_NUM_GUESTS = "numGuests"

        fun newInstance(
            eventId: Int,
            tableId: Int? = null,
            numGuests: Int? = null
        ): AddTableFragment = AddTableFragment().apply {
            // bundleOf stores null ids as nulls, which the tableId and numGuests getters read back
            // as null through their safe casts.
            arguments = bundleOf(KEY_EVENT_ID to eventId, KEY_TABLE_ID to tableId, KEY_NUM_GUESTS to numGuests)
        }
    }
}
