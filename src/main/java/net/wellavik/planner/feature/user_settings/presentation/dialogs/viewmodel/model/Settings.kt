/*
 * Holds a user's account settings: email, linked accounts and two messaging permission flags.
 * Every field is nullable and defaults to null, so values that were not supplied stay absent.
 */
package net.wellavik.planner.feature.user_settings.presentation.dialogs.viewmodel.model

import androidx.annotation.Keep

@Keep
class Settings(
    val email: String? = null,
    val linkedAccounts : List<Account>? = null,
    val canReceiveMassiveWallMessages : Boolean? = null,
    val canReceiveMessagesFromPublicCommunity : Boolean? = null
) {

    @Keep
    class Account(
        val id : Int? = null,
        val email : String? = null,
        val name : String? = null

    )
}
