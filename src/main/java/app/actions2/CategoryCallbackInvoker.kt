/*
 * Reads the filter holder's selected category when invoked and, only if one is selected, passes it
 * to the adapter's item-selected callback, which is skipped when unset.
 */
package app.actions2

import app.filterbar2.CategoryFilterHolder

class CategoryCallbackInvoker(
    private val filterHolder: CategoryFilterHolder,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        val selected = filterHolder.getSelectedCategory()
        if (selected != null) {
            adapter.onItemSelected?.invoke(selected)
        }
    }
}
