package planner.selector

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import planner.selector.model.SelectorOptionItem

/**
 * Lists items with the selected one checked; picking an item reports it and closes the dialog.
 * The items and the callback live only in fields, so a dialog the system recreates shows nothing.
 */
open class ListSelectorDialogFragment : DialogFragment() {

    protected var title: String? = null

    protected var itemList: List<SelectorOptionItem> = emptyList()

    protected var onItemSelected: ((SelectorOptionItem) -> Unit)? = null

    companion object {
        fun newInstance(
            title: String,
            itemList: List<SelectorOptionItem>,
            onItemSelected: (SelectorOptionItem) -> Unit
        ): ListSelectorDialogFragment = ListSelectorDialogFragment().apply {
            this.title = title
            this.itemList = itemList
            this.onItemSelected = onItemSelected
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        buildDialog().create()

    protected open fun buildDialog(): AlertDialog.Builder =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(
                itemList.map { it.title }.toTypedArray(),
                itemList.indexOfFirst { it.isSelected }
            ) { _, which ->
                onItemSelected?.invoke(itemList[which])
                dismiss()
            }
}
