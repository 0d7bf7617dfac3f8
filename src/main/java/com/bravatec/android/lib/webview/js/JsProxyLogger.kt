/*
 * Gives every proxy a default debug-log method for events, so implementers inherit logging without
 * their own code.
 */
package com.bravatec.android.lib.webview.js

import android.util.Log

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

@Suppress("FunctionName")
interface JsProxyLogger {
    fun logJsEvent(
        jsEvent: JsProxyEvent,
        suffix: String = "",
        isLegacy: Boolean = true,
        extra: String = "",
    ) {
        // With the defaults the tag is JavascriptProxy-Legacy, while suffix "X" with isLegacy
        // false gives JavascriptProxy-Unified-X; the message is [event], then "extra: " when extra
        // is set, then the event's toString.
        Log.d(
            "JavascriptProxy-${if (isLegacy) "Legacy" else "Unified"}${if (suffix.isNotEmpty()) "-$suffix" else ""}",
            "[${jsEvent.event}] ${extra.takeIf { it.isNotEmpty() }?.let { "$extra: " } ?: ""}$jsEvent"
        )

    }
}
