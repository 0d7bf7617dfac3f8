/*
 * Contract for loading a user's profile converted to a caller-chosen class.
 */
package app.userprofile

import kotlin.reflect.KClass

interface GetUserProfileUseCase {

    suspend fun <T : Any> getUserProfile(
        userId: String,
        type: KClass<T>,
    ): T
}
