/*
 * Binds one AttachmentUpload to a DownloadProgressCard, showing its file name, progress and
 * failure state.
 */
package app.inbox.attachments

import androidx.recyclerview.widget.RecyclerView
import app.timeline.items.AttachmentUpload
import app.ui.card2.DownloadProgressCard
import kotlin.math.min

class AttachmentViewHolder(itemView: DownloadProgressCard) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(item: AttachmentUpload) {
        val view = itemView as DownloadProgressCard
        view.fileName = item.file.name
        // Progress is capped at 99 until the upload has an id, so a progress of 100 with a null id
        // shows 99.
        view.progress = min(
            item.upload.progress,
            if (item.upload.id == null) 99 else 100
        )
        view.failure = item.upload.isFailure
    }
}
