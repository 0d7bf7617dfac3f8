/*
 * Lets a web page drive the host screen. BridgeHostDefaults turns page-closed and toast calls into
 * events posted on the host's SharedEvents view model, and writes a log line under the host's tag.
 * Hosts supply the view model, an isActive check and the log tag.
 */
package app.webbridge

import android.util.Base64
import app.res2.DrawableIds
import app.res2.IntegerIds
import livedata.Event
import events.StatusEvent
import events.ToastType
import app.logging.AppLogger
import events.SharedEvents

interface BridgeHost {
    val viewModel: SharedEvents
    fun isActive(): Boolean
    val logTag: String

    object BridgeHostDefaults {
        fun handlePageClosed(host: BridgeHost) {
            host.viewModel.pageClosedEvent().postValue(Event(true))
            AppLogger.tag(host.logTag).log("pageClosed")
        }

        fun handleShowToast(
            host: BridgeHost,
            messageEncoded: String,
            type: String?
        ) {
            // The message arrives Base64-encoded and is decoded as UTF-8. Malformed Base64 makes
            // decode throw IllegalArgumentException before anything is posted or logged.
            val encoded = Base64.decode(messageEncoded, Base64.DEFAULT)
            val message = String(encoded, Charsets.UTF_8)

            // Only an active host with type inboxMessagesVendorsSent gets a toast event. Other
            // types and inactive hosts are only logged.
            if (host.isActive()) {
                val isInboxToastEvent = type == "inboxMessagesVendorsSent"
                if (isInboxToastEvent) {
                    host.viewModel.getEventState()
                        .postValue(
                            Event(StatusEvent(
                                ToastType.CUSTOM,
                                IntegerIds.toastBackground,
                                IntegerIds.toastForeground,
                                DrawableIds.toastIcon,
                                message, true,
                            ))
                        )
                }
            }

            AppLogger.tag(host.logTag).log("showToast(message = $message, type = $type)")
        }
    }
}
