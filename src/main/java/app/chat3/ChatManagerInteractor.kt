/*
 * Callback contract for pushing conversation status, avatar and pending-message counts, requesting
 * notifications and signalling that chat closed.
 */
package app.chat3

interface ChatManagerInteractor {
   
    fun getLastUpdate(): Long

    fun updateConversationStatus(
        status: String?,
        avatar: String?,
        numPendingMessages: Int,
        idConversation: String?
    )

    fun showNotification(
        message: String?,
        avatar: String?,
        showGlobe: Boolean,
        numPendingMessages: String?
    )

    fun onChatClosed()
}
