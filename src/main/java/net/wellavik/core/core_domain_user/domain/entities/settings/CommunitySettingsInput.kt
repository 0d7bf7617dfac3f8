/*
 * Carries optional community message permission flags; every field defaults to null, so a bare
 * constructor call sets nothing.
 */
package net.wellavik.core.core_domain_user.domain.entities.settings

class CommunitySettingsInput(
    val communityMessages: CommunityMessages? = null
) {
    class CommunityMessages(
        val canReceiveMassiveWallMessages: Boolean? = null,
        val canReceiveMessagesFromPublicCommunity: Boolean? = null
    )
}
