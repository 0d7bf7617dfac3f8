package group

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.ExpandableHeaderItem
import app.adapter.SectionableItem
import app.checklist.res.Id
import app.checklist.res.Layout

/**
 * A collapsible header that shows its model's title and count above its rows.
 */
open class ExpandableGroup(
    private val model: GroupModel,
    items: List<SectionableItem>
) : ExpandableHeaderItem(items) {

    private var indicatorView: ImageView? = null

    override fun getLayoutRes() = Layout.group_header

    override fun bindItemView(view: View?, position: Int) {
        view?.let {
            it.findViewById<TextView>(Id.group_title)?.text = model.title
            it.findViewById<TextView>(Id.group_subtitle)?.apply {
                text = model.count.toString()
                visibility = View.VISIBLE
            }
            indicatorView = it.findViewById(Id.group_indicator)
        }
    }

    /**
     * Turns the indicator to the header's expanded state over the given duration in milliseconds.
     */
    fun applyState(duration: Long) {
        indicatorView?.animate()?.rotation(if (isExpanded) 0f else -90f)?.setDuration(duration)?.start()
    }

    override fun finalize() {
        indicatorView = null
    }
}
