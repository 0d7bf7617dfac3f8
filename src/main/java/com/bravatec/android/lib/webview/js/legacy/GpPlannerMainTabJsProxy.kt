/*
 * Turns calls from the planner main tab page's JavaScript into JsProxyEvent values and hands each
 * one to the host-supplied jsProxy callback. Every bridge method follows the same path: it builds
 * an event named after itself, attaches a JSON object of its arguments where it has any, logs the
 * event through the private logJsEvent overload, and only then invokes jsProxy with it. Arguments
 * whose names end in Encoded or Base64, plus createDiscussion's array, are decoded with
 * decodeBase64 before they go into the payload, while the rest are copied as given. Implementers
 * supply only jsProxy and tabPosition, and tabPosition is read again each time an event is logged.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Javascript interface exposed to the planner main tab web view.
 */
interface GpPlannerMainTabJsProxy : JsProxyLogger {

    /**
     * Injectable JS callback to be set into WebView Javascript Context changes.
     */
    val jsProxy: (JsProxyEvent) -> Unit

    /**
     * Current position of the main tab
     */
    val tabPosition: Int?

    @JavascriptInterface
    fun appGallery(
        action: String?,
        dataEncoded: String?
    ) {
        // The also block runs before invoke receives its argument, so each event is logged first
        // and then dispatched; the same order holds in every method below.
        jsProxy.invoke(
            JsProxyEvent(
                "appGallery",
                buildJsonObject {
                    put("action", action)
                    // With a null dataEncoded the safe call skips decoding and put stores JsonNull
                    // under "data", so the key is present in the payload either way.
                    put("data", dataEncoded?.decodeBase64)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appJavascript(
        action: String?,
        javascriptEncoded: String?,
        icon: String?
    ) {
        jsProxy.invoke(
            JsProxyEvent(
                "appJavascript",
                buildJsonObject {
                    put("action", action)
                    // The script text arrives Base64-encoded and is decoded here, while icon on
                    // the next line is passed through undecoded.
                    put("javascript", javascriptEncoded?.decodeBase64)
                    put("icon", icon)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appLinking(action: String?, urlEncoded: String?, icon: String?) {
        jsProxy.invoke(
            JsProxyEvent(
                "appLinking",
                buildJsonObject {
                    put("action", action)
                    put("url", urlEncoded?.decodeBase64)
                    put("icon", icon)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appOpenApplicationDetailsSettings() {
        // Events with no arguments are built from the name alone, with no buildJsonObject payload.
        jsProxy.invoke(
            JsProxyEvent("appOpenApplicationDetailsSettings")
                .also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appShare(action: String?, dataEncoded: String?) {
        jsProxy.invoke(
            JsProxyEvent(
                "appShare",
                buildJsonObject {
                    put("action", action)
                    put("data", dataEncoded?.decodeBase64)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appShowElnoRia(flag: Int, isPusher: Boolean) {
        jsProxy.invoke(
            JsProxyEvent(
                "appShowElnoRia",
                buildJsonObject {
                    // flag and isPusher are primitives, so unlike the String arguments they can
                    // never become JsonNull in the payload.
                    put("flag", flag)
                    put("isPusher", isPusher)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appStats(action: String?, dataEncoded: String?) {
        jsProxy.invoke(
            JsProxyEvent("appStats", buildJsonObject {
                put("action", action)
                put("data", dataEncoded?.decodeBase64)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun appWebViewGoToTop() {
        jsProxy.invoke(
            JsProxyEvent("appWebViewGoToTop")
                .also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun backNavigation(enabled: Boolean) {
        // The single Boolean goes in as a JSON boolean under "enabled".
        jsProxy.invoke(
            JsProxyEvent("backNavigation", buildJsonObject {
                put("enabled", enabled)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun createDiscussion(array: String?) {
        jsProxy.invoke(
            JsProxyEvent("createDiscussion", buildJsonObject {
                // The array parameter is decoded and stored under the key "message", not "array".
                put("message", array?.decodeBase64)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun createPushNotification(title: String?, message: String?, url: String?) {
        jsProxy.invoke(
            JsProxyEvent("createPushNotification", buildJsonObject {
                // title, message and url are stored as received, unlike appLinking where the URL
                // arrives encoded and is decoded first.
                put("title", title)
                put("message", message)
                put("url", url)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun downloadImage(urlEncoded: String?, type: String) {
        jsProxy.invoke(
            JsProxyEvent("downloadImage", buildJsonObject {
                // Only the URL is decoded; type is a non-null String and goes in unchanged.
                put("url", urlEncoded?.decodeBase64)
                put("type", type)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun geolocate() {
        jsProxy.invoke(
            JsProxyEvent("geolocate").also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun getJSVariable(variable: String?, value: String?) {
        // Neither value is decoded here; both are stored exactly as received.
        jsProxy.invoke(
            JsProxyEvent("getJSVariable", buildJsonObject {
                put("variable", variable)
                put("value", value)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun navBarActionItem(dataEncoded: String) {
        jsProxy.invoke(
            JsProxyEvent("navBarActionItem", buildJsonObject {
                // dataEncoded is non-null here, so decodeBase64 is called directly without the
                // safe call used by the other decoding methods.
                put("data", dataEncoded.decodeBase64)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun openConsent(screen: String?) {
        jsProxy.invoke(
            JsProxyEvent("openConsent", buildJsonObject {
                put("screen", screen)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun pageClosed() {
        jsProxy.invoke(
            JsProxyEvent("pageClosed")
                .also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun shareInstagram(urlEncoded: String?, type: String) {
        jsProxy.invoke(
            JsProxyEvent("shareInstagram", buildJsonObject {
                put("url", urlEncoded?.decodeBase64)
                put("type", type)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun showBottomAlert(title: String?, url: String?, type: String?) {
        jsProxy.invoke(
            JsProxyEvent("showBottomAlert", buildJsonObject {
                put("title", title)
                put("url", url)
                put("type", type)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun showPostSignupLayer(name: String) {
        jsProxy.invoke(
            JsProxyEvent("showPostSignupLayer", buildJsonObject {
                put("name", name)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun updateChecklist(id: String, checked: Boolean) {
        jsProxy.invoke(
            JsProxyEvent("updateChecklist", buildJsonObject {
                put("id", id)
                put("checked", checked)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun uploader(type: String?, beforeCallbackBase64: String?, errorCallbackBase64: String?) {
        jsProxy.invoke(
            JsProxyEvent("uploader", buildJsonObject {
                put("type", type)
                // Each callback is decoded on its own; a null for one leaves JsonNull under that
                // key without affecting the other.
                put("beforeCallback", beforeCallbackBase64?.decodeBase64)
                put("errorCallback", errorCallbackBase64?.decodeBase64)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun vendorBooked(vendorId: String, isCheckedVal: Boolean) {
        jsProxy.invoke(
            JsProxyEvent("vendorBooked", buildJsonObject {
                put("vendorId", vendorId)
                put("isCheckedVal", isCheckedVal)
            }).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    fun visitedRealWedding(realWeddingId: String?) {
        jsProxy.invoke(
            JsProxyEvent("visitedRealWedding", buildJsonObject {
                put("realWeddingId", realWeddingId)
            }).also { logJsEvent(it) }
        )
    }

    // Logs the event tagged with the fragment suffix and the current tab position
    private fun logJsEvent(jsEvent: JsProxyEvent) {
        // Delegates to the JsProxyLogger overload with named arguments; extra is built by string
        // interpolation, so a tabPosition of 2 gives "tab2" and a null tabPosition gives
        // "tabnull".
        logJsEvent(
            jsEvent = jsEvent,
            suffix = LOG_TAG_SUFFIX,
            extra = "tab$tabPosition"
        )
    }

    companion object {
        /**
         * Passed as suffix on every event logged from this interface, which separates these logs
         * from the modal proxy's "Modal" suffix.
         */
        private const val LOG_TAG_SUFFIX = "Fragment"
    }
}
