/*
 * Exposes methods to page JavaScript in a WebView and hands each call to a function property that
 * the hosting screen assigns, so the proxy itself only routes, fills defaults and does light
 * decoding. Each @JavascriptInterface method either forwards its arguments to one nullable
 * callback, and does nothing while that callback is unset, or posts an Event to a SharedEvents
 * stream. Shorter overloads fill in defaults and delegate to the fullest one, because the
 * JavaScript bridge matches methods by name and argument count and cannot use Kotlin default
 * values. The host has to assign callbacks before the page calls in. WebView runs these methods
 * off the main thread, so any callback that touches views needs to move to the main thread itself.
 */
package app.javascript

import android.content.Context
import android.webkit.JavascriptInterface
import app.chat3.ChatStatusHandler
import com.bravatec.android.lib.base.interfaces.Converter
import livedata.Event
import app.webbridge2.AuthActions
import app.webbridge2.PusherBridge
import app.webbridge2.SocialLoginActions
import app.webbridge2.TrackingActions
import net.wellavik.planner.ui.views.snackbar.SnackBarConfig
import events.SharedEvents

/**
 * Page JavaScript reaches these methods only through the WebView bridge, so no Kotlin code calls
 * them and tooling would report them as unused.
 */
@Suppress("unused")
class JavascriptProxy(
    override val context: Context,
    position: Int,
    private val sharedEvents: SharedEvents,
    override val chatStatusManager: ChatStatusHandler
) : PusherBridge, SocialLoginActions, AuthActions, TrackingActions, Converter {

    /**
     * Handlers typed by the implemented bridge interfaces; no method in this class invokes any of
     * the override handlers, so they are only stored here for whatever members those interfaces
     * define.
     */
    override var backHandler: (() -> Unit)? = null
    /**
     * Distinguishes proxies of different tabs, e.g. position 2 gives
     * "JavascriptProxy-WebViewFragment-tab2".
     */
    val tag: String = "JavascriptProxy-WebViewFragment-tab$position"
    override var trackingHandler: ((status: String?, avatar: String?, numPendingMessages: Int, idConversation: String?) -> Unit)? = null
    /**
     * Receives the decoded extra parameters from the one-argument facebookLoginWithCallback, or
     * null from the no-argument one.
     */
    var urlListener: ((data: String?) -> Unit)? = null
    override var isLoggedHandler: ((data: String?) -> Unit)? = null
    override var pusherHandler: ((data: String?) -> Unit)? = null
    override var tokenHandler: ((data: String?) -> Unit)? = null
    override var signUpHandler: ((data: String?) -> Unit)? = null
    override var loginHandler: ((data: String?) -> Unit)? = null
    override var hideHandler: (() -> Unit)? = null
    override var guidHandler: ((data: String?) -> Unit)? = null
    override var javascriptRunner: ((action: String?, param: String?) -> Unit)? = null
    /**
     * The callback may return Unit?, but every caller here discards the result.
     */
    var javascriptCallback: ((action: String?, param: String?, javaScriptVariable: String?) -> Unit?)? =
        null
    var linkingCallback: ((action: String?, param: String?, callbackFunctionOrUrl: String?) -> Unit)? =
        null
    var pushNotificationCallback: ((title: String?, message: String?, targetUrlJSONBase64: String?) -> Unit)? =
        null
    var uploaderCallback: ((type: String?, beforeCallbackBase64: String?, errorCallbackBase64: String?) -> Unit)? =
        null
    var galleryCallback: ((action: String?, param: String?) -> Unit)? = null

    override var loginResultHandler: ((message: String?, avatar: String?, showGlobe: Boolean) -> Unit)? = null
    var statsCallback: ((action: String?, param: String?) -> Unit)? = null
    var importContactsCallback: ((data1: String?, data2: String?) -> Unit)? = null
    /**
     * Fed only by appShowElnoRia, which passes its flag as hash and its isPusher argument as
     * showShareIcons.
     */
    var weddingDetailsCallback: ((hash: Int, showShareIcons: Boolean) -> Unit?)? = null
    var jsVariableCallback: ((varName: String?, varValue: String?) -> Unit)? = null
    var checklistCallback: ((jQueryId: String, isCheckedVal: Boolean) -> Unit)? = null
    var vendorBookedCallback: ((vendorId: String, isCheckedVal: Boolean) -> Unit)? = null
    var settingsCallback: (() -> Unit)? = null
    var geolocateCallback: (() -> Unit)? = null
    var goToTopCallback: (() -> Unit)? = null
    override var sizeHandler: ((data: Int) -> Unit)? = null
    override var eventHandler: ((mode: String?, width: Int, height: Int) -> Unit)? = null
    override var conciergeHandler: ((param: String?, from: String?) -> Unit)? = null
    var toastCallback: ((message: String?, type: String?) -> Unit)? = null
    var happyMomentCallback: ((type: String?, tracking: String?, params: String?) -> Unit)? = null
    var shareCallback: ((type: String?, shareContent: String?) -> Unit)? = null
    var shareContentCallback: ((textToShare: String?, dialogTitle: String?, subject: String?) -> Unit)? = null
    var navBarCallback: ((data: String?) -> Unit)? = null
    var barsCallback: ((visibility: String?, lock: String?) -> Unit)? = null
    var downloadCallback: ((url: String?, fileName: String?) -> Unit)? = null
    var instagramCallback: ((url: String?, shareType: String?) -> Unit)? = null
    var backNavigationCallback: ((enabled: Boolean) -> Unit)? = null
    override var closeHandler: (() -> Unit)? = null
    var realWeddingCallback: ((hash: String?) -> Unit)? = null
    override var resetHandler: (() -> Unit)? = null
    /**
     * pageClosedCallback, discussionCallback and postSignupCallback also return Unit?, and their
     * results are ignored.
     */
    var pageClosedCallback: (() -> Unit?)? = null
    var discussionCallback: ((data: String?) -> Unit?)? = null
    var postSignupCallback: ((data: String?) -> Unit?)? = null
    var importPageCallback: ((data: String?) -> Unit)? = null
    var consentCallback: ((screen: String?) -> Unit)? = null
    override var visibilityHandler: ((visibility: Int, shareIcons: Boolean) -> Unit)? = null
    override var statusHandler: ((createJSG: Int, showShareIcons: Boolean) -> Unit)? = null
    override var callbackHandler: ((action: String?, param: String?) -> Unit)? = null

    /**
     * SocialLoginActions sends these to guidHandler, which this proxy uses for openSignUp, so the
     * Facebook callback keeps a handler of its own.
     */
    @JavascriptInterface
    override fun facebookLoginWithCallback() {
        // Null tells the listener that the page sent no extra parameters.
        urlListener?.invoke(null)
    }

    @JavascriptInterface
    override fun facebookLoginWithCallback(base64ExtraParams: String) {
        // Flag 0 is Base64.DEFAULT, and the bytes are read as UTF-8, e.g. "e30=" arrives as "{}";
        // input that is not valid Base64 makes decode throw before the listener runs.
        urlListener?.invoke(String(android.util.Base64.decode(base64ExtraParams, 0), Charsets.UTF_8))
    }

    @JavascriptInterface
    fun shareInstagram(urlEncoded: String?, type: String) {
        instagramCallback?.invoke(urlEncoded, type)
    }

    @JavascriptInterface
    fun appOpenApplicationDetailsSettings() {
        settingsCallback?.invoke()
    }

    @JavascriptInterface
    fun geolocate() {
        geolocateCallback?.invoke()

    }

    @JavascriptInterface
    fun appWebViewGoToTop() {
        goToTopCallback?.invoke()

    }

    @JavascriptInterface
    fun appJavascript(
        action: String?,
        javascriptEncoded: String?,
        icon: String?
    ) {
        javascriptCallback?.invoke(action, javascriptEncoded, icon)
    }

    @JavascriptInterface
    fun appGallery(action: String?, dataEncoded: String?) {
        galleryCallback?.invoke(action, dataEncoded)
    }

    @JavascriptInterface
    fun appForceImportContacts(errorCallbackBase64: String?) {
        // Passes null as the target URL, which gives the JavaScript bridge a one-argument form of
        // the call.
        appForceImportContacts(errorCallbackBase64, null)
    }

    /**
     * The Kotlin default value is invisible to JavaScript, so a page call with one argument
     * reaches the overload above, not this one.
     */
    @JavascriptInterface
    fun appForceImportContacts(
        errorCallbackBase64: String?,
        targetUrlJSONBase64: String? = null
    ) {
        importContactsCallback?.invoke(errorCallbackBase64, targetUrlJSONBase64)
    }

    @JavascriptInterface
    fun appImportContacts() {
        // A null page reaches importPageCallback, which lets the callback tell a plain import
        // apart from one that names a page.
        appImportContacts(null)
    }

    @JavascriptInterface
    fun appImportContacts(page: String?) {
        importPageCallback?.invoke(page)
    }

    @JavascriptInterface
    fun appLinking(action: String?, urlEncoded: String?, icon: String?) {
        linkingCallback?.invoke(action, urlEncoded, icon)
    }

    @JavascriptInterface
    fun createDiscussion(array: String?) {
        discussionCallback?.invoke(array)
    }

    @JavascriptInterface
    fun createPushNotification(
        title: String?,
        message: String?,
        url: String?
    ) {
        pushNotificationCallback?.invoke(title, message, url)
    }

    @JavascriptInterface
    fun downloadImage(urlEncoded: String?, type: String) {
        downloadCallback?.invoke(urlEncoded, type)
    }

    @JavascriptInterface
    fun navBarActionItem(dataEncoded: String) {
        navBarCallback?.invoke(dataEncoded)
    }

    @JavascriptInterface
    fun openConsent(screen: String?) {
        consentCallback?.invoke(screen)
    }

    @JavascriptInterface
    fun shareContent(textToShare: String, dialogTitle: String?) {
        // The subject is null when the page omits it.
        shareContent(textToShare, dialogTitle, null)
    }

    @JavascriptInterface
    fun shareContent(textToShare: String, dialogTitle: String?, subject: String?) {
        shareContentCallback?.invoke(textToShare, dialogTitle, subject)
    }

    @JavascriptInterface
    fun showBars(visibility: String?) {
        // With no lock given, "both" is sent as the lock value.
        showBars(visibility, "both")
    }

    @JavascriptInterface
    fun showBars(visibility: String?, lock: String?) {
        barsCallback?.invoke(visibility, lock)
    }

    @JavascriptInterface
    fun showBottomAlert(title: String?, url: String?, type: String?) {
        // Bundles the three values in order so that a single Event carries them to
        // bottomAlertEvent observers.
        val result = Triple(title, url, type)
        // postValue is used because this runs on the bridge thread; LiveData delivers the value to
        // observers later on the main thread.
        sharedEvents.bottomAlertEvent().postValue(Event(result))
    }

    @JavascriptInterface
    fun showPostSignupLayer(name: String) {
        postSignupCallback?.invoke(name)
    }

    @JavascriptInterface
    fun showSnackBar(title: String, url: String?) {
        // Defaults the type to "default", then the three-argument form defaults the origin to "".
        showSnackBar(title, url, "default")
    }

    @JavascriptInterface
    fun showSnackBar(title: String, url: String?, type: String) {
        // An empty origin means that the page gave none.
        showSnackBar(title, url, type, "")
    }

    @JavascriptInterface
    fun showSnackBar(
        title: String,
        url: String?,
        type: String,
        origin: String
    ) {
        val configuration = SnackBarConfig(
            title,
            url,
            type,
            origin
        )
        // The config is turned into a raw string, so that the snackBarEvent carries plain text
        // instead of the config object.
        val jsonString = configuration.convertToJsonRaw

        // Like the bottom alert, the event is posted, not set, because the call arrives off the
        // main thread.
        sharedEvents.snackBarEvent()
            .postValue(Event(jsonString))
    }

    @JavascriptInterface
    fun showToast(messageEncoded: String?) {
        // Without a type, toastCallback receives null for it.
        showToast(messageEncoded, null)
    }

    @JavascriptInterface
    fun showToast(messageEncoded: String?, type: String?) {
        toastCallback?.invoke(messageEncoded, type)
    }

    @JavascriptInterface
    fun pageClosed() {
        // Lets the host react when the page reports that it has closed.
        pageClosedCallback?.invoke()
    }

    @JavascriptInterface
    fun uploader(
        type: String?,
        beforeCallbackBase64: String?,
        errorCallbackBase64: String?
    ) {
        // The two Base64 arguments are handed on undecoded; decoding is left to the callback.
        uploaderCallback?.invoke(
            type,
            beforeCallbackBase64,
            errorCallbackBase64
        )
    }

    @JavascriptInterface
    fun visitedRealWedding(realWeddingId: String?) {
        // The real wedding id reaches realWeddingCallback as its hash parameter.
        realWeddingCallback?.invoke(realWeddingId)
    }

    @JavascriptInterface
    fun happyMoment(type: String) {
        // A bare type sends null for both tracking and params.
        happyMoment(type, null, null)
    }

    @JavascriptInterface
    fun happyMoment(type: String, param: String?) {
        // The second argument is sent as tracking, not as params; e.g. happyMoment("x", "y")
        // reaches the callback as ("x", "y", null).
        happyMoment(type, param, null)
    }

    @JavascriptInterface
    fun happyMoment(type: String, tracking: String?, params: String?) {
        happyMomentCallback?.invoke(type, tracking, params)
    }

    @JavascriptInterface
    fun updateChecklist(id: String, checked: Boolean) {
        // The id is forwarded as jQueryId, so the callback gets the page's element id together
        // with its new checked state.
        checklistCallback?.invoke(id, checked)
    }

    @JavascriptInterface
    fun vendorBooked(vendorId: String, isCheckedVal: Boolean) {
        vendorBookedCallback?.invoke(vendorId, isCheckedVal)
    }

    @JavascriptInterface
    fun appShowElnoRia(flag: Int, isPusher: Boolean) {
        // The arguments map by position only: flag becomes hash and isPusher becomes
        // showShareIcons.
        weddingDetailsCallback?.invoke(flag, isPusher)
    }

    @JavascriptInterface
    fun backNavigation(enabled: Boolean) {
        // The boolean passes straight through, so the page decides whether the host's back
        // navigation is enabled.
        backNavigationCallback?.invoke(enabled)
    }

    @JavascriptInterface
    fun getJSVariable(variable: String?, value: String?) {
        // The page pushes a variable's name and value here, and jsVariableCallback receives both
        // unchanged.
        jsVariableCallback?.invoke(variable, value)
    }

    @JavascriptInterface
    fun appShare(action: String?, dataEncoded: String?) {
        // The action and the still-encoded data go to shareCallback, separate from
        // shareContentCallback.
        shareCallback?.invoke(action, dataEncoded)
    }

    @JavascriptInterface
    fun appStats(action: String?, dataEncoded: String?) {
        // The stats action and its encoded payload pass through unchanged, and nothing happens
        // while statsCallback is null.
        statsCallback?.invoke(action, dataEncoded)
    }
}
