/*
 * Turns one realtime JSON message string into a conversation message entity, wrapping any parse
 * problem as a failed Result instead of throwing. Required fields are read strictly, so a missing
 * or malformed one throws and is caught at the end. Optional sections fall back to empty or
 * default values. A single shared instance is exposed for use as a mapping function.
 */
package app.conversation.data

import com.google.gson.JsonParser
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import java.util.Calendar
import java.util.concurrent.TimeUnit
import net.wellavik.core.core_domain_messages.domain.entities.AttachmentEntity
import net.wellavik.core.core_domain_messages.domain.entities.AvatarEntity
import net.wellavik.core.core_domain_messages.domain.entities.ConversationEntity
import net.wellavik.core.core_domain_messages.domain.entities.PaymentEntity

class MessageJsonMapper : (String) -> Result<ConversationEntity.Message, Unexpected> {

    /**
     * Every exception or error raised while reading fields, including a non-object top level, ends
     * in the catch below.
     */
    override fun invoke(jsonString: String): Result<ConversationEntity.Message, Unexpected> = try {
        val messageObj = JsonParser.parseString(jsonString).asJsonObject
        val actor = messageObj.get("actor")?.asJsonObject
        val payment = messageObj.get("payment")?.asJsonObject
        // idLead arrives as a string. A missing key or non-numeric text such as "abc" throws and
        // yields Failure.
        val sender = Integer.parseInt(messageObj.get("idLead").asString)
        val leadUrl = messageObj.get("url").asString
        val bodyRaw = messageObj.get("body").asString
        // Uses null only when the key is absent, not when it is present.
        val bodyHtml = if (messageObj.has("bodyHtml")) messageObj.get("bodyHtml").asString else null
        // The date is the local receive time in whole seconds, not a value from the JSON. For
        // example, 5999 ms becomes 5.
        val sent = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
        val username = actor?.get("name")?.asString.orEmpty()
        // Only the first avatar field comes from the JSON, and it is null when there is no actor.
        val avatarEntity = AvatarEntity(
            actor?.get("avatar")?.asString,
            "",
            ""
        )
        // A missing attachments array gives an empty list, and missing attachment fields become
        // empty strings.
        val attachments = messageObj.get("attachments")?.asJsonArray?.map {
            val attachmentObject = it.asJsonObject
            AttachmentEntity(
                attachmentObject.get("id")?.asString.orEmpty(),
                attachmentObject.get("title")?.asString.orEmpty(),
                attachmentObject.get("url")?.asString.orEmpty()
            )
        }.orEmpty()
        // Absent payment gives null. Missing amount, paymentId and paid default to 0f, -1 and
        // false.
        val paymentEntity = payment?.let {
            PaymentEntity(
                it.get("type")?.asString.orEmpty(),
                it.get("title")?.asString.orEmpty(),
                it.get("amountLabel")?.asString.orEmpty(),
                it.get("amount")?.asFloat ?: 0f,
                it.get("paymentId")?.asInt ?: -1,
                it.get("paid")?.asBoolean ?: false
            )
        }
        // Every message built here is stamped with owner 1.
        val message = ConversationEntity.Message(
            body = bodyRaw,
            bodyHtml = bodyHtml,
            date = sent,
            owner = 1,
            conversationId = sender,
            senderName = username,
            attachments = attachments,
            payment = paymentEntity,
            avatar = avatarEntity,
            url = leadUrl
        )

        Success(message)
    } catch (throwable: Throwable) {
        Failure(Unexpected(cause = throwable))
    }

    companion object {

        /**
         * The mapper holds no state, so one instance can be shared across streams.
         */
        val instance = MessageJsonMapper()
    }
}
