/*
 * Contract for tracking a chat status string with transitions between its states, plus a persisted
 * bot-visibility flag and a per-user check on whether the bot may be shown.
 */
package app.chat3

import android.content.Context

interface ChatStatusHandler {
    fun getStatus(): String

    fun setStatus(status: String?)

    fun getMinimizedStatus(): String

    fun isMinimized(): Boolean

    fun minimize()

    fun open()

    fun close()

    fun hide()

    fun isStatusHidden(status: String?): Boolean

    fun isClosed(): Boolean

    fun isHidden(): Boolean

    fun saveBotVisibility(context: Context, value: Boolean)

    fun isBotCanBeShown(context: Context): Boolean

    fun canShowBotForUser(context: Context, userId: String, isUserType: Boolean): Boolean
}
