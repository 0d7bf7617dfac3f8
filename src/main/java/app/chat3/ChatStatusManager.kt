/*
 * Holds the chat status in memory as one of four fixed strings, starting as closed, with
 * transitions and queries over it. The open, close, hide and minimize methods assign the field
 * directly, and setStatus filters its input, so the field only ever holds one of those four
 * values. Bot visibility is kept separately through the preferences provider, under the key passed
 * in as botCanBeShownFromBackend. The Context parameters are not read.
 */
package app.chat3

import android.content.Context
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

class ChatStatusManager(
    private val preferencesProvider: PreferencesProvider,
    private val getGUID: () -> String,
    private val botCanBeShownFromBackend: String
) : ChatStatusHandler {
    private val closeStatus: String = "close"

    private val openStatus: String = "open"

    private val hiddenStatus: String = "hidden"

    private val minimizedStatus: String = "minimized"
    private var status: String = closeStatus


    override fun getStatus(): String {
        return this.status
    }

    override fun setStatus(status: String?) {
        // Null or unknown values are ignored and the previous status stays. The comparison is
        // case-sensitive, so setStatus("OPEN") leaves "close" in place.
        if (closeStatus == status || openStatus == status || hiddenStatus == status || getMinimizedStatus() == status) {
            this.status = status
        }
    }

    override fun getMinimizedStatus(): String {
        return this.minimizedStatus
    }

    override fun isMinimized(): Boolean {
        return getMinimizedStatus() == getStatus()
    }

    override fun minimize() {
        status = getMinimizedStatus()
    }

    override fun open() {
        this.status = openStatus
    }

    override fun close() {
        this.status = closeStatus
    }

    override fun hide() {
        this.status = hiddenStatus
    }

    override fun isStatusHidden(status: String?): Boolean {
        return hiddenStatus == status
    }

    override fun isClosed(): Boolean {
        return closeStatus == status
    }

    override fun isHidden(): Boolean {
        return hiddenStatus == status
    }

    override fun saveBotVisibility(context: Context, value: Boolean) {
        preferencesProvider.putBoolean(key = botCanBeShownFromBackend, value = value)
    }

    /**
     * Returns true when nothing has been saved yet.
     */
    override fun isBotCanBeShown(context: Context): Boolean {
        return preferencesProvider.getBoolean(key = botCanBeShownFromBackend, defaultValue = true)
    }

    override fun canShowBotForUser(context: Context, userId: String, isUserType: Boolean): Boolean {
        // For user types this tests the given userId, otherwise the string returned by the getGUID
        // lambda; any non-empty string passes.
        return (if (isUserType) userId else this.getGUID.invoke()).length > 0
    }

}
