/*
 * A chat entry that also knows its sender side, seen state and a replaceable avatar URL.
 */
package app.timeline.items

interface DataItem : ChatItem {
    var userAvatarUrl: String?
    val isUserSender: Boolean
    val hasBeenSeen: Boolean
}
