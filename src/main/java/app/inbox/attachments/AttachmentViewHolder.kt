package app.inbox.attachments

import androidx.recyclerview.widget.RecyclerView
import app.ui.card2.DownloadProgressCard
import kotlin.math.min

class AttachmentViewHolder(itemView: DownloadProgressCard) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(item: AttachmentUpload) {
        val view = itemView as DownloadProgressCard
        view.fileName = item.file.name
        // Progress stays at 99 until an upload id exists, so the card never shows complete
        // beforehand.
        view.progress = min(
            item.progress,
            if (item.uploadId == null) 99 else 100
        )
        view.setFailure(item.failed)
    }
}
