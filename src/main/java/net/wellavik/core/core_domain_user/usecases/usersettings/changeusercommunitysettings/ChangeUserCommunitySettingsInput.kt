/*
 * Wraps two community message flags in a nested object that defaults to one with both flags null.
 */
package net.wellavik.core.core_domain_user.usecases.usersettings.changeusercommunitysettings

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class ChangeUserCommunitySettingsInput(
    val communityMessages: CommunityMessages = CommunityMessages()
) {
    @Keep
    class CommunityMessages(
        val canReceiveMassiveWallMessages: Boolean? = null,
        val canReceiveMessagesFromPublicCommunity: Boolean? = null
    )
}
