/*
 * Holds one conversation as immutable values: its lead, its messages, an optional vendor, raw Gson
 * tracking JSON and optional recommendation settings.
 */
package net.wellavik.core.core_domain_messages.domain.entities

import com.google.gson.JsonElement

/**
 * Only id, folderId, lead, vendor and trackingInfo lack defaults; vendor and trackingInfo may
 * still be null, and messages defaults to empty.
 */
class ConversationEntity(
    val id: Int,
    val folderId: Int,
    val lead: Lead,
    val locked: Boolean = false,
    val hasDistinctUsers: Boolean = false,
    val whoIAm: String = "",
    val messages: List<Message> = emptyList(),
    val vendor: Vendor?,
    val trackingInfo: JsonElement?,
    val pelraNix: RecommendedVendors? = null
) {
    class Lead(
        val id: Int,
        val body: String,
        val date: Long,
        val weddingDate: Long,
        val guestsCount: Int?
    )

    /**
     * Only body, bodyHtml, date and owner lack defaults, so a message needs no attachments,
     * payment, avatar or sender.
     */
    class Message(
        val title: String? = null,
        val body: String,
        val bodyHtml: String?,
        val date: Long,
        val read: Boolean = false,
        val owner: Int,
        val conversationId: Int? = null,
        val name: String? = null,
        val attachments: List<AttachmentEntity> = emptyList(),
        val payment: PaymentEntity? = null,
        val avatar: AvatarEntity? = null,
        val senderName: String? = null,
        val url: String? = null
    )

    class Vendor(
        val id: Int,
        val name: String,
        val location: String?,
        val reviewRating: Float,
        val reviewCount: Int,
        val phone: String?,
        val url: String?,
        val online: Boolean,
        val status: Int,
        val imageUrl: String
    )

    /**
     * A data class, unlike the other nested types, so equality and copy go by field values; every
     * field may be null.
     */
    data class RecommendedVendors(
        val defaultTitle: String? = null,
        val defaultButtonText: String? = null,
        val imgSrc1: String? = null,
        val imgSrc2: String? = null,
        val url: String? = null,
        val bookedTitle: String? = null,
        val bookedButtonText: String? = null,
        val tracking: Tracking? = null
    ) {
        data class Tracking(
            val open: String? = null,
            val close: String? = null
        )
    }
}
