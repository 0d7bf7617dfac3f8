/*
 * Expandable header that shows a fixed placeholder layout above its child items and binds no data
 * per position.
 */
package guestlist.adapter

import android.view.View
import app.adapter.ExpandableHeaderItem
import app.adapter.SectionableItem
import guestlistresources.LayoutIds

class PlaceholderItem(
    items: List<SectionableItem>
) : ExpandableHeaderItem(items) {

    override fun getLayoutRes() = LayoutIds.placeholderItem

    override fun bindItemView(view: View?, position: Int) {

    }

    override fun finalize() {}
}
