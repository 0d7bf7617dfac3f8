/*
 * Chat timeline entry, type 0 by default, that holds only a timestamp.
 */
package app.timeline.items

class TimestampItem(
        override val itemType: Int = 0,
        override val timestamp: Long
) : ChatItem
