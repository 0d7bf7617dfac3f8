package events

import android.os.Bundle
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import livedata.Event
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData

/**
 * What the main screen's presenter asks the main screen to do with its own views: the more-menu
 * panel, the tab host, back navigation, and the results it reports on.
 */
sealed class MainEvent {
    object BackPressed : MainEvent()
    object GoBack : MainEvent()
    object Cancel : MainEvent()
    class SelectTab(val position: Int) : MainEvent()
    class UpdateTab(val refresh: Boolean) : MainEvent()
    class LoadUrlOnTab(val url: String, val tabIndex: Int) : MainEvent()
    class SetPanelState(val state: SlidingUpPanelLayout.PanelState) : MainEvent()
    class SetTabHostEnabled(val enabled: Boolean) : MainEvent()
    class Toggle(val value: Boolean) : MainEvent()
    class FirebaseLog(val event: String, val params: Bundle) : MainEvent()
    /** A login or sign-up made on a web page: (is a sign-up, its data, the page's callback). */
    class AuthJsGateway(val result: Event<Triple<Boolean, AuthJsGatewayData, String>>) : MainEvent()
}
