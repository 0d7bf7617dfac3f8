/*
 * Groups inbox error responses by the operation that failed, with each carrying a conversation
 * count and an optional underlying cause.
 */
package app.inbox.state2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class InboxFailure : ErrorResponse() {

    class LoadFailure(val numConversations: Int, override val cause: Throwable?) : InboxFailure()
    class RefreshFailure(val numConversations: Int, override val cause: Throwable?) : InboxFailure()
    class SyncFailure(val numConversations: Int, override val cause: Throwable?) : InboxFailure()
    class SaveFailure(val numConversations: Int, override val cause: Throwable?) : InboxFailure()
}
