/*
 * Models one remote conversation: an optional Lead, a list of Message items with their attachments
 * and payments, the Vendor, flags and a RecommendedVendors block. Every parameter defaults to null
 * except trackingInfo, which must be passed and is kept as an unparsed Gson JsonElement.
 * RecommendedVendors and its Tracking are data classes, so unlike the other nested classes they
 * compare by value and support copy.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

import com.google.gson.JsonElement

class RemoteConversationEntity(
    val id: Int? = null,
    val folderId: Int? = null,
    val lead: Lead? = null,
    val messages: List<Message>? = null,
    val vendor: Vendor? = null,
    val locked: Boolean? = null,
    val hasDistinctUsers: Boolean? = null,
    val whoIAm: String? = null,
    val trackingInfo: JsonElement?,
    val pelraNix: RecommendedVendors? = null

) {
    class Lead(
        val id: Int? = null,
        val body: String? = null,
        val date: Long? = null,
        val weddingDate: Long? = null,
        val guestsCount: Int? = null
    )

    /**
     * Message uses RemoteAttachmentEntity and RemotePaymentEntity from this package, and
     * attachments may be null or empty.
     */
    class Message(
        val title: String? = null,
        val body: String? = null,
        val date: Long? = null,
        val read: Boolean? = null,
        val owner: Int? = null,
        val attachments: List<RemoteAttachmentEntity>? = null,
        val payment: RemotePaymentEntity? = null,
        val senderName: String? = null,
        val url: String? = null
    )

    class Vendor(
        val id: Int? = null,
        val name: String? = null,
        val location: String? = null,
        val reviewRating: Float? = null,
        val reviewCount: Int? = null,
        val phone: String? = null,
        val url: String? = null,
        val online: Boolean? = null,
        val status: Int? = null,
        val imageUrl: String? = null
    )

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
