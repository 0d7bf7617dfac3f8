/*
 * Exposes four page-callable methods, each of which builds a named JsProxyEvent, logs it and then
 * passes it to jsProxy. Only onMenuItemsReceived and onModalViewOpened attach eventData, and
 * logJsEvent is called here without a suffix.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

public interface TkPlannerFragmentJsProxy : JsProxyLogger {

    public val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    public fun onFavoriteClicked() {
        JsProxyEvent(
            event = "onFavoriteClicked"
        ).apply {
            logJsEvent(this)
            jsProxy(this)
        }
    }

    @JavascriptInterface
    public fun onMenuItemsReceived(menuItems: String) {
        JsProxyEvent(
            event = "onMenuItemsReceived",
            eventData = buildJsonObject {
                // menuItems is passed through as the raw string, without decoding or JSON parsing.
                put("menuItems", menuItems)
            }
        ).apply {
            logJsEvent(this)
            jsProxy(this)
        }
    }

    @JavascriptInterface
    public fun onCloseModal() {
        JsProxyEvent(
            event = "onCloseModal"
        ).apply {
            logJsEvent(this)
            jsProxy(this)
        }
    }

    @JavascriptInterface
    public fun onModalViewOpened(methodNameBase64: String?) {
        // Null or empty input produces no event and no log entry. For example, "" stops here,
        // while any non-empty value is decoded before dispatch.
        methodNameBase64?.takeIf { it.isNotEmpty() }?.let {
            JsProxyEvent(
                event = "onModalViewOpened",
                eventData = buildJsonObject {
                    put("methodName", it.decodeBase64)
                }
            ).apply {
                logJsEvent(this)
                jsProxy(this)
            }
        }
    }

}
