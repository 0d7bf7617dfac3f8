/*
 * Settings and account operations for one user, each keyed by user id. Six are suspend functions:
 * settings and community settings, cookies fetched by password or by email, account deletion with
 * a reason and password, and removing a linked account by numeric id. Email verification alone
 * returns an RxJava Single whose Result carries a CustomError.
 */
package domain.repositories

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result

import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import net.wellavik.core.core_domain_user.domain.entities.settings.CookiesEntity
import net.wellavik.core.core_domain_user.domain.entities.settings.SettingsEntity

import io.reactivex.rxjava3.core.Single

interface UserSettingsRepository {
    suspend fun fetchSettings(userId: String): SettingsEntity

    suspend fun updateCommunitySettings(userId: String, input: CommunitySettingsInput)

    suspend fun fetchCookies(userId: String, password: String): CookiesEntity

    suspend fun deleteAccount(userId: String, reason: String, password: String)

    suspend fun fetchCookiesByEmail(userId: String, email: String): CookiesEntity

    suspend fun removeLinkedAccount(userId: String, accountId: Int)

    fun sendEmailVerification(userId: String, email: String): Single<Result<Any, CustomError>>
}
