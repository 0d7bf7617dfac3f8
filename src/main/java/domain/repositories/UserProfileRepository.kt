/*
 * Suspending access to one user's profile: fetch returns a profile response, while update sends an
 * update-fields input and returns nothing.
 */
package domain.repositories

import net.wellavik.core.core_domain_user.domain.entities.userprofile.UpdateUserFieldsInput
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserProfileResponse

interface UserProfileRepository {
    suspend fun updateUserProfile(
        userId: String,
        input: UpdateUserFieldsInput
    )

    suspend fun fetchUserProfile(userId: String): UserProfileResponse
}
