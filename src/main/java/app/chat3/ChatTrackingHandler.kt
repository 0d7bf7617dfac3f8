/*
 * Contract for handling a track-info URL, gated by a caller-supplied canHandleResponse predicate.
 */
package app.chat3

interface ChatTrackingHandler {
    fun handleTrackInfoResponse(
        trackInfoUrl: String?,
        nativeChatManager: NativeChatManager,
        chatManagerInteractor: ChatManagerInteractor?,
        canHandleResponse: () -> Boolean
    ) 
}
