package app.user

import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import session.UserProvider

/**
 * Keeps the session user in memory; it starts signed out and is filled from the auth cookies.
 */
class UserProviderImpl : UserProvider {

    private val user = UserEntity()

    override fun getUser(): UserEntity = user
}
