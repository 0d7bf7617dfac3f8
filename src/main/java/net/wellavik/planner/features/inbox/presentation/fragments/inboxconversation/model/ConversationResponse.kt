/*
 * Kotlin classes that describe one conversation payload: a lead, its messages, an optional vendor,
 * tracking data and an optional recommended-vendors block. Every type is marked @Keep, so code
 * shrinking leaves their names and members as declared. The enums use @JsonField to tie wire
 * values to constants. Only RecommendedVendors and Tracking are data classes; the rest are plain
 * classes with reference equality.
 */
package net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.features.inbox.presentation.commons.model.Avatar
import json.JsonField

@Keep
class ConversationResponse(
    val id: Int,
    val folderId: Int,
    val lead: Lead,
    val locked: Boolean = false,
    val hasDistinctUsers: Boolean,
    val whoIAm: String,
    val messages: List<Message> = emptyList(),
    val vendor: Vendor?,
    val trackingInfo: NativeDataTracking?,
    val pelraNix: RecommendedVendors? = null
) {
    @Keep
    class Lead(
        val id: Int,
        val body: String,
        val date: Long,
        val weddingDate: Long,
        val guestsCount: Int?
    )

    @Keep
    class Message(
        val title: String? = null,
        val body: String,
        val bodyHtml: String?,
        val date: Long,
        val read: Boolean = false,
        val owner: Int,
        var conversationId: Int,
        val name: String? = null,
        val attachments: List<Attachment> = emptyList(),
        val payment: Payment? = null,
        val avatar: Avatar? = null,
        var senderName: String? = null,
        val url: String? = null
    )

    @Keep
    class Attachment(
        val id: String,
        val title: String,
        val url: String
    )

    @Keep
    class Payment(
        val type: Type,
        val title: String,
        val amountLabel: String,
        val amount: Float,
        val paymentId: Int,
        val paid: Boolean
    ) {
        @Keep
        enum class Type(val value: String) {
            @JsonField("request")
            REQUEST("request"),

            @JsonField("payment")
            PAYMENT("payment")
        }
    }

    /**
     * Every one of the eight fields is nullable with a null default, so RecommendedVendors() is
     * valid; as a data class, equals and copy cover all eight.
     */
    @Keep
    @ConsistentCopyVisibility
    data class RecommendedVendors(
        val defaultTitle: String? = null,
        val defaultButtonText: String? = null,
        val imgSrc1: String? = null,
        val imgSrc2: String? = null,
        val url: String? = null,
        val bookedTitle: String? = null,
        val bookedButtonText: String? = null,
        val tracking: Tracking? = null,

        ) {
        @Keep
        @ConsistentCopyVisibility
        data class Tracking(
            val open: String? = null,
            val close: String? = null
        )
    }

    @Keep
    class Vendor(
        val id: Int,
        val name: String,
        val location: String?,
        val reviewRating: Float,
        val reviewCount: Int,
        val phone: String?,
        val url: String?,
        val online: Boolean,
        var status: VendorStatusOption = VendorStatusOption.NONE,
        val imageUrl: String
    )

    @Keep
    enum class VendorStatusOption(val value: Int) {
        @JsonField("0")
        NONE(0),

        @JsonField("1")
        NOT_AVAILABLE(1),

        @JsonField("2")
        DISCARDED(2),

        @JsonField("3")
        EVALUATING(3),

        @JsonField("4")
        PRESELECTION(4),

        @JsonField("5")
        HIRING(5),

        @JsonField("6")
        HIRED(6),

        @JsonField("10")
        DELETED(10)
    }

    companion object {
        /**
         * A const val, so its value of 1 is inlined wherever it is used.
         */
        const val MESSAGE_OWNER_VENDOR = 1
    }
}
