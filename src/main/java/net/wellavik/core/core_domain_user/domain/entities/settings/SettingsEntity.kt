/*
 * Describes account settings: an email, a nullable list of linked accounts and the same two
 * community message flags as the community settings input.
 */
package net.wellavik.core.core_domain_user.domain.entities.settings

class SettingsEntity(
    val email: String? = null,
    val linkedAccounts: List<Account>? = null,
    val canReceiveMassiveWallMessages: Boolean? = null,
    val canReceiveMessagesFromPublicCommunity: Boolean? = null
) {
    class Account(
        val id: Int? = null,
        val email: String? = null,
        val name: String? = null
    )
}
