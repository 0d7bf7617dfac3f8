/*
 * Chat timeline entry, type 1 by default, with a title and an optional message, event date and
 * guest count.
 */
package app.timeline.items

class NeutralItem(
        override val itemType: Int = 1,
        override val timestamp: Long,
        val title: String,
        val message: String?,
        val eventDate: String? = null,
        val guestsCount: Int? = null) : ChatItem
