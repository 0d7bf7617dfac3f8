/*
 * Holds remote user settings as nullable fields: the email, two message-permission flags and a
 * list of linked accounts.
 */
package net.wellavik.core.core_domain_user.data.entities.settings

class RemoteSettingsEntity(
    val email: String?,
    val linkedAccounts: List<Account>?,
    val canReceiveMassiveWallMessages: Boolean?,
    val canReceiveMessagesFromPublicCommunity: Boolean?
) {
    /**
     * One linked account, whose id, email and name may each be null.
     */
    class Account(
        val id: Int?,
        val email: String?,
        val name: String?
    )
}
