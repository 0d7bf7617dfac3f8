/*
 * Event summary header in a card whose top edge has a round notch sized to the action button. The
 * bind call shows the event icon and the total, attending and declined guest counts, and makes the
 * whole row clickable.
 */
package guestlist.holders

import app.binding4.FabSectionBinding
import app.resources3.Layouts
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader

class EventDetailViewHolder(
    viewBinding: FabSectionBinding,
    adapter: FlexibleAdapter<*>?
) : FlexibleViewHolder(viewBinding.root, adapter) {

    companion object {
        val layoutResId = Layouts.event_detail_header
    }

    private val binding: FabSectionBinding = viewBinding

    /**
     * Only the top edge of the existing shape model is replaced, and clipToOutline is off so the
     * card does not clip its content to the notched outline.
     */
    init {
        viewBinding.cardView.run {
            clipToOutline = false
            useCompatPadding = true
            shapeAppearanceModel = this.shapeAppearanceModel
                .toBuilder()
                .setTopEdge(CutoutEdgeTreatment())
                .build()
        }
    }
    /**
     * The button width is read each time the edge is drawn, so before layout it is 0 and the arc
     * has zero size. For example, width 56 and center 100 give cutOffset 28 and cutStart 72, and
     * the arc is bounded by x 72 to 128 and y -28 to 28.
     */
    inner class CutoutEdgeTreatment : EdgeTreatment() {
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            // Half the width of the action button
            val cutOffset = binding.actionButton.width.toFloat() / 2
            // The center argument is the midpoint of the edge given by the shape, so the notch
            // sits in the middle of the top edge.
            val cutCenter = center
            val cutStart = cutCenter - cutOffset

            // Line to the start of the cut
            shapePath.lineTo(cutStart, 0f)

            // Draw the arc cut
            shapePath.addArc(
                cutStart, -cutOffset,
                cutCenter + cutOffset, cutOffset,
                180f,
                -178f
            )

            // Line to the end of the edge
            shapePath.lineTo(length, 0f)
        }
    }

    /**
     * The caption shows the total guest count, the title the attending count and the subtitle the
     * declined count; a null onClick makes root clicks do nothing.
     */
    fun bind(data: EventDetailHeader, onClick: (() -> Unit)?) {
        binding.root.run {
            setSafeOnClickListener { onClick?.invoke() }
        }
        binding.imageView.run {
            loadUrl(data.iconUrl)
        }
        binding.captionText.run {
            text = data.guestCount.toString()
        }
        binding.titleText.run {
            text = data.attendingGuestCount.toString()
        }
        binding.subtitleText.run {
            text = data.declinedGuestCount.toString()
        }
    }
}
