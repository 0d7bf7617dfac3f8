/*
 * Defines the closed set of events the home screen can emit. Payload-free signals are singleton
 * objects, and events that need values are data classes carrying them. Because the interface is
 * sealed, a `when` over HomeEvent can be exhaustive without an `else` branch. Adding a subtype
 * then forces every such exhaustive `when` to handle it. Data classes get value equality, so two
 * events with equal fields compare equal and have equal hash codes.
 */
package app.home.events

import android.net.Uri
import android.os.Bundle
import app.screens.ToolbarWebScreen
import com.bravatec.android.lib.navigation.interfaces.Screen
import app.web.toolbar.WebToolbarMenu
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import livedata.Event
import fab.FabConfiguration
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.core.core_domain_tracking.domain.entities.OriginZone
import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType
import net.wellavik.launcher.utils.DownloadHelper
import org.json.JSONArray
import snackbar.AppSnackBar.SnackBarType
import java.io.File
import java.net.URL

sealed interface HomeEvent {
    /**
     * Each object here is a single shared instance with no state, so matching uses identity and
     * emitting one twice sends the same instance.
     */
    object Initialize : HomeEvent
    object Hide : HomeEvent
    object ShowAlert : HomeEvent
    object Reset : HomeEvent
    object Pause : HomeEvent
    object Notify : HomeEvent
    object OpenPhotos : HomeEvent
    object Cancel : HomeEvent
    object GoBack : HomeEvent
    object ShowLoading : HomeEvent
    object Quit : HomeEvent
    object Pop : HomeEvent
    object BackPressed : HomeEvent
    /**
     * The two flags are separate inputs: the visibility of the screen and the visibility of the
     * icon pusher.
     */
    data class HandleChatBubbleVisibility(val isScreenVisible: Boolean, val isIconPusherVisible: Boolean) :
        HomeEvent

    data class HandleFabVisibility(val visible: Boolean) : HomeEvent

    data class HandleSlidingUpPanelState(val state: SlidingUpPanelLayout.PanelState) : HomeEvent

    /**
     * The WebToolbarMenu reference is nullable, so a handler must cope with an animation request
     * that has no menu attached.
     */
    data class AnimateFAB(
        val show: Boolean,
        val duration: Long,
        val javascriptInterfaceManager: WebToolbarMenu?
    ) : HomeEvent

    data class HandleLaunchUrl(val url: String) : HomeEvent
    /**
     * Holds a screen object, so this event's equality and hash code depend on how ToolbarWebScreen
     * implements them. The url may be null.
     */
    data class LoadUrlWithReferer(val webFragment: ToolbarWebScreen, val url: String?) : HomeEvent
    data class LoadUrlOnTab(val url: String?, val tab: Int) : HomeEvent
    data class SelectTab(val tabIndex: Int) : HomeEvent
    data class SetRootLayoutClickable(val isClickable: Boolean) : HomeEvent
    data class SetTabHostEnabled(val isEnabled: Boolean) : HomeEvent
    /**
     * The four booleans are independent inputs that the handler reads alongside the url and tab
     * index. The trailing comma is allowed by Kotlin and has no effect.
     */
    data class CreateWebViewFragmentInNativePart(
        val url: String,
        val tab: Int,
        val isLastScreenNative: Boolean,
        val calledFromPlanningTools: Boolean,
        val doSilently: Boolean,
    ) : HomeEvent

    data class ConfigureAccessibilityFab(val fabButton: Boolean) : HomeEvent
    data class ChangeBadge(val counter: Int) : HomeEvent
    /**
     * Unlike ChangeBadge, whose counter is a non-null Int, this value may be null, so the handler
     * has to treat the null case itself.
     */
    data class UpdateBadgeValue(val value: Int?) : HomeEvent
    data class IsGoToRootFragment(val value: Boolean) : HomeEvent
    data class ManagePostSignupLayer(val name: String) : HomeEvent
    data class FirebaseLog(val name: String, val params: Bundle) : HomeEvent
    data class UpdateHomeTab(val numMessages: Int) : HomeEvent
    data class IsLegacyWebsite(val value: Boolean) : HomeEvent
    data class IsLegacyAvatar(val value: Boolean) : HomeEvent
    data class HandleMoreMenuTabSelected(val urlForCheckMenuList: URL?) : HomeEvent
    data class ClickFab(val fabConfiguration: FabConfiguration) : HomeEvent
    data class ReloadChatDialog(val logout: Boolean) : HomeEvent
    data class AppImportContacts(val page: String?) : HomeEvent
    data class OnUserLogged(val url: String) : HomeEvent
    data class CheckUrlHeadResponse(val url: String) : HomeEvent
    data class CreatePushNotification(val title: String?, val message: String?, val url: String?) :
        HomeEvent

    data class SendIntentUri(val uri: Uri, val type: String?) : HomeEvent
    data class SendIntentUrl(val url: String) : HomeEvent
    data class IsUserLogged(val value: Boolean) : HomeEvent
    /**
     * The payload is a Triple of a Boolean, the auth gateway data and a String, wrapped in the
     * livedata Event type.
     */
    data class OpenAuthScreen(val event: Event<Triple<Boolean, AuthJsGatewayData, String>>) : HomeEvent

    /**
     * The message is either a resource id or raw text that may be null. Because ToastMessage is
     * sealed, a handler can cover both kinds exhaustively.
     */
    data class ShowToast(val message: ToastMessage, val duration: Int) : HomeEvent {
        sealed interface ToastMessage {
            data class Resource(val resource: Int) : ToastMessage
            data class Text(val text: String?) : ToastMessage
        }
    }

    data class ShowSnackBar(val text: String?, val url: String?, val type: SnackBarType) : HomeEvent
    data class OpenWithExternalActivity(val urlString: String?) : HomeEvent
    data class ContactsImportedError(val throwable: Throwable) : HomeEvent
    data class OpenReviewsDialog(val currentUser: UserEntity) : HomeEvent
    data class ShareContent(
        val dialogTitle: String,
        val type: String,
        val textToShare: String,
        val subject: String?
    ) : HomeEvent

    data class ShowFacebookDialog(val text: String?, val url: String?) : HomeEvent
    /**
     * The listener is part of the data class, so equality also compares the callback object.
     */
    data class DownloadImage(
        val file: File,
        val type: String,
        val downloadResultListener: DownloadHelper.DownloadHelperCallback
    ) : HomeEvent

    data class OpenConsent(val screen: Screen) : HomeEvent
    data class ShowCreateDiscussionLayer(val title: String, val items: List<DiscussionType>) :
        HomeEvent

    /**
     * Carries a function value. Lambda instances normally compare by identity, so two otherwise
     * identical events built with different lambdas are not equal.
     */
    data class ShowAuthScreen(
        val onUserHasLoggedListener: () -> Unit,
        val openSignup: Boolean,
        val originZone: OriginZone
    ) : HomeEvent

    /**
     * The target url may be null, while the imported contacts arrive as a non-null JSONArray.
     */
    data class ContactsImportedSuccess(val jsonArray: JSONArray, val targetUrlJSON: String?) : HomeEvent
}
