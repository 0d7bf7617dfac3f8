/*
 * Shows pending guests as rows with email and full name, a confirm icon on the leading side and a
 * reject icon on the trailing side. A tap tints the icon and plays a bouncing scale-up; the
 * matching callback receives the guest's id only when that animation ends, so the caller acts
 * after the feedback finishes. The adapter keeps the mutable list it was given and changes it in
 * place: replaceItems swaps the whole contents, and removeItem drops one guest by id. Each bind
 * first resets both icons to default scale and tint, because a recycled view may still show a
 * previous row's state.
 */
package solvilia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.animateScaleUp
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.binding4.ImageTextPairBinding
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuest
import resources.Colors

class PendingGuestAdapter(
    private val items: MutableList<PendingGuest>,
    private val onRejectClicked: (Int) -> Unit,
    private val onConfirmClicked: (Int) -> Unit
) : RecyclerView.Adapter<PendingGuestAdapter.PendingGuestViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PendingGuestViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Returns the backing list itself, so later replaceItems or removeItem changes show through
     * it.
     */
    fun getItems(): List<PendingGuest> = items

    fun replaceItems(items: List<PendingGuest>) {
        this.items.clear()
        this.items.addAll(items)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    fun removeItem(guestId: Int) {
        // For ids [4, 7, 9], removeItem(7) gives index 1 and 9 moves up to position 1; with no
        // matching id indexOfFirst returns -1 and removeAt(-1) throws.
        val index = items.indexOfFirst { pendingGuest -> pendingGuest.id == guestId }
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingGuestViewHolder {
        val binding = ImageTextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PendingGuestViewHolder(binding)
    }

    inner class PendingGuestViewHolder(
        private var binding: ImageTextPairBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PendingGuest) {
            // Shared by both icons so that only the first tap is handled
            var consumeClickEvent = false
            with (binding) {
                subtitleText.text = item.fullName
                titleText.text = item.email
                with (trailingIcon) {
                    // Zero duration at scale 1 with the default tint snaps the icon back at once,
                    // undoing a tap animation left on this recycled view.
                    animateImageDefault(this)
                    setSafeOnClickListener {
                        if (!consumeClickEvent) {
                            animateImage(
                                imageView = this,
                                tintColor = Colors.rejectTint,
                                guestId = item.id,
                                onAnimationEnd = onRejectClicked
                            )
                            // From here on, later taps on either icon do nothing until the row is
                            // bound again and a fresh flag is created.
                            consumeClickEvent = true
                        }
                    }
                }
                with (leadingIcon) {
                    animateImageDefault(this)
                    setSafeOnClickListener {
                        if (!consumeClickEvent) {
                            animateImage(
                                imageView = this,
                                tintColor = Colors.confirmTint,
                                guestId = item.id,
                                onAnimationEnd = onConfirmClicked
                            )
                            consumeClickEvent = true
                        }
                    }
                }
            }
        }

        private fun animateImage(
            imageView: ImageView,
            scale: Float = 1.2f,
            tintColor: Int,
            duration: Long = 500,
            guestId: Int,
            onAnimationEnd: ((Int) -> Unit)?
        ) {
            with(imageView) {
                // SRC_IN paints the icon's visible pixels in the tint while keeping its shape.
                setColorFilter(context.color(tintColor), PorterDuff.Mode.SRC_IN)
                animateScaleUp(
                    scale,
                    duration,
                    BounceInterpolator()
                ).addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Fires when each animation ends; for the default reset onAnimationEnd is
                        // null, so guestId 0 is never delivered.
                        onAnimationEnd?.invoke(guestId)
                    }
                })
            }
        }

        /**
         * Used by bind for both icons, with no callback, so a reset never reports a confirm or
         * reject.
         */
        private fun animateImageDefault(view: ImageView) {
            animateImage(
                imageView = view,
                scale = 1f,
                tintColor = Colors.defaultTint,
                duration = 0,
                guestId = 0,
                onAnimationEnd = null
            )
        }
    }
}
