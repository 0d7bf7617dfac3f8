/*
 * Shows a toolbar dialog that lists selectable input items, with an optional header row that opens
 * an entity-creation sheet. A caller configures it through create, which stores the options in
 * mutable fields and wires the injected list view model's add and item-click listeners. Once the
 * view exists, items come either from the supplied initial list or from the input view model,
 * whose view state drives loading, error and content rendering. Both paths end by replacing the
 * list with a copy that may have a header prepended. Selecting an item or adding an entity
 * dismisses the dialog before the caller's callback runs.
 */
package ui.basicinputform

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.basicinput.BasicInputViewModel
import app.dialog2.ToolbarDialogFragment
import app.entityedit.EntityEditFragment
import app.entityedit.EntityEditViewModel
import app.entityedit.EntityEvent
import app.list.ListViewModel
import items.ItemType
import survey.result.InputListItem
import survey.result.InputListItemEntry
import app.res2.IntegerIds
import app.res2.StringIds
import app.ui.binding2.ToolbarListBinding
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import java.util.Locale
import org.koin.android.ext.android.inject

class BasicInputFormBottomSheetDialog : ToolbarDialogFragment() {

    companion object {

        /**
         * Fields must be set here before the fragment is shown, because onViewCreated reads them;
         * addEntityViewModel and onItemClick are not stored in fields and live only inside the
         * listener closures below.
         */
        fun create(
            viewModel: BasicInputViewModel? = null,
            addEntityViewModel: EntityEditViewModel? = null,
            title: String,
            entityType: String? = null,
            eventId: Int? = null,
            selectedItemId: Int? = null,
            initialItems: List<InputListItem>? = null,
            @StringRes addNewStringRes: Int = StringIds.addNew,
            lastItem: InputListItemEntry? = null,
            onAddEntityClick: ((DialogFragment) -> Unit)? = null,
            onAddEntitySuccess: ((EntityEvent.EntityAdded) -> Unit)? = null,
            onItemClick: ((InputListItem) -> Unit)? = null,
            onClose: (() -> Unit)? = null
        ): BasicInputFormBottomSheetDialog = BasicInputFormBottomSheetDialog().apply {
            this.viewModel = viewModel
            this.title = title
            this.entityType = entityType
            this.eventId = eventId
            this.selectedItemId = selectedItemId
            this.initialItems = initialItems
            this.addNewStringRes = addNewStringRes
            this.lastItem = lastItem
            this.onAddEntityClick = onAddEntityClick
            this.onAddEntitySuccess = onAddEntitySuccess
            this.onDismissCallback = onClose
            // The caller's add hook receives this dialog before the entity sheet opens; with a
            // null addEntityViewModel the hook still runs but no sheet appears.
            listViewModel.setOnAddClickListener {
                onAddEntityClick?.invoke(this)
                showAddEntitySheet(viewModel = addEntityViewModel)
            }
            // The dialog is dismissed before the caller's item callback receives the chosen item.
            listViewModel.setOnItemClickListener {
                dismiss()
                onItemClick?.invoke(it)
            }
        }
    }

    /**
     * Set from create's onClose and invoked from onDismiss, so it runs for back clicks, item
     * selection and successful additions alike.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun shouldExpandAppBar() = false

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; outside that window
     * it is null.
     */
    var binding: ToolbarListBinding? = null
        private set

    var viewModel: BasicInputViewModel? = null
    var title: String? = null
    var entityType: String? = null
    var eventId: Int? = null
    var selectedItemId: Int? = null
    var initialItems: List<InputListItem>? = null
    var lastItem: InputListItemEntry? = null
    var onAddEntityClick: ((DialogFragment) -> Unit)? = null
    var onAddEntitySuccess: ((EntityEvent.EntityAdded) -> Unit)? = null
    var addNewStringRes: Int = StringIds.addNew

    /**
     * Resolved lazily through Koin on first use, which happens inside create before the fragment
     * is attached.
     */
    val listViewModel: ListViewModel by inject()

    /**
     * Read once on first access and cached afterwards, even if the binding changes later.
     */
    private val appBar: AppBarLayout? by lazy { binding?.appBar }

    override fun getAppBarLayout() = appBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ToolbarListBinding.inflate(inflater, container, false).apply { binding = this }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setupViews()
        observeViewState()
        // With supplied items the input view model is never asked to load; lastItem is appended to
        // that same list object only when it is a runtime MutableList and lastItem is also an
        // InputListItem.
        initialItems?.let { itemList ->
            (itemList as? MutableList<InputListItem>)?.let { list ->
                (lastItem as? InputListItem)?.let { item -> list.add(item) }
            }
            listViewModel.replace(addHeaderItem(itemList))
        } ?: run {
            // Without initial items, results arrive later through observeViewState and
            // renderState.
            viewModel?.loadItems(
                eventId = eventId,
                selectedItemId = selectedItemId
            )
        }
    }

    // Prepends a header entry when adding new entities is enabled
    private fun addHeaderItem(items: List<InputListItem>): List<InputListItem> = items.toMutableList().apply {
        // Example: with onAddEntityClick set and items [A, B], the result is [header, A, B]; with
        // neither add callback set the copy equals the input. The header uses id -1 and the
        // lowercased entity type in its label.
        if (onAddEntityClick != null || onAddEntitySuccess != null) {
            add(
                index = 0,
                InputListItemEntry(
                    ItemType.HEADER,
                    -1,
                    getString(addNewStringRes, entityType?.lowercase(Locale.getDefault()))
                )
            )
        }
    }

    private fun observeViewState() {
        // Observes with the fragment itself as lifecycle owner; a null view model leaves the
        // dialog without state updates.
        viewModel?.viewState?.observe(this) {
            it?.handle { viewState -> this.renderState(viewState) }
        }
    }

    private fun renderState(newState: ViewState) {
        // Both views are toggled on every state, so any non-error state hides the error view and
        // any non-loading state hides the spinner.
        binding?.loading?.visibleOrGone(newState is ViewState.Loading)
        binding?.connectionError?.visibleOrGone(newState is ViewState.Error<*>)
        when (newState) {
            is ViewState.Content<*> -> {
                // Content only updates the list when its value is a MutableList; other payloads
                // leave the current rows unchanged.
                val items = newState.value
                (items as? MutableList<InputListItem>)?.let { list ->
                    (lastItem as? InputListItem)?.let { item -> list.add(item) }
                    listViewModel.replace(items = addHeaderItem(list))
                }
            }
            is ViewState.Error<*> -> {
                // Only NoInternet counts as a network error; the formatter receives the negated
                // flag along with this class's simple name.
                val isNetworkError = newState.error is ErrorResponse.NoInternet
                val trackingInfo = ErrorTrackingFormatter().formatNativeErrorMessage(
                    isNetworkError.not(),
                    this::class.java.simpleName,
                    null
                )
                binding?.connectionError?.showError(isNetworkError, trackingInfo)
            }
            else -> Unit
        }
    }

    /**
     * Does nothing once the view is destroyed, because binding is then null.
     */
    private fun showSnackbarMessage(@StringRes titleResId: Int) {
        binding?.root?.let { view ->
            view.customSnackbar(
                getString(titleResId),
                IntegerIds.snackbarMargin,
                IntegerIds.snackbarHeight
            )?.show()
        }
    }

    private fun showAddEntitySheet(viewModel: EntityEditViewModel?) {
        // A null view model means no sheet opens.
        viewModel?.let {
            // Shown on childFragmentManager so the sheet belongs to this dialog; success events
            // other than EntityAdded are ignored, and errors surface as a snackbar in this dialog.
            EntityEditFragment.create(
                bifEntity = null,
                viewModel = viewModel,
                trackingInfoGenerator = { isNetworkError: Boolean ->
                    ErrorTrackingFormatter().formatNativeErrorMessage(
                        isNetworkError.not(),
                        "BasicInputFormBottomSheetDialog",
                        null
                    )
                },
                onSuccessCallback = { event ->
                    if (event is EntityEvent.EntityAdded) {
                        // Dismissal comes before the added entity is handed to the caller.
                        dismiss()
                        onAddEntitySuccess?.invoke(event)
                    }
                },
                onErrorCallback = {
                    showSnackbarMessage(StringIds.addEntityError)
                },
                titleText = getString(StringIds.addEntityTitle, entityType),
                hintText = getString(StringIds.addEntityHint, entityType?.replaceFirstChar { char -> char.titlecase(Locale.getDefault()) }),
                isDeletable = false
            ).show(childFragmentManager, "BasicInputFormBottomSheetDialog")
        }
    }

    private fun ToolbarListBinding.setupViews() {
        toolbar.configureToolbarWithDefaults(
            title = title,
            onBackClick = { dismiss() }
        )
        // The list view model is itself the adapter, so its replace calls are what refresh these
        // rows.
        recyclerView.adapter = listViewModel
        // Binds the error view to the input view model and this dialog; viewModel may still be
        // null at this point.
        connectionError.bindLifecycle(viewModel, this@BasicInputFormBottomSheetDialog)
    }
}
