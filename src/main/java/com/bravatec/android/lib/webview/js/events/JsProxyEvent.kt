/*
 * Models a named event from page scripts with a JSON payload that defaults to an empty object,
 * plus a Type marker interface implemented by a unified object and two per-planner enums.
 */
package com.bravatec.android.lib.webview.js.events

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

data class JsProxyEvent(
    val event: String,
    val eventData: JsonObject = buildJsonObject { },
) {
    interface Type

    data object Unified : Type

    enum class TkPlanner : Type {
        FRAGMENT,
        TRACKING
    }

    enum class GpPlanner : Type {
        CHAT_BOT,
        LOGIN,
        MAIN_TAB,
        MODAL,
    }
}
