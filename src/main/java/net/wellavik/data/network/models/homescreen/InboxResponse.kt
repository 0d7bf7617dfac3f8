package net.wellavik.data.network.models.homescreen

/**
 * Inbox card payload: its title, the latest conversations and the button to the inbox.
 */
data class InboxResponse(
    val title: String?,
    val conversations: List<ConversationData>?,
    val button: LinkData?
) : CardData()
