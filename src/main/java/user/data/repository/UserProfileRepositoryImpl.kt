/*
 * Loads and saves a user's profile through the remote data source, and passes loaded responses to
 * convert with UserProfileResponse as the target.
 */
package user.data.repository

import app.user.data.RemoteUserDataSourceV2
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.UserProfileRepository
import net.wellavik.core.core_domain_user.data.entities.userprofile.RemoteUserProfileResponse
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UpdateUserFieldsInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserProfileResponse

class UserProfileRepositoryImpl(
    private val remoteDS: RemoteUserDataSourceV2,
) : UserProfileRepository, Converter {
    /**
     * The save call's result is discarded, so callers receive Unit.
     */
    override suspend fun updateUserProfile(userId: String, input: UpdateUserFieldsInput) {
        remoteDS.saveUserProfile(userId, input)
    }

    /**
     * A null remote result becomes a RemoteUserProfileResponse built with null, so convert always
     * receives a non-null value even when no profile comes back.
     */
    override suspend fun fetchUserProfile(userId: String) =
        convert(remoteDS.getUserProfile(userId) ?: RemoteUserProfileResponse(null), UserProfileResponse::class)
}
