/*
 * Builds the spoken description for a file message card and makes that card reachable by
 * accessibility services. The description string is filled with the file name, a sender label and
 * the short local time of `updatedAt`. The card is then marked accessible but not clickable.
 */
package app.accessibility

import app.res2.StringIds
import chat.view.FileMessageView
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import java.text.DateFormat
import java.util.Date
import java.util.Locale

interface FileCardAccessibility {

    fun FileMessageView.applyFileDescription(fileName: String, isMine: Boolean, createdAt: String?, updatedAt: Long) =
        with(binding.card) {
            contentDescription =
                resources.getString(
                    StringIds.fileMessageDescription,
                    fileName,
                    if (isMine) {
                        resources.getString(StringIds.ownSender)
                    } else {
                        // For someone else's message, a null or empty `createdAt` gives the
                        // unknown-sender string; otherwise `createdAt` itself fills the sender
                        // slot.
                        if (createdAt.isNullOrEmpty()) {
                            resources.getString(StringIds.unknownSender)
                        } else {
                            createdAt
                        }
                    },
                    DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(
                        Date(updatedAt)
                    )
                )
            changeAccessibilityInfo(
                enableAccessibility = true,
                isClickable = false,
            )
        }
}
