/*
 * Lets web page JavaScript call these methods by name. Each method packs its arguments into a JSON
 * object, wraps it in a JsProxyEvent named after the method, logs it and hands it to jsProxy. Some
 * arguments arrive Base64-encoded and are decoded before being stored. @JvmOverloads adds Java
 * overloads that drop trailing defaulted parameters, so scripts may omit those arguments.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.buildJsonObject as jsParams
import kotlinx.serialization.json.put

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

abstract class GpPlannerJsProxyWithDefaultParams : JsProxyLogger {

    /**
     * Receives every event built here, after it has been logged.
     */
    abstract val jsProxy: (JsProxyEvent) -> Unit
    /**
     * Null means modal context in showToast; otherwise the value is logged as extra "tabN", e.g. 2
     * gives "tab2".
     */
    abstract val tabPosition: Int?

    @JvmOverloads
    @JavascriptInterface
    fun appForceImportContacts(errorCallbackBase64: String?, targetUrlJSONBase64: String? = null) {
        jsProxy(JsProxyEvent(
            "appForceImportContacts",
            jsParams {
                // A null argument still writes the key, with a JSON null value.
                put("errorCallback", errorCallbackBase64?.decodeBase64)
                put("targetUrlJson", targetUrlJSONBase64?.decodeBase64)
            }
        ).apply {
            // apply runs before jsProxy receives its argument, so each event is logged before it
            // is dispatched.
            logJsEventForMainTab()
        })
    }

    @JvmOverloads
    @JavascriptInterface
    fun appImportContacts(page: String? = null) {
        jsProxy(JsProxyEvent(
            "appImportContacts",
            jsParams {
                put("page", page)
            }
        ).apply {
            logJsEventForMainTab()
        })
    }

    @JvmOverloads
    @JavascriptInterface
    fun happyMoment(type: String, tracking: String? = null, params: String? = null) {
        jsProxy(JsProxyEvent(
            "happyMoment",
            jsParams {
                put("type", type)
                put("tracking", tracking)
                put("params", params?.decodeBase64)
            }
        ).apply {
            logJsEventForMainTab()
        })
    }

    @JvmOverloads
    @JavascriptInterface
    fun shareContent(textToShare: String, dialogTitle: String?, subject: String? = null) {
        jsProxy(JsProxyEvent(
            event = "shareContent",
            eventData = jsParams {
                put("textToShare", textToShare)
                put("dialogTitle", dialogTitle)
                put("subject", subject)
            }
        ).apply {
            logJsEventForMainTab()
        })
    }

    @JvmOverloads
    @JavascriptInterface
    fun showBars(visibility: String?, lock: String? = "both") {
        jsProxy(JsProxyEvent(
            event = "showBars",
            eventData = jsParams {
                put("visibility", visibility)
                put("lock", lock)
            }
        ).apply {
            logJsEventForMainTab()
        })
    }

    @JvmOverloads
    @JavascriptInterface
    fun showToast(messageEncoded: String, type: String? = null) {
        jsProxy(JsProxyEvent(
            event = "showToast",
            eventData = jsParams {
                put("type", type)
                // The message must be present, and it is decoded, while type may stay null.
                put("message", messageEncoded.decodeBase64)
            }
        ).apply {
            // Logged once with the default tag, then again for the current context
            logJsEvent(this)
            // A null position logs with the "Modal" suffix; any position, including 0, logs with
            // "MainTab".
            if (tabPosition == null) {
                logJsEventForModal()
            } else {
                logJsEventForMainTab()
            }
        })
    }

    @JvmOverloads
    @JavascriptInterface
    fun showSnackBar(title: String, url: String?, type: String = "default", origin: String = "") {
        jsProxy(JsProxyEvent(
            event = "showSnackBar",
            eventData = jsParams {
                put("title", title)
                put("url", url)
                put("type", type)
                put("origin", origin)
            }
        ).apply {
            logJsEventForMainTab()
        })
    }

    companion object {
        private const val LOG_TAG_SUFFIX_MODAL = "Modal"
        private const val LOG_TAG_SUFFIX_MAIN_TAB = "MainTab"
    }

    private fun JsProxyEvent.logJsEventForModal() {
        logJsEvent(this, suffix = LOG_TAG_SUFFIX_MODAL)
    }

    private fun JsProxyEvent.logJsEventForMainTab() {
        // A null tabPosition yields the extra "tabnull" here.
        logJsEvent(this, suffix = LOG_TAG_SUFFIX_MAIN_TAB, extra = "tab$tabPosition")
    }
}
