/*
 * Declares the contract for saving and reading a user's profile on the remote service, keyed by
 * user id.
 */
package app.user.data

import net.wellavik.core.core_domain_user.data.entities.userprofile.RemoteUserProfileResponse
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UpdateUserFieldsInput

interface RemoteUserDataSourceV2 {

    suspend fun saveUserProfile(userId: String, userFields: UpdateUserFieldsInput)
    suspend fun getUserProfile(userId: String): RemoteUserProfileResponse?
}
