/*
 * Connects each callback slot of a JavaScript proxy to a native action. registerBridgeHandlers
 * assigns a lambda to each slot. Each lambda logs a label under the proxy's tag, then forwards its
 * arguments to the main view, its navigation objects, the screen state holder, or the chat,
 * gallery or consent manager. Implementers only supply the properties, and each lambda reads them
 * when it fires, not at registration, so a view that is null now but set later is still reached.
 * Several lambdas decode a Base64 argument to a String first, and three branch on isAppActive.
 */
package app.webview

import android.util.Base64
import com.bravatec.android.lib.android.extensions.openApplicationDetailsSettings
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.launcher.presentation.screens.main.MainScreen
import app.chat3.NativeChatManager
import events.ConsentScreen
import app.javascript.JavascriptProxy
import app.main.MainView
import app.screens.BackNavigableScreen
import gallery.GalleryBridge
import consent.onetrust.ConsentManager
import app.logging.AppLogger as Logger
import webview.viewmodel.JsBridgeHolder

// ─── WebBridge Interface ─────────────────────────────────────────────────────
interface WebBridge : Converter {

    /**
     * Nullable, and every use goes through a safe call. While it is null, the lambdas that target
     * only it do nothing beyond logging.
     */
    val webPresenter: MainView?
    val screenState: JsBridgeHolder
    /**
     * Read each time a callback fires. trackingHandler, loginResultHandler and eventHandler branch
     * on it, and javascriptCallback and linkingCallback forward its current value.
     */
    val isAppActive: Boolean
    /**
     * Its bottomBar hosts UI-thread posting, the settings screen and the consent dialogs. When
     * mainScreen or bottomBar is null, those steps are skipped.
     */
    val mainScreen: MainScreen?
    val conciergeManager: NativeChatManager
    val shareHandler: GalleryBridge
    val consentManager: ConsentManager

    // Wires every callback of the JavaScript proxy to its native handler; several payloads arrive Base64-encoded.
    fun registerBridgeHandlers(proxy: JavascriptProxy) {
        // While inactive, only the "(Not active)" line is logged and the four values are dropped,
        // not queued.
        proxy.trackingHandler = { primary, secondary, tertiary, quaternary ->
            if (isAppActive) {
                Logger.tag(proxy.tag).log("appInitPusher")
                webPresenter?.navigationConfig?.updateConversationStatus(primary, secondary, tertiary, quaternary)
            } else {
                Logger.tag(proxy.tag).log("appInitPusher (Not active)")
            }
        }

        // Unlike trackingHandler, there is no else branch, so an inactive app neither logs nor
        // shows anything here. The fourth argument to showNotification is always the literal "1".
        proxy.loginResultHandler = { pri, sec, status ->
            if (isAppActive) {
                Logger.tag(proxy.tag).log("appTriggerPusher")
                webPresenter?.navigationConfig?.showNotification(pri, sec, status, "1")
            }
        }

        proxy.statusHandler = { id, state ->
            Logger.tag(proxy.tag).log("appMinimizePusher")
            webPresenter?.navigationConfig?.updateConversationState(id, state)
        }

        proxy.visibilityHandler = { countText, isVisible ->
            Logger.tag(proxy.tag).log("appClosePusher")
            webPresenter?.navigationConfig?.setPendingBadge(countText, isVisible)
        }

        proxy.sizeHandler = { index ->
            Logger.tag(proxy.tag).log("appHideAndClosePusher")
            webPresenter?.navigationConfig?.updatePendingCount(index)
        }

        // Three outcomes are possible. Active and isScrolledToEnd() true logs only. Active and not
        // at the end calls showNotification. Inactive logs only. In all three cases
        // openConversation(chatId) still runs afterwards. A null navigationConfig makes the ==
        // true comparison false.
        proxy.eventHandler = { eventName, unreadCount, chatId ->
            if (isAppActive) {
                if (webPresenter?.navigationConfig?.isScrolledToEnd() == true) {
                    Logger.tag(proxy.tag).log("appMessagePusher (Not applying)")
                } else {
                    Logger.tag(proxy.tag).log("appMessagePusher")
                    webPresenter?.navigationConfig?.showNotification(eventName, unreadCount, chatId)
                }
            } else {
                Logger.tag(proxy.tag).log("appMessagePusher (Not applying)")
            }
            webPresenter?.navigationConfig?.openConversation(chatId)
        }

        proxy.closeHandler = {
            Logger.tag(proxy.tag).log("appDeactivatePusher")
            webPresenter?.navigationConfig?.hideLoader()
        }

        proxy.hideHandler = {
            Logger.tag(proxy.tag).log("appHidePusher")
            webPresenter?.navigationConfig?.onChatClosed()
        }

        proxy.callbackHandler = { context, script ->
            Logger.tag(proxy.tag).log("appRunJavascriptPusher")
            webPresenter?.navigationConfig?.handleCommand(context, script)
        }

        // The steps run in order: scroll first, then set the avatar only for a non-null, non-empty
        // appName, then post the script to the UI thread through bottomBar. If mainScreen or
        // bottomBar is null, the script never runs, although the scroll and avatar steps have
        // already happened.
        proxy.conciergeHandler = { appName, packageName ->
            Logger.tag(proxy.tag).log("openConcierge")
            webPresenter?.navigationConfig?.scrollToBottom()
            if (!appName.isNullOrEmpty()) {
                conciergeManager.setAvatarUrl(appName)
            }
            mainScreen?.bottomBar?.runOnUiThread {
                webPresenter?.navigationConfig?.evaluateJavascript(packageName)
            }
        }

        proxy.resetHandler = {
            Logger.tag(proxy.tag).log("googleLogin")
            webPresenter?.googleLogin()
        }

        proxy.tokenHandler = { id ->
            Logger.tag(proxy.tag).log("googleLoginWithCallback")
            webPresenter?.googleLoginWithCallback(id)
        }

        proxy.backHandler = {
            Logger.tag(proxy.tag).log("appFacebookLogin")
            webPresenter?.appFacebookLogin()
        }

        proxy.urlListener = { unused ->
            Logger.tag(proxy.tag).log("facebookLoginWithCallback")
            webPresenter?.facebookLoginWithCallback(unused)
        }

        proxy.isLoggedHandler = { estate ->
            Logger.tag(proxy.tag).log("isLogged: $estate")
            webPresenter?.navigationModel?.isLogged(estate, false)
        }

        proxy.pusherHandler = {
            Logger.tag(proxy.tag).log("onGUIDReceived")
            webPresenter?.onGUIDReceived(it)
        }

        // The argument is Base64 text. Decoding yields bytes, which String() turns into text using
        // the platform default charset, UTF-8 on Android. This lambda and guidHandler differ only
        // in the first flag: false here, true there.
        proxy.loginHandler = { url ->
            Logger.tag(proxy.tag).log("openLogin")
            val decoded = String(Base64.decode(url, Base64.DEFAULT))
            webPresenter?.handleLoginResult(false, decoded, "web")
        }

        proxy.guidHandler = { error ->
            Logger.tag(proxy.tag).log("openSignUp")
            val message = String(Base64.decode(error, Base64.DEFAULT))
            webPresenter?.handleLoginResult(true, message, "web")
        }

        // The first argument is ignored. A null second argument skips decoding, so nothing reaches
        // handleJsonMessage.
        proxy.javascriptRunner = { _, callback ->
            Logger.tag(proxy.tag).log("trackNative")
            if (callback != null) {
                val event = String(Base64.decode(callback, Base64.DEFAULT))
                webPresenter?.handleJsonMessage(event)
            }
        }

        // Only the middle argument is decoded. The first and third pass through raw, along with
        // the current isAppActive and the holder's interface manager. linkingCallback below has
        // the same shape but routes to addWebMenuAction.
        proxy.javascriptCallback = { one, two, three ->
            val script = String(Base64.decode(two, Base64.DEFAULT))
            Logger.tag(proxy.tag).log("appJavascript. Action: $one, javascript: $script, icon: $three")
            webPresenter?.addJavascriptAction(one, script, three, isAppActive, screenState.getJavascriptInterfaceManager())
        }

        proxy.linkingCallback = { one, url, three ->
            val decoded = String(Base64.decode(url, Base64.DEFAULT))
            Logger.tag(proxy.tag).log("appLinking. Action: $one, url: $decoded, icon: $three")
            webPresenter?.addWebMenuAction(one, decoded, three, isAppActive, screenState.getJavascriptInterfaceManager())
        }

        proxy.pushNotificationCallback = { a, b, c ->
            Logger.tag(proxy.tag).log("createPushNotification")
            webPresenter?.showInfoDialog(a, b, c)
        }

        proxy.uploaderCallback = { id, type, path ->
            Logger.tag(proxy.tag).log("uploader")
            webPresenter?.callNativeAction(id, type, path)
        }

        // The gallery action needs a host activity. It runs only when the current screen is a
        // BackNavigableScreen whose hostActivity is non-null; for any other screen, only the log
        // line runs.
        proxy.galleryCallback = { a, b ->
            Logger.tag(proxy.tag).log("appGallery")
            (webPresenter?.currentScreen as? BackNavigableScreen)?.hostActivity?.let {
                shareHandler.handleAction(a, b, it)
            }
        }

        proxy.statsCallback = { eventName, properties ->
            Logger.tag(proxy.tag).log("appStats")
            webPresenter?.navigationModel?.handleWebMessage(eventName, properties)
        }

        proxy.importContactsCallback = { id, isImported ->
            Logger.tag(proxy.tag).log("appForceImportContacts")
            webPresenter?.importContacts(id, isImported)
        }

        // Only showSignup is used, as a flag. Any non-zero value, for example 1 or -1, passes
        // true, and 0 passes false.
        proxy.weddingDetailsCallback = { showSignup, skipImport ->
            Logger.tag(proxy.tag).log("appShowElnoRia")
            webPresenter?.setNotificationsEnabled(showSignup != 0)
        }

        // The position passed is screenState's current position at the moment the callback fires.
        proxy.jsVariableCallback = { variableName, value ->
            Logger.tag(proxy.tag).log("getJSVariable")
            webPresenter?.setTabVariable(variableName, value, screenState.getPosition())
        }

        proxy.shareCallback = { name, type ->
            Logger.tag(proxy.tag).log("appShare")
            webPresenter?.runJavascriptAction(name, type)
        }

        proxy.barsCallback = { one, two ->
            Logger.tag(proxy.tag).log("showBars")
            webPresenter?.setDrawerState(one, two)
        }

        // Only action is decoded; encodedUrl is forwarded unchanged.
        proxy.instagramCallback = { action, encodedUrl ->
            Logger.tag(proxy.tag).log("shareInstagram")
            val urlString = String(Base64.decode(action, Base64.DEFAULT))
            webPresenter?.openTrackedUrl(urlString, encodedUrl)
        }

        // A null second argument becomes an empty string, so openExternalUrl never receives null
        // for it.
        proxy.downloadCallback = { a, b ->
            Logger.tag(proxy.tag).log("downloadImage")
            val decoded = String(Base64.decode(a, Base64.DEFAULT))
            webPresenter?.openExternalUrl(decoded, b ?: "")
        }

        proxy.toastCallback = { message, duration ->
            Logger.tag(proxy.tag).log("showToast")
            val text = String(Base64.decode(message, Base64.DEFAULT))
            webPresenter?.showToast(text, duration)
        }

        proxy.importPageCallback = { id ->
            Logger.tag(proxy.tag).log("appImportContacts")
            webPresenter?.showPage(id)
        }

        proxy.settingsCallback = {
            Logger.tag(proxy.tag).log("appOpenApplicationDetailsSettings")
            mainScreen?.bottomBar?.let { it.openApplicationDetailsSettings() }
        }

        proxy.geolocateCallback = {
            Logger.tag(proxy.tag).log("geolocate")
            webPresenter?.dismissDialogs()
        }

        proxy.goToTopCallback = {
            Logger.tag(proxy.tag).log("appWebViewGoToTop")
            webPresenter?.closeMenu()
        }

        proxy.pageClosedCallback = {
            Logger.tag(proxy.tag).log("pageClosed")
            // This uses the same `screenState.getPosition()` as the variable handler, so the home tab
            // follows the current tab.
            webPresenter?.setHomeTab(screenState.getPosition())
        }

        proxy.discussionCallback = { base64 ->
            Logger.tag(proxy.tag).log("createDiscussion")
            val decoded = Base64.decode(base64, Base64.DEFAULT)
            webPresenter?.setTabsArray(String(decoded))
        }

        // Every failure ends in the catch. A null or empty name throws explicitly, and valueOf
        // throws IllegalArgumentException for a name that matches no constant. For example,
        // "banner" becomes "BANNER" and matches, while "popup" is logged as an error. uppercase()
        // uses the invariant locale, so the device language does not change the match.
        proxy.consentCallback = { enumName ->
            Logger.tag(proxy.tag).log("openConsent")
            try {
                if (enumName.isNullOrEmpty()) throw Exception("screenString is null or empty")
                val screen = ConsentScreen.valueOf(enumName.uppercase())
                // If mainScreen or bottomBar is null, a valid name is accepted but no consent UI
                // appears and only the label is logged.
                mainScreen?.bottomBar?.let { activity ->
                    when (screen) {
                        ConsentScreen.BANNER -> consentManager.showBanner(activity)
                        ConsentScreen.PREFERENCE_CENTER -> consentManager.showPreferenceCenter(activity)
                    }
                }
            } catch (e: Exception) {
                Logger.tag(proxy.tag).error(e)
            }
        }

        proxy.postSignupCallback = { a ->
            Logger.tag(proxy.tag).log("showPostSignupLayer")
            val decoded = Base64.decode(a, Base64.DEFAULT)
            webPresenter?.setUserName(String(decoded))
        }

        // c is decoded only when non-null, so a missing payload reaches trackEvent as null. A null
        // a becomes an empty string, and b passes as is.
        proxy.happyMomentCallback = { a, b, c ->
            Logger.tag(proxy.tag).log("happyMoment")
            val decoded = if (c != null) String(Base64.decode(c, Base64.DEFAULT)) else null
            webPresenter?.trackEvent(a ?: "", b, decoded)
        }

        // The MIME type is always text/plain. A null message or subject becomes an empty string.
        proxy.shareContentCallback = { message, subject, type ->
            Logger.tag(proxy.tag).log("shareContent")
            webPresenter?.shareText(message ?: "", "text/plain", subject ?: "", type)
        }

        // This lambda and the next go to screenState instead of webPresenter, so they still act
        // while webPresenter is null.
        proxy.navBarCallback = { a ->
            Logger.tag(proxy.tag).log("navBarActionItem")
            val decoded = String(Base64.decode(a, Base64.DEFAULT))
            screenState.onNavBarActionReceived(decoded)
        }

        proxy.backNavigationCallback = { keyEnabled ->
            Logger.tag(proxy.tag).log("backNavigation")
            screenState.setBackEnabled(keyEnabled)
        }
    }
}
