/*
 * Backs a RecyclerView of attachment uploads with one DownloadProgressCard per row and wires taps
 * to retry and cancel callbacks. The adapter owns the list, and replaceItems swaps it wholesale
 * and then forces a full rebind. Callbacks receive the position captured when the row was bound.
 */
package app.inbox.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res2.DimenIds
import app.timeline.items.AttachmentUpload
import app.ui.card2.DownloadProgressCard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class InboxAttachmentAdapter(
    val items: MutableList<AttachmentUpload> = mutableListOf()
): RecyclerView.Adapter<AttachmentViewHolder>() {

    var onRetry: ((position: Int) -> Unit)? = null
    var onCancel: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * Ids come from the item's hashCode, so equal items share an id.
     */
    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    fun replaceItems(items: List<AttachmentUpload>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setSafeOnClickListener {
            // Only a failed upload reacts to a tap. It is reset to not-failed with zero progress
            // and rebound before onRetry fires.
            if (item.upload.isFailure) {
                item.upload.isFailure = false
                item.upload.progress = 0
                holder.bind(item)
                onRetry?.invoke(position)
            }
        }
        (holder.itemView as DownloadProgressCard).onCancel = {
            onCancel?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentViewHolder(
        DownloadProgressCard(parent.context).apply {
            // The width is the itemOffset dimension, and the height wraps the content.
            layoutParams = RecyclerView.LayoutParams(
                context.resources.getDimensionPixelOffset(DimenIds.itemOffset),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

}
