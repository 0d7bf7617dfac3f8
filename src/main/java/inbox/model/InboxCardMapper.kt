/*
 * Converts network inbox data into the inbox model types, with one extension function per level.
 * InboxData's response flows down: conversations become ConversationEntity, each contact a
 * ContactEntity, each avatar an AvatarInboxEntity, and the link a ButtonEntity. A null parent
 * yields a null child rather than an error.
 */
package inbox.model

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.AvatarInboxData
import net.wellavik.data.network.models.homescreen.ContactData
import net.wellavik.data.network.models.homescreen.ConversationData
import net.wellavik.data.network.models.homescreen.InboxData
import net.wellavik.data.network.models.homescreen.LinkData
import tracking.toTrackingParams

fun AvatarInboxData.toAvatarEntity(): AvatarInboxEntity {
    return AvatarInboxEntity(
        photoUrl = photoUrl,
        colorHex = colorHex,
        initial = initial
    )
}

fun ContactData.toContactEntity(): ContactEntity {

    return ContactEntity(
        id = id,
        name = name,
        online = online,
        avatar = avatar?.toAvatarEntity()
    )
}

/**
 * Copies every scalar field unchanged; only the nested contact is converted.
 */
fun ConversationData.toConversationEntity(): ConversationEntity {
    return ConversationEntity(
        id = id,
        folderId = folderId,
        body = body,
        messagesCount = messagesCount,
        lastMessageDate = lastMessageDate,
        unreadMessagesCount = unreadMessagesCount,
        read = read,
        archived = archived,
        reminder = reminder,
        url = url,
        type = type,
        contact = contact?.toContactEntity()
    )
}


/**
 * Tracking parameters are mapped only when present; otherwise the field stays null.
 */
fun LinkData.toButtonEntity(): ButtonEntity {
    return ButtonEntity(title = title, url = url, trackingParams = trackingParams?.toTrackingParams())
}

/**
 * With a null response every field of the card is null; an empty conversation list stays an empty
 * list.
 */
fun InboxData.toInboxEntity(): InboxCard {
    return InboxCard(
        title = response?.title,
        conversations = response?.conversations?.map {
            it.toConversationEntity()
        },
        button = response?.button?.toButtonEntity(),
        cardShowTracking = response?.trackingParams?.convert(GoogleAnalyticsEvent::class)
    )
}
