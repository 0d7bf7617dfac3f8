/*
 * Host contract giving screens a top offset, toolbar, navigation listener, scroll forwarding and
 * pending message state.
 */
package app.screens

import androidx.appcompat.widget.Toolbar

interface ScreenHost {

    fun getTopOffset(): Float

    fun getToolbar(): Toolbar?

    fun getNavigationListener(): NavigationListener?

    fun updateScrollOffset(scrollY: Int)

    fun setPendingMessages(
        hasPendingMessages: Boolean,
        pendingMessagesTitle: String? = null,
        pendingMessagesUrl: String? = null
    )
}
