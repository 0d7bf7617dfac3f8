/*
 * Callable source of user roles, each with a display label.
 */
package userroles

import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity

interface UserRolesProvider {
    operator fun invoke(): List<UserRoleEntity>
}
