/*
 * Holds remote chat settings as nullable boolean flags and integer times, plus an optional
 * Concierge record that refers to an Actor. No constructor parameter has a default, so Kotlin
 * callers must pass every value, null included. JsonField annotations on several fields name a
 * second, alternate key next to the main one.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

import json.JsonField

class RemoteChatEntity(
    val trigger: Boolean?,
    val showGlobe: Boolean?,
    val minTimeManuallyClosed: Int?,
    @JsonField(value ="minTimeInBanquets", alternate = ["minTimeInBanquetes"])
    val minTimeInBanquets: Int?,
    @JsonField(value ="resetTimeInBanquets", alternate = ["resetTimeInBanquetes"])
    val resetTimeInBanquets: Boolean?,
    val resetManuallyClosed: Boolean?,
    val concierge: Concierge?
){
    /**
     * published, publishedDate, publishedTime and ts stay raw strings and are not parsed here.
     */
    class Concierge(
        val fromId: String?,
        val fromType:  String?,
        val toId:  String?,
        val toType:  String?,
        val type: String?,
        @JsonField(value ="itemId", alternate = ["idItem"])
        val itemId: String?,
        val actor: Actor?,
        val body: String?,
        val published: String?,
        val publishedDate: String?,
        val publishedTime: String?,
        val ts: String?,
        @JsonField(value ="conversationId", alternate = ["idConversation"])
        val conversationId: String?,
        val id:  String?,
        val url:  String?,
        val landing:  String?,
        val numPending:  Int?,
        val numUnreadMsgUser:  Int?,
        val conciergeTemplate: Int?
    )
    /**
     * Actor sits beside Concierge inside RemoteChatEntity rather than inside it, and
     * Concierge.actor refers to it.
     */
    class Actor(
        val id:  String?,
        val name:  String?,
        val avatar:  String?,
        val avatarSvg:  String?,
        val type: String?
    )
}
