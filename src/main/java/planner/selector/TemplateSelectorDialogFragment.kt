/*
 * Extends the single-choice selector dialog with a subtitle in its heading and a positive button
 * that runs a caller action. newInstance fills both this class's fields and the inherited ones
 * before buildDialog reads them.
 */
package planner.selector

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import planner.selector.model.SelectorOptionItem

/**
 * The list selector with a subtitle and an action button below the items; the action gets the
 * dialog so it can close it.
 */
class TemplateSelectorDialogFragment : ListSelectorDialogFragment() {

    private var subtitle: String? = null

    /**
     * Stays 0 unless newInstance sets it.
     */
    @StringRes
    private var actionTextId: Int = 0

    private var onActionClick: ((DialogFragment?) -> Unit)? = null

    companion object {
        fun newInstance(
            title: String,
            subtitle: String,
            itemList: List<SelectorOptionItem>,
            @StringRes actionTextId: Int,
            onActionClick: (DialogFragment?) -> Unit,
            onItemSelected: (SelectorOptionItem) -> Unit
        ): TemplateSelectorDialogFragment = TemplateSelectorDialogFragment().apply {
            // The inherited fields are set here too, because the base buildDialog reads them.
            this.title = title
            this.subtitle = subtitle
            this.itemList = itemList
            this.actionTextId = actionTextId
            this.onActionClick = onActionClick
            this.onItemSelected = onItemSelected
        }
    }

    /**
     * Replaces the base title with title and subtitle on two lines and keeps the items and their
     * pick-and-dismiss behaviour. The action receives this fragment and decides whether to close
     * it.
     */
    override fun buildDialog(): AlertDialog.Builder =
        super.buildDialog()
            .setTitle("$title\n$subtitle")
            .setPositiveButton(actionTextId) { _, _ -> onActionClick?.invoke(this) }
}
