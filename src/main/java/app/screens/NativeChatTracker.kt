/*
 * Holds the native tracking data for a chat screen, hands its URL to the injected
 * ChatTrackingHandler when a chat starts, and runs its JavaScript through AnalyticsUtils on
 * demand.
 */
package app.screens

import app.chat3.ChatManagerInteractor
import app.chat3.ChatTrackingHandler
import app.chat3.NativeChatManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class NativeChatTracker(private val analyticsUtils: AnalyticsUtils) : KoinComponent {

    val chatManager: ChatTrackingHandler by inject()

    var nativeDataTracking: NativeDataTracking? = null

    fun startChat(
        chatManagerInteractor: ChatManagerInteractor,
        nativeChatManager: NativeChatManager
    ) {
        // nativeDataTracking must be set first, or a null URL is passed; the trailing lambda
        // always returns true.
        chatManager.handleTrackInfoResponse(
            trackInfoUrl = nativeDataTracking?.url,
            nativeChatManager = nativeChatManager,
            chatManagerInteractor = chatManagerInteractor
        ) { true }
    }

    fun trackWebViewEvent() {
        nativeDataTracking?.javascript?.let { analyticsUtils.trackInWebView(it) }
    }
}
