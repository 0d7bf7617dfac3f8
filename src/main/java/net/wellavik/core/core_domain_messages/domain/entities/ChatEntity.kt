/*
 * Describes chat settings (trigger and globe flags, minimum times and reset flags) plus an
 * optional Concierge message that carries an Actor. Every constructor parameter is nullable but
 * has no default, so each one must be passed explicitly.
 */
package net.wellavik.core.core_domain_messages.domain.entities

class ChatEntity(
    val trigger: Boolean?,
    val showGlobe: Boolean?,
    val minTimeManuallyClosed: Int?,
    val minTimeInBanquets: Int?,
    val resetTimeInBanquets: Boolean?,
    val resetManuallyClosed: Boolean?,
    val concierge: Concierge?
) {
    /**
     * Ids, timestamps and published fields are raw strings; only the three counts are Int.
     */
    class Concierge(
        val fromId: String?,
        val fromType: String?,
        val toId: String?,
        val toType: String?,
        val type: String?,
        val itemId: String?,
        val actor: Actor?,
        val body: String?,
        val published: String?,
        val publishedDate: String?,
        val publishedTime: String?,
        val ts: String?,
        val conversationId: String?,
        val id: String?,
        val url: String?,
        val landing: String?,
        val numPending: Int?,
        val numUnreadMsgUser: Int?,
        val conciergeTemplate: Int?
    )

    class Actor(
        val id: String?,
        val name: String?,
        val avatar: String?,
        val avatarSvg: String?,
        val type: String?
    )
}
