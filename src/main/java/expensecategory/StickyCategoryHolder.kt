/*
 * Sticky category holder that uses the base bindCategory and keeps stickyHeader at its default of
 * true. layoutRes names its layout.
 */
package expensecategory

import android.view.View
import app.res.Layout
import eu.davidea.flexibleadapter.FlexibleAdapter

class StickyCategoryHolder(view: View?, adapter: FlexibleAdapter<*>?) : CategoryViewHolder(view, adapter) {

    companion object {
        val layoutRes = Layout.stickyCategoryItem
    }
}
