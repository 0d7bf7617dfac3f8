package session

import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity

/**
 * Gives the user of the current session; the same mutable entity is returned on every call.
 */
interface UserProvider {
    fun getUser(): UserEntity
}
