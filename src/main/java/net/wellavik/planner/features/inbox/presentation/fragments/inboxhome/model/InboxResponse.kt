/*
 * Models the inbox payload: a friends flag, a conversation count, a pending-message count,
 * optional tracking info, and lists of categories, folders and conversations. Each list defaults
 * to an empty list. Folder, Category, Conversation, Contact and ConversationType are nested here,
 * and each Conversation holds its Contact and its type.
 */
package net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model

import androidx.annotation.Keep

import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem

import list.model.ListItem

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.features.inbox.presentation.commons.model.Avatar

import json.JsonField

@Keep
class InboxResponse(
    val hasFriends: Boolean,
    val conversationsCount: Int,
    val categories: List<Category> = ArrayList(),
    val folders: List<Folder> = ArrayList(),
    val conversations: List<Conversation> = ArrayList(),
    val trackingInfo: NativeDataTracking?,
    val pendingMessages: Int
) {
    @Keep
    data class Folder(
        val id: Int,
        val title: String
    ) {
        /**
         * The companion is named Type. Its folder ids are plain, non-contiguous ints, so code must
         * match them by value.
         */
        companion object Type {
            const val INBOX: Int = 1
            const val UNREAD: Int = 9
            const val SENT: Int = 8
            const val ARCHIVED: Int = 10
        }
    }

    @Keep
    class Category(
        val id: Int,
        val title: String
    ) {
        companion object {
            const val PRIVATE_MESSAGES_ID = 3
            /**
             * ALL_ID (0) is the category that FolderChangeEvent uses by default.
             */
            const val ALL_ID = 0
            const val VENDOR_MESSAGES_ID = 16
        }
    }

    /**
     * body, the counts, the date, read and isSelected are var, so a listed conversation can be
     * changed in place. isSelected starts false.
     */
    @Keep
    class Conversation(
        override val id: Int,
        val folderId: Int,
        var body: String?,
        var messagesCount: Int,
        var lastMessageDate: Long,
        var unreadMessagesCount: Int,
        var read: Boolean,
        val reminder: String?,
        val contact: Contact,
        val archived: Boolean,
        val url: String,
        val type: ConversationType,
        var isSelected: Boolean = false
    ) : ListItem, PaginationItem {
        /**
         * ListItem's title comes from the contact's name, so it changes only if the contact does.
         */
        override val title: String
            get() = contact.name
    }

    @Keep
    class Contact(
        val id: Int,
        val name: String,
        val online: Boolean,
        val avatar: Avatar? = null
    )

    @Keep
    enum class ConversationType {
        /**
         * Each constant is tagged with the JSON value it maps from: "0" for VENDOR and "1" for
         * OTHER.
         */
        @JsonField("0")
        VENDOR,

        @JsonField("1")
        OTHER
    }
}
