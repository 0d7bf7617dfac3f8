/*
 * Banner row holder that adds only a view type constant; binding, clicks and swiping all come from
 * BaseTaskViewHolder.
 */
package app.checklist.banners

import android.view.View
import app.checklist.res.Layout
import eu.davidea.flexibleadapter.FlexibleAdapter

class EmptyBannerViewHolder(view: View, adapter: FlexibleAdapter<*>) : BaseTaskViewHolder(view, adapter) {

    companion object {
        val viewType = Layout.emptyBanner
    }
}
