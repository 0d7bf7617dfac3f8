/*
 * Models filter list rows as ListItem and PaginationItem, with a placeholder and a titled row.
 */
package inbox.adapter

import android.graphics.drawable.Drawable
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import list.model.ListItem

/**
 * List Item models
 */
interface FilterItem : ListItem, PaginationItem {
    /**
     * SimpleFilterItem overrides only title, so every item keeps id 0.
     */
    override val id: Int get() = 0
    override val title: String get() = ""

    object EmptyFilterItem : FilterItem

    class SimpleFilterItem(
        override val title: String,
        val subtitle: String,
        val icon: Drawable?,
    ) : FilterItem
}
