/*
 * Carries out user-settings and account operations through the remote data source. Each suspend
 * method passes its arguments to one remote call. Where the call returns data, the response is
 * turned into a domain entity with the Converter's convert. The two cookie methods return a
 * default CookiesEntity when the response has no cookies. The class keeps no state of its own
 * beyond the data source.
 */
package user.data.repository

import app.user.data.RemoteUserSettingsDataSource
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.UserSettingsRepository
import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import net.wellavik.core.core_domain_user.domain.entities.settings.CookiesEntity
import net.wellavik.core.core_domain_user.domain.entities.settings.SettingsEntity
import io.reactivex.rxjava3.core.Single

class UserSettingsRepositoryImpl(
    private val remoteDS: RemoteUserSettingsDataSource,
) : UserSettingsRepository, Converter {

    override suspend fun fetchSettings(userId: String): SettingsEntity {
        val response = remoteDS.getSettings(userId)
        return response.convert(SettingsEntity::class)
    }

    /**
     * If the password-update response has null cookies, a freshly constructed CookiesEntity is
     * returned, so callers always get a non-null entity.
     */
    override suspend fun fetchCookies(userId: String, password: String): CookiesEntity {
        return remoteDS.updatePasswordSettings(
            userId,
            password,
        ).cookies?.convert(CookiesEntity::class)
            ?: CookiesEntity()
    }

    /**
     * The same null-cookies fallback applies to the email-edit response.
     */
    override suspend fun fetchCookiesByEmail(userId: String, email: String): CookiesEntity {
        return remoteDS.editUserEmail(userId, email).cookies
            ?.convert(CookiesEntity::class)
            ?: CookiesEntity()
    }

    override suspend fun updateCommunitySettings(
        userId: String,
        input: CommunitySettingsInput,
    ) {
        remoteDS.updateCommunitySettings(userId, input)
    }

    override suspend fun deleteAccount(
        userId: String,
        reason: String,
        password: String,
    ) {
        remoteDS.deactivateAccount(userId, reason, password)
    }

    override suspend fun removeLinkedAccount(userId: String, accountId: Int) {
        remoteDS.unlinkAccount(userId, accountId)
    }

    /**
     * Unlike the other methods, this is not suspend. It hands back the data source's Single
     * unchanged, and the outcome arrives as a Result holding either a value or a CustomError.
     */
    override fun sendEmailVerification(
        userId: String,
        email: String,
    ): Single<Result<Any, CustomError>> {
        return remoteDS.updateEmail(userId, email)
    }

}
