package chat

/**
 * What the main screen remembers about the chat and the link it was opened with: a chat waiting
 * to open, the tab it opens in, and the deep link (with its referrer) being loaded.
 */
class ChatRepository {
    private var pendingChatId: String? = null
    private var selectedTab: Int? = null
    private var deepLinkUrl: String? = null
    private var referrer: String? = null

    fun getPendingChatId(): String? = pendingChatId

    fun setPendingChatId(chatId: String?) {
        pendingChatId = chatId
    }

    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }

    fun setDeepLinkUrl(url: String?) {
        deepLinkUrl = url
    }

    fun setReferrer(referrer: String?) {
        this.referrer = referrer
    }

    /** Whether a deep link is being loaded into the tab at [position]. */
    fun isDeepLinkLoading(position: Int): Boolean = deepLinkUrl != null && selectedTab == position
}
