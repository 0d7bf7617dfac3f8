/*
 * Expandable header that shows a title string above its child items; bindItemView writes the title
 * and keeps the binding until finalize clears it.
 */
package guestlist.adapter

import android.view.View
import app.adapter.ExpandableHeaderItem
import app.adapter.SectionableItem
import app.binding4.LinearTextBinding
import guestlistresources.LayoutIds

class TitleItem(
    private val title: String,
    items: List<SectionableItem>
) : ExpandableHeaderItem(items) {

    override fun getLayoutRes() = LayoutIds.titleItem

    private var binding: LinearTextBinding? = null

    /**
     * A null view leaves the earlier binding in place.
     */
    override fun bindItemView(view: View?, position: Int) {
        view?.let {
            LinearTextBinding.bind(it).also(::bindTitle).also { textBinding -> binding = textBinding }
        }
    }

    fun bindTitle(titleBinding: LinearTextBinding) {
        titleBinding.text.text = title
    }

    override fun finalize() {
        binding = null
    }
}
