/*
 * Draws one group row of the filter list. bindGroup is the entry point: header groups show only
 * the collapsed title, and other groups show their title and the selected filter's name. The
 * background and arrow switch between two looks through animateCollapse and animateExpand. When
 * bound, the switch is instant; the library's expand and collapse callbacks run it with a 300 ms
 * rotation.
 */
package providers.filters.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import filtergroups.FilterGroupModel
import launcher.R

class FilterGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {

    /**
     * Looked up once in init, and null if the inflated layout lacks the id.
     */
    var containerLayout: FrameLayout? = null

    var titleText: TextView? = null
    var selectedNameText: TextView? = null
    var arrowView: View? = null
    var collapsedText: TextView? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        containerLayout = itemView.findViewById(R.id.container)
        titleText = itemView.findViewById(R.id.title_text)
        selectedNameText = itemView.findViewById(R.id.selected_name_text)
        arrowView = itemView.findViewById(R.id.arrow_icon)
        collapsedText = itemView.findViewById(R.id.collapsed_title_text)
    }

    fun setTitle(name: String) {
        titleText?.text = name
    }

    fun bindSelectedName(group: FilterGroupModel?, name: String?) {
        // The first filter of the group is not shown as a selection
        val selectedNameText = if (group == null) name else {
            // A null or empty item list gives null here, so any name is kept.
            val itemText = group.getItems()?.takeIf { it.isNotEmpty() }?.get(0)
            if (itemText?.name == name) null else name
        }

        // No selection draws the plain background with the arrow at 0°. A selection draws the
        // expanded background with the arrow at 180°. Both happen without animation.
        if (selectedNameText.isNullOrEmpty()) {
            this.selectedNameText?.gone()
            animateCollapse(true)
        } else {
            this.selectedNameText?.apply {
                visible()
                text = selectedNameText
            }
            animateExpand(true)
        }
    }

    override fun expand() {
        animateCollapse(false)
    }

    override fun collapse() {
        animateExpand(false)
    }

    fun animateCollapse(firstDrawing: Boolean) {
        itemView.background = itemView.context.drawable(R.drawable.filters_group_background)
        // Rotates around the view's centre from 180° back to 0°. fillAfter keeps the arrow at its
        // end angle once the animation finishes.
        val rotate = RotateAnimation(
                180f,
                0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // A zero duration jumps straight to the end angle, so rebinding a recycled row does not
        // visibly spin the arrow.
        rotate.duration = if (firstDrawing) 0 else 300
        rotate.fillAfter = true
        arrowView?.startAnimation(rotate)
    }

    fun animateExpand(firstDrawing: Boolean) {
        itemView.background = itemView.context.drawable(R.drawable.filters_group_background_expanded)
        val rotate = RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = if (firstDrawing) 0 else 300
        rotate.fillAfter = true
        arrowView?.startAnimation(rotate)
    }

    fun bindGroup(group: FilterGroupModel, selectedItemName: String) {
        // Header rows hide the whole container, so their title and selection are not set.
        if (group.isHeader()) {
            containerLayout?.gone()
            collapsedText?.visible()
        } else {
            collapsedText?.gone()
            containerLayout?.visible()
            setTitle(group.getTitle())
            bindSelectedName(group, selectedItemName)
        }
    }
}
