/*
 * Pairs a file with mutable upload state. An upload counts as completed at progress 100 or more,
 * unless it is flagged failed.
 */
package app.timeline.items

import java.io.File

data class AttachmentUpload(val file: File, var upload: Upload) {

    class Upload(
        var id: String? = null,
        val file: File,
        var progress: Int = 0,
        var isFailure: Boolean = false
    ) {
        val isCompleted: Boolean
            get() = progress >= 100 && !isFailure
    }
}
