package app.user.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_user.data.entities.settings.RemoteSettingsEntity
import net.wellavik.core.core_domain_user.data.entities.settings.RemoteUserSettingsCookiesResponse
import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import xo.t_2

interface RemoteUserSettingsDataSource {
    suspend fun getSettings(userId: String): RemoteSettingsEntity?

    suspend fun updateCommunitySettings(userId: String, communitySettings: CommunitySettingsInput)

    /**
     * Requires the account password; null when no cookies are returned.
     */
    suspend fun getUserSettingsCookies(userId: String, password: String): RemoteUserSettingsCookiesResponse?

    suspend fun deleteUser(userId: String, reason: String, password: String)

    /**
     * Looks up cookies by email instead of password; null when none are returned.
     */
    suspend fun getUserSettingsCookiesByEmail(userId: String, email: String): RemoteUserSettingsCookiesResponse?

    suspend fun deleteAccount(userId: String, accountId: Int)

    /**
     * Not suspending: returns a t_2 wrapping Result, so failures arrive as CustomError rather than
     * thrown exceptions.
     */
    fun updateEmail(userId: String, email: String): t_2<Result<Any, CustomError>>
}
