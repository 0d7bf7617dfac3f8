/*
 * Declares remote operations on a user's settings: reading them, changing community, password and
 * email settings, unlinking an account and deactivating. Every operation except updateEmail is a
 * suspend function marked @Throws. updateEmail instead returns an RxJava Single carrying a Result
 * of either success or CustomError.
 */
package app.user.data

import net.wellavik.core.core_domain_user.data.entities.settings.RemoteSettingsEntity
import net.wellavik.core.core_domain_user.data.entities.settings.RemoteUserSettingsCookiesResponse
import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single

interface RemoteUserSettingsDataSource {

    @Throws
    suspend fun getSettings(userId: String): RemoteSettingsEntity

    @Throws
    suspend fun updateCommunitySettings(
        userId: String,
        communitySettings: CommunitySettingsInput,
    )

    /**
     * This email path reports failure inside the Result, while editUserEmail reports failure by
     * throwing.
     */
    fun updateEmail(
        userId: String,
        email: String,
    ): Single<Result<Any, CustomError>>

    /**
     * Password and email edits return a cookies response, unlike the other changing calls, which
     * return nothing.
     */
    @Throws
    suspend fun updatePasswordSettings(
        userId: String,
        password: String,
    ): RemoteUserSettingsCookiesResponse

    @Throws
    suspend fun editUserEmail(
        userId: String,
        email: String,
    ): RemoteUserSettingsCookiesResponse

    @Throws
    suspend fun unlinkAccount(
        userId: String,
        accountId: Int,
    )

    @Throws
    suspend fun deactivateAccount(
        userId: String,
        reason: String,
        password: String,
    )
}
